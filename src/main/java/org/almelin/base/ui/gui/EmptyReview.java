package org.almelin.base.ui.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.almelin.base.ui.Messages;
import org.almelin.core.ui.util.AoDesign;
import org.almelin.core.ui.util.AoFonts;

/**
 * Centred notice shown over an empty working area, with a title, a hint and a button that leads to
 * the studies.
 */
final class EmptyReview extends JPanel {
  /**
   * Evaluated on every place call, so the notice follows the current state of the area.
   */
  private final transient BooleanSupplier empty;

  EmptyReview(BooleanSupplier empty, Runnable toStudies) {
    this.empty = empty;
    setOpaque(false);
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    JLabel title = new JLabel(Messages.getString("EmptyReview.title"));
    title.setFont(AoFonts.semibold(18f));
    JLabel hint = new JLabel(Messages.getString("EmptyReview.hint"));
    hint.setFont(AoFonts.regular(13f));
    hint.setForeground(UIManager.getColor("Component.infoForeground"));
    JButton open = new JButton(Messages.getString("EmptyReview.button"));
    AoDesign.primary(open);
    open.addActionListener(event -> toStudies.run());
    for (JComponent c : List.of(title, hint, open)) {
      c.setAlignmentX(CENTER_ALIGNMENT);
    }
    add(title);
    add(Box.createVerticalStrut(8));
    add(hint);
    add(Box.createVerticalStrut(16));
    add(open);
    // Starts hidden; only place decides visibility.
    setVisible(false);
  }

  /**
   * Position over the working area and show while it is empty and the notice fits.
   *
   * @param area the docking working area
   */
  void place(Component area) {
    // A parent is required as the target for the coordinate conversion below.
    boolean show = empty.getAsBoolean() && area.isShowing() && getParent() != null;
    if (show) {
      // The area's bounds are in its parent's coordinates and are converted into this panel's
      // parent's coordinates.
      Rectangle r = SwingUtilities.convertRectangle(area.getParent(), area.getBounds(), getParent());
      Dimension size = getPreferredSize();
      // Hidden when the preferred size exceeds the area in either dimension; the bounds are still
      // set, centred on the area.
      show = size.width <= r.width && size.height <= r.height;
      setBounds(r.x + (r.width - size.width) / 2, r.y + (r.height - size.height) / 2, size.width, size.height);
    }
    setVisible(show);
  }
}
