/*
 * Checks the window when a home is installed before Main.open builds it, so the notice's condition
 * can hold. The ordered tests share one frame opened with no files: the first checks how the
 * notice is placed, the second shows the home through the brand mark, and the third opens and
 * closes a viewer and follows the notice back to the home.
 */
package org.almelin.base.ui.gui;

import static org.almelin.base.ui.gui.Gui.all;
import static org.almelin.base.ui.gui.Gui.edt;
import static org.almelin.base.ui.gui.Gui.run;
import static org.almelin.base.ui.gui.Gui.until;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.ui.editor.image.ImageViewer;
import org.almelin.core.ui.util.AppShell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The window with a custom home, installed through AppShell before the start builds it. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class HomeTest {
  private static final JLabel HOME = new JLabel("home");
  private static JFrame frame;
  private static EmptyReview notice;
  private static Component area;

  @BeforeAll
  static void start() throws Exception {
    run(() -> {
      AppShell.getInstance().setHome(HOME);
      // No files, so the working area starts empty and the notice is due.
      frame = Main.open();
      notice = all(frame.getLayeredPane(), EmptyReview.class).get(0);
      area = GuiUtils.getUICore().getMainArea().getComponent();
    });
  }

  @Test
  @Order(1)
  void noticeIsCentredOverTheEmptyAreaWhenItFits() throws Exception {
    until(notice::isVisible);
    // The area's bounds are mapped into the notice's parent, the layered pane, before the centres
    // are compared within a pixel.
    Rectangle r = edt(() -> SwingUtilities.convertRectangle(area.getParent(), area.getBounds(), notice.getParent()));
    assertEquals(r.getCenterX(), notice.getBounds().getCenterX(), 1);
    assertEquals(r.getCenterY(), notice.getBounds().getCenterY(), 1);
    assertEquals(0, edt(() -> Gui.welcomePixels(frame)), "a custom home has no welcome");

    // At 200 by 120 the notice no longer fits and hides; back at full size it shows again.
    run(() -> frame.setSize(200, 120));
    until(() -> !notice.isVisible());
    run(() -> frame.setSize(1100, 750));
    until(notice::isVisible);
    // Without a parent there is nowhere to place it.
    assertFalse(edt(() -> {
      EmptyReview loose = new EmptyReview(() -> true, () -> {});
      loose.place(area);
      return loose.isVisible();
    }));
  }

  @Test
  @Order(2)
  void brandMarkShowsTheHomeAndThenHides() throws Exception {
    BrandMark mark = edt(() -> all(frame, BrandMark.class).get(0));
    assertTrue(mark.isShowing());
    run(mark::doClick);
    // With a home the mark shows it at once, hides itself and opens no dialog.
    assertTrue(HOME.isShowing());
    assertFalse(mark.isVisible());
    assertNull(edt(Gui::pane));
  }

  @Test
  @Order(3)
  void noticeFollowsDockablesAndLeadsToTheHome(@TempDir File dir) throws Exception {
    File file = new File(dir, "a.png");
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    ImageViewer viewer = edt(() -> ImageViewer.open(file));
    // UICore.open shows the review place again, so the home hides; the added dockable then makes
    // the notice hide.
    run(() -> GuiUtils.getUICore().open(viewer));
    assertFalse(HOME.isShowing(), "opening a viewer shows the review");
    until(() -> !notice.isVisible());
    run(viewer::close);
    until(notice::isVisible);

    // The notice's first button runs its action, which shows the home.
    run(all(notice, JButton.class).get(0)::doClick);
    assertTrue(HOME.isShowing());
  }
}
