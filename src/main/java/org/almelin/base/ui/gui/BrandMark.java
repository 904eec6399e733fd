/*
 * A toolbar-style button that paints the small logo centred and sized from the neighbouring button
 * row. Clicking it runs goHome, which either shows the studies place or, after an OK in a dialog,
 * closes the closeable viewers. The logo icon is cached and rebuilt only when the paint size
 * changes. A callback registered with AppShell hides the button once the custom home is in use.
 */
package org.almelin.base.ui.gui;

import com.formdev.flatlaf.extras.FlatSVGIcon;
import com.formdev.flatlaf.util.UIScale;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.almelin.base.ui.Messages;
import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.api.util.ResourceUtil;
import org.almelin.core.ui.editor.SeriesViewerUI;
import org.almelin.core.ui.editor.image.ViewerPlugin;
import org.almelin.core.ui.util.AppShell;

/**
 * The logo mark right of the button row. It doubles as the home button: clicking it either jumps
 * to the studies place when a custom home exists, or, after confirmation, closes every closeable
 * viewer. It hides itself once the custom home is in use, tracked through {@link
 * AppShell#whenHome(Runnable)}.
 */
class BrandMark extends JButton {
  /**
   * Row whose preferred height decides this button's height.
   */
  private final JComponent buttonRow;
  /**
   * Cached logo together with the unscaled size it was built for.
   */
  private FlatSVGIcon icon;
  private int iconSize;

  BrandMark(JComponent buttonRow) {
    this.buttonRow = buttonRow;
    putClientProperty("JButton.buttonType", "toolBarButton");
    setFocusable(false);
    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
    setToolTipText(Messages.getString("BrandMark.home"));
    addActionListener(event -> goHome());
    AppShell.getInstance().whenHome(() -> setVisible(false));
  }

  @Override
  public Dimension getPreferredSize() {
    // The height is at least 24 scaled pixels, and the width is 6 more than the height. For
    // example, a row of 30 at scale 1 gives 36 × 30.
    int h = Math.max(buttonRow.getPreferredSize().height, UIScale.scale(24));
    return new Dimension(h + UIScale.scale(6), h);
  }

  @Override
  public Dimension getMinimumSize() {
    // The minimum equals the preferred size, so layouts cannot squeeze the mark.
    return getPreferredSize();
  }

  @Override
  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The logo spans the shorter side minus a 4-pixel margin on each side, then is unscaled
    // because getIcon expects unscaled sizes. For example, 36 × 30 gives 22.
    int size = Math.min(getWidth(), getHeight()) - 2 * UIScale.scale(4);
    FlatSVGIcon mark = getIcon(UIScale.unscale(size));
    mark.paintIcon(this, g, (getWidth() - mark.getIconWidth()) / 2, (getHeight() - mark.getIconHeight()) / 2);
  }

  private FlatSVGIcon getIcon(int size) {
    if (icon == null || iconSize != size) {
      icon = ResourceUtil.getIcon(ResourceUtil.LogoIcon.SMALL, size, size);
      iconSize = size;
    }
    return icon;
  }

  private void goHome() {
    AppShell shell = AppShell.getInstance();
    // When a home place exists, the button only navigates and asks nothing.
    if (shell.hasHome()) {
      shell.show(AppShell.Place.STUDIES);
      return;
    }
    // The filtering below works on this local list, not on the list returned by the core.
    List<ViewerPlugin<?>> viewers = new ArrayList<>(GuiUtils.getUICore().getViewerPlugins());
    viewers.removeIf(v -> !v.getDockable().isCloseable());
    // If no viewer can be closed, the dialog is skipped.
    if (viewers.isEmpty()) {
      return;
    }
    int answer =
        JOptionPane.showConfirmDialog(
            SwingUtilities.getWindowAncestor(this),
            Messages.getString("BrandMark.confirm"),
            Messages.getString("BrandMark.home"),
            JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.QUESTION_MESSAGE);
    // Cancel, or closing the dialog, leaves every viewer open.
    if (answer != JOptionPane.OK_OPTION) {
      return;
    }
    for (ViewerPlugin<?> viewer : viewers) {
      // Each viewer gets its tools update, close and focus handover before the next one is
      // handled.
      SeriesViewerUI.updateTools(viewer, null, true);
      viewer.close();
      viewer.handleFocusAfterClosing();
    }
  }
}
