/*
 * Supplies a tab look for the docking framework: FACTORY creates one AoTab per dockable, a Strip
 * decoration that paints nothing, invisible tabs taken from RectGradientPainter, and a line border
 * in the look-and-feel border colour. Each AoTab fills itself with the panel background, is held
 * to a fixed scaled thickness, and, when selected, draws an accent bar on the edge facing its
 * dockable. Colours come from UIManager each time they are needed, with hard-coded fallbacks, so a
 * look-and-feel change shows on the next update or paint.
 */
package org.almelin.base.ui.gui;

import bibliothek.extension.gui.dock.theme.eclipse.stack.EclipseTabPane;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.BorderedComponent;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.InvisibleTab;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.InvisibleTabPane;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.RectGradientPainter;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.TabComponent;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.TabPainter;
import bibliothek.extension.gui.dock.theme.eclipse.stack.tab.TabPanePainter;
import bibliothek.gui.DockController;
import bibliothek.gui.Dockable;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;

import org.almelin.core.ui.util.AoFonts;

/**
 * Tab painter for tab groups: fills the tab with the panel background and draws an accent bar on
 * the selected tab.
 */
final class AoTab extends RectGradientPainter {

  /**
   * Unscaled pixels; the size methods scale it (32 becomes 64 at a 2x UI scale) and apply it to
   * height for horizontal strips and to width for vertical ones.
   */
  static final int HEIGHT = 32;
  /** Thickness of the accent bar on the selected tab. */
  static final int UNDERLINE = 2;

  static final TabPainter FACTORY =
      new TabPainter() {
        @Override
        public TabComponent createTabComponent(EclipseTabPane pane, Dockable dockable) {
          return new AoTab(pane, dockable);
        }

        @Override
        public TabPanePainter createDecorationPainter(EclipseTabPane pane) {
          return new Strip();
        }

        @Override
        public InvisibleTab createInvisibleTab(InvisibleTabPane pane, Dockable dockable) {
          return RectGradientPainter.FACTORY.createInvisibleTab(pane, dockable);
        }

        @Override
        public Border getFullBorder(
            BorderedComponent owner, DockController controller, Dockable dockable) {
          return BorderFactory.createLineBorder(color("Component.borderColor", Color.DARK_GRAY));
        }
      };

  private AoTab(EclipseTabPane pane, Dockable dockable) {
    super(pane, dockable);
  }

  /**
   * Any key the look and feel leaves unset yields the fallback, so callers never receive null.
   */
  static Color color(String key, Color fallback) {
    Color c = UIManager.getColor(key);
    return c == null ? fallback : c;
  }

  static Color textColor(boolean selected, boolean enabled) {
    if (!enabled) {
      return color("Label.disabledForeground", Color.GRAY);
    }
    // Selected text tries TabbedPane.selectedForeground, then TabbedPane.foreground, then white.
    return selected
        ? color("TabbedPane.selectedForeground", color("TabbedPane.foreground", Color.WHITE))
        : color("Component.infoForeground", Color.LIGHT_GRAY);
  }

  static Color underlineColor(boolean focused) {
    return focused
        ? color("TabbedPane.underlineColor", Color.WHITE)
        : color("TabbedPane.inactiveUnderlineColor", Color.GRAY);
  }

  @Override
  public void update() {
    super.update();

    // At scale 1 the label gets 10 pixels before the text and 4 after it, and the close button 6
    // after it; the axis follows the tab orientation.
    int leading = UIScale.scale(10);
    int trailing = UIScale.scale(4);
    int close = UIScale.scale(6);

    if (getOrientation().isHorizontal()) {
      this.setLabelInsets(new Insets(0, leading, 0, trailing));
      this.setButtonInsets(new Insets(0, 0, 0, close));
    } else {
      this.setLabelInsets(new Insets(leading, 0, trailing, 0));
      this.setButtonInsets(new Insets(0, 0, close, 0));
    }

    // The label colour is set again in paintBackground, so it also tracks selection and enabled
    // state between calls to update.
    getLabel().setForeground(textColor(isSelected(), isEnabled()));
  }

  @Override
  public void updateBorder() {
    // Individual tabs carry no border; the only outline is the one getFullBorder supplies.
    setBorder(null);
  }

  @Override
  protected void updateFont() {
    // The selection state is captured now, and the modifier ignores the incoming font, so the
    // label keeps this 13-point face until updateFont runs again.
    var bold = isSelected();
    getLabel().setFontModifier(font -> (bold ? AoFonts.semibold(13f) : AoFonts.regular(13f)));
  }

  @Override
  public Dimension getPreferredSize(TabComponent[] tabs) {
    Dimension size = super.getPreferredSize(tabs);
    if (getOrientation().isHorizontal()) {
      size.height = UIScale.scale(HEIGHT);
    } else {
      size.width = UIScale.scale(HEIGHT);
    }
    return size;
  }

  @Override
  public Dimension getMinimumSize(TabComponent[] tabs) {
    Dimension size = super.getMinimumSize(tabs);
    if (getOrientation().isHorizontal()) {
      size.height = UIScale.scale(HEIGHT);
    } else {
      size.width = UIScale.scale(HEIGHT);
    }
    return size;
  }

  @Override
  public void paintBackground(Graphics g) {
    getLabel().setForeground(textColor(isSelected(), isEnabled()));
    g.setColor(color("Panel.background", Color.BLACK));
    g.fillRect(0, 0, getWidth(), getHeight());

    // Unselected tabs get only the background fill.
    if (!isSelected()) {
      return;
    }

    g.setColor(underlineColor(isFocused()));
    int line = UIScale.scale(UNDERLINE);
    // The bar goes on the edge nearest the dockable: for a 100x32 tab at scale 1, the default top
    // placement fills (0, 30, 100, 2), while BOTTOM_OF_DOCKABLE fills (0, 0, 100, 2).
    switch (getOrientation()) {
      case BOTTOM_OF_DOCKABLE -> g.fillRect(0, 0, getWidth(), line);
      case LEFT_OF_DOCKABLE -> g.fillRect(getWidth() - line, 0, line, getHeight());
      case RIGHT_OF_DOCKABLE -> g.fillRect(0, 0, line, getHeight());
      default -> g.fillRect(0, getHeight() - line, getWidth(), line);
    }
  }

  @Override
  public void paintForeground(Graphics g) {
    // Paint nothing.
  }

  /** The tab group decoration: paints nothing, the selected tab draws its own underline. */
  private static final class Strip implements TabPanePainter {

    @Override
    public void setController(DockController controller) {}

    @Override
    public void paintBackground(Graphics g) {}

    @Override
    public void paintForeground(Graphics g) {}
  }
}
