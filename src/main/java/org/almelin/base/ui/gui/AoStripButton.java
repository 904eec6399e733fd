/*
 * Builds the buttons on the side flap strips and tells the flap station what they show. CONTENT
 * makes each button show its icon, and its text only when the dockable has no icon. FACTORY
 * answers every title request with a new AoStripButton for the requested dockable and version.
 * Each button sizes itself from the scaled SIZE, fills its background with AoTab colours, and
 * while selected draws a BAR-thick accent along one edge. The tooltip falls back to the dockable's
 * title text whenever binding leaves it null or blank.
 */
package org.almelin.base.ui.gui;

import bibliothek.extension.gui.dock.theme.eclipse.EclipseButtonTitle;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.station.flap.button.ButtonContent;
import bibliothek.gui.dock.title.DockTitleEvent;
import bibliothek.gui.dock.title.DockTitleFactory;
import bibliothek.gui.dock.title.DockTitleRequest;
import bibliothek.gui.dock.title.DockTitleVersion;

import com.formdev.flatlaf.util.UIScale;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;

/**
 * Strip buttons for the side flaps: only the icon when the dockable has one, the text otherwise,
 * and an accent bar along the edge while the flap is open.
 */
final class AoStripButton extends EclipseButtonTitle {
  /**
   * Strip thickness in unscaled pixels; UIScale.scale turns it into 54 device pixels at 150 %.
   */
  static final int SIZE = 36;
  static final int BAR = 3;

  /**
   * The flags passed here are overridden below for icon and text, and those overrides ignore the
   * theme suggestion.
   */
  static final ButtonContent CONTENT =
      new ButtonContent(
          ButtonContent.FALSE,
          ButtonContent.FALSE,
          ButtonContent.FALSE,
          ButtonContent.FALSE,
          ButtonContent.FALSE,
          ButtonContent.FALSE) {
        @Override
        public boolean showIcon(Dockable dockable, boolean themeSuggestion) {
          return true;
        }

        @Override
        public boolean showText(Dockable dockable, boolean themeSuggestion) {
          // Text shows only when there is no icon, so an icon-less dockable still gets a readable
          // label instead of an empty square.
          return dockable.getTitleIcon() == null;
        }
      };

  /**
   * install and uninstall keep no state, so every request simply gets a fresh button.
   */
  static final DockTitleFactory FACTORY =
      new DockTitleFactory() {
        @Override
        public void install(DockTitleRequest request) {}

        @Override
        public void uninstall(DockTitleRequest request) {}

        @Override
        public void request(DockTitleRequest request) {
          request.answer(new AoStripButton(request.getTarget(), request.getVersion()));
        }
      };

  private AoStripButton(Dockable dockable, DockTitleVersion origin) {
    super(dockable, origin);
  }

  /**
   * Falls back to the dockable title when the tooltip text is null or blank.
   *
   * @param text the tooltip text
   */
  @Override
  protected void setTooltip(String text) {
    // A blank text such as "  " counts as missing and is replaced like null.
    super.setTooltip(text == null || text.isBlank() ? getDockable().getTitleText() : text);
  }

  /** Sets the fallback tooltip when binding left none. */
  @Override
  public void bind() {
    super.bind();
    // Binding may leave no tooltip; passing null here routes through the fallback in setTooltip.
    if (getToolTipText() == null) {
      setTooltip(null);
    }
  }

  /** Repaints on every title change. */
  @Override
  public void changed(DockTitleEvent event) {
    super.changed(event);
    // The repaint redraws icon, text and selection state after any title change.
    repaint();
  }

  @Override
  protected void changeBorder() {
    // Only an empty border is set, so no theme border is painted, and the padding comes solely
    // from getInnerInsets.
    setBorder(BorderFactory.createEmptyBorder());
  }

  /** Scaled padding around the content. */
  @Override
  protected Insets getInnerInsets() {
    // Eight unscaled pixels on every side.
    int pad = UIScale.scale(8);
    return new Insets(pad, pad, pad, pad);
  }

  @Override
  public Dimension getPreferredSize() {
    Dimension size = super.getPreferredSize();
    int side = UIScale.scale(SIZE);
    // With an icon the button is a scaled square. Without one, the strip direction keeps the size
    // from the superclass, so text can run long. For example, at scale 1 on a vertical strip with
    // a super height of 90, the result is 36 × 90.
    if (getDockable().getTitleIcon() != null) {
      return new Dimension(side, side);
    }
    return getOrientation().isVertical() ? new Dimension(side, size.height) : new Dimension(size.width, side);
  }

  @Override
  protected void paintBackground(Graphics g, JComponent component) {
    // The selected state is what marks an open flap; it picks the pressed colour and adds the bar.
    boolean open = isSelected();
    g.setColor(
        open ? AoTab.color("Button.pressedBackground", Color.DARK_GRAY) : AoTab.color("Panel.background", Color.BLACK));
    g.fillRect(0, 0, component.getWidth(), component.getHeight());
    if (open) {
      g.setColor(AoTab.underlineColor(true));
      int bar = UIScale.scale(BAR);
      // On a vertical strip the bar runs the full height along the left edge; on a horizontal
      // strip it runs the full width along the top.
      if (getOrientation().isVertical()) {
        g.fillRect(0, 0, bar, component.getHeight());
      } else {
        g.fillRect(0, 0, component.getWidth(), bar);
      }
    }
  }
}
