/*
 * Draws a welcome block over the docking working area after the layer's normal content. It draws
 * nothing while the area holds dockables, a custom home exists, the area is not showing, or the
 * area is smaller than 320 × 260 scaled pixels. Otherwise, on a clipped copy of the graphics, it
 * draws, centred: a green radial glow behind the wordmark, the title, a short accent rule, then
 * the tagline and hint lines. The wordmark icon is cached and rebuilt only when its width changes.
 */
package org.almelin.base.ui.gui;

import bibliothek.gui.dock.common.CWorkingArea;

import com.formdev.flatlaf.extras.FlatSVGIcon;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.MultipleGradientPaint;
import java.awt.RadialGradientPaint;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.LayerUI;

import org.almelin.base.ui.Messages;
import org.almelin.core.api.util.ResourceUtil;
import org.almelin.core.ui.util.AppShell;

/**
 * Paints the welcome screen onto the docking working area while no dockable is present and no
 * custom home is in use, provided the area is large enough.
 */
class WelcomeLayerUI extends LayerUI<JComponent> {
  /**
   * Fixed colours: the first tints the glow, the second fills the accent rule.
   */
  private static final Color BRAND_GREEN = new Color(0x03, 0x45, 0x37);
  private static final Color ACCENT = new Color(0xA8, 0xFF, 0x30);

  private final CWorkingArea mainArea;
  /**
   * Cached wordmark together with the unscaled width it was derived for.
   */
  private FlatSVGIcon wordmark;
  private int wordmarkWidth;

  WelcomeLayerUI(CWorkingArea mainArea) {
    this.mainArea = mainArea;
  }

  @Override
  public void paint(Graphics g, JComponent c) {
    // The normal content is painted first, so the welcome block lies on top of it.
    super.paint(g, c);
    if (mainArea.getStation().getDockableCount() > 0 || AppShell.getInstance().hasHome()) {
      return;
    }
    Component area = mainArea.getComponent();
    if (!area.isShowing()) {
      return;
    }
    // The area's bounds are converted from its parent's coordinates into the layer's, so drawing
    // lines up with the area.
    Rectangle r = SwingUtilities.convertRectangle(area.getParent(), area.getBounds(), c);
    if (r.width < UIScale.scale(320) || r.height < UIScale.scale(260)) {
      return;
    }
    // A copy is used so the clip and hints do not reach the caller's Graphics; the finally block
    // always disposes it.
    Graphics2D g2 = (Graphics2D) g.create();
    try {
      // The clip keeps the glow from spilling outside the working area.
      g2.clipRect(r.x, r.y, r.width, r.height);
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
      paintWelcome(g2, r);
    } finally {
      g2.dispose();
    }
  }

  private void paintWelcome(Graphics2D g2, Rectangle r) {
    int cx = r.x + r.width / 2;
    // The width is two thirds of the area, unscaled and capped at 420. For example, an area 480
    // wide at scale 1 gives 320.
    FlatSVGIcon logo = getWordmark(Math.min(420, UIScale.unscale(r.width * 2 / 3)));
    int logoW = logo.getIconWidth();
    int logoH = logo.getIconHeight();
    int titleGap = UIScale.scale(18);
    int lineGap = UIScale.scale(10);

    Font base = UIManager.getFont("Label.font");
    // The title is 1.75 times the label font size and the body is 1.05 times.
    Font title = base.deriveFont(Font.PLAIN, base.getSize2D() * 1.75f);
    Font body = base.deriveFont(base.getSize2D() * 1.05f);
    FontMetrics fmTitle = g2.getFontMetrics(title);
    FontMetrics fmBody = g2.getFontMetrics(body);

    // This sum must match the advances of y below: logo, title gap, title line, gap, 2-pixel rule,
    // double gap, and two body lines.
    int blockH = logoH + titleGap + fmTitle.getHeight() + lineGap + UIScale.scale(2)
      + lineGap * 2 + fmBody.getHeight() * 2;
    // The block is centred and lifted 20 pixels, but its top never sits closer than 24 pixels to
    // the area's top.
    int y = r.y + Math.max(UIScale.scale(24), (r.height - blockH) / 2 - UIScale.scale(20));

    // soft brand glow behind the wordmark
    float radius = Math.max(logoW * 1.1f, 1f);
    // Alpha fades from 110 at the logo centre to 0 at 1.1 times the logo width; the floor of 1
    // keeps the radius positive.
    g2.setPaint(new RadialGradientPaint(cx, y + logoH / 2f, radius, new float[] { 0f, 1f },
        new Color[] { new Color(BRAND_GREEN.getRed(), BRAND_GREEN.getGreen(), BRAND_GREEN.getBlue(), 110),
            new Color(BRAND_GREEN.getRed(), BRAND_GREEN.getGreen(), BRAND_GREEN.getBlue(), 0) },
        MultipleGradientPaint.CycleMethod.NO_CYCLE));
    // The oval's bounding square is centred on the same point as the gradient.
    g2.fillOval((int) (cx - radius), (int) (y + logoH / 2f - radius), (int) radius * 2, (int) radius * 2);
    logo.paintIcon(null, g2, cx - logoW / 2, y);
    y += logoH + titleGap;

    Color fg = UIManager.getColor("Label.foreground");
    Color secondary = UIManager.getColor("Component.infoForeground");
    // If the theme lacks the info colour, the disabled label colour is used.
    if (secondary == null) {
      secondary = UIManager.getColor("Label.disabledForeground");
    }

    g2.setFont(title);
    g2.setColor(fg);
    // The baseline is the line's top plus its ascent, so text sits inside its line box.
    drawCentered(g2, Messages.getString("Welcome.title"), cx, y + fmTitle.getAscent());
    y += fmTitle.getHeight() + lineGap;

    // accent rule
    int ruleW = UIScale.scale(36);
    g2.setColor(ACCENT);
    g2.fillRoundRect(cx - ruleW / 2, y, ruleW, UIScale.scale(2), 2, 2);
    // y moves past the rule and the double gap, as counted in blockH.
    y += UIScale.scale(2) + lineGap * 2;

    g2.setFont(body);
    g2.setColor(secondary);
    drawCentered(g2, Messages.getString("Welcome.tagline"), cx, y + fmBody.getAscent());
    y += fmBody.getHeight();
    drawCentered(g2, Messages.getString("Welcome.hint"), cx, y + fmBody.getAscent());
  }

  private FlatSVGIcon getWordmark(int width) {
    if (wordmark == null || wordmarkWidth != width) {
      // The height keeps a 448:162 ratio using integer division. For example, a width of 320 gives
      // 115.
      wordmark = ResourceUtil.getIcon(ResourceUtil.LogoIcon.WORDMARK)
        .derive(width, width * 162 / 448);
      wordmarkWidth = width;
    }
    return wordmark;
  }

  private static void drawCentered(Graphics2D g2, String text, int cx, int baseline) {
    // The width is measured with the font currently set on g2, so callers set the font before
    // drawing.
    int w = g2.getFontMetrics().stringWidth(text);
    g2.drawString(text, cx - w / 2, baseline);
  }
}
