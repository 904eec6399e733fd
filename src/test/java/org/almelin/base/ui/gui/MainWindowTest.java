/*
 * Checks the window as Main.open builds it from two images with a text file between them. The
 * refusal of the text file is answered in the set-up, and the ordered tests then share the frame
 * and the live viewer list: the third closes a, the fourth closes b, and the fifth works on the
 * empty area that is left.
 */
package org.almelin.base.ui.gui;

import static org.almelin.base.ui.gui.Gui.all;
import static org.almelin.base.ui.gui.Gui.answer;
import static org.almelin.base.ui.gui.Gui.edt;
import static org.almelin.base.ui.gui.Gui.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.mode.ExtendedMode;

import com.formdev.flatlaf.util.UIScale;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.ui.editor.SeriesViewerUI;
import org.almelin.core.ui.editor.image.ImageViewer;
import org.almelin.core.ui.editor.image.ViewerPlugin;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** The window as the start builds it, opened with two images and a file that is none. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MainWindowTest {
  @TempDir static Path dir;
  private static JFrame frame;
  private static Object refusal;

  @BeforeAll
  static void start() throws Exception {
    // notes.txt is written before open is queued, so it exists but holds no image; ImageIO.read
    // gives null and ImageViewer.open throws.
    String[] files = {image("a.png"), dir.resolve("notes.txt").toString(), image("b.png")};
    Files.writeString(dir.resolve("notes.txt"), "no image");
    // Queued rather than waited for: open waits in the modal refusal until answer, from this
    // thread, presses OK on it; waiting for open here would hang.
    SwingUtilities.invokeLater(() -> frame = Main.open(files));
    refusal = answer(JOptionPane.OK_OPTION).getMessage();
  }

  private static String image(String name) throws Exception {
    File file = dir.resolve(name).toFile();
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
    return file.toString();
  }

  private static List<ViewerPlugin<?>> viewers() {
    return GuiUtils.getUICore().getViewerPlugins();
  }

  private static boolean toolsShown(ViewerPlugin<?> viewer) {
    CControl control = GuiUtils.getUICore().getDockingControl();
    // A tool counts as shown while the control still knows its unique id; updateTools removes it
    // when its viewer is deselected.
    return control.getSingleDockable(viewer.getTools().get(0).getUniqueId()) != null;
  }

  @Test
  @Order(1)
  void refusesTheFileThatIsNoImageAndOpensTheOthers() throws Exception {
    assertTrue(refusal.toString().contains("notes.txt"), refusal.toString());
    // The viewers stay in the order opened, with notes.txt skipped.
    assertEquals(List.of("a.png", "b.png"), edt(() -> viewers().stream().map(v -> v.getDockable().getTitleText()).toList()));
  }

  @Test
  @Order(2)
  void tabsAndFlapsWearTheDockingLook() throws Exception {
    List<AoTab> tabs = edt(() -> all(frame, AoTab.class));
    assertEquals(2, tabs.size());
    assertEquals(UIScale.scale(AoTab.HEIGHT), tabs.get(0).getHeight());
    ViewerPlugin<?> b = viewers().get(1);
    run(() -> b.getDockable().setExtendedMode(ExtendedMode.MINIMIZED));
    // The selected viewer's tool and the minimised viewers' stack each have a strip button.
    List<String> tips = edt(() -> all(frame, AoStripButton.class).stream().map(AoStripButton::getToolTipText).toList());
    assertEquals(2, tips.size());
    assertTrue(tips.contains("Info"), tips.toString());
    // b is restored so the later tests find both viewers in the working area.
    run(() -> b.getDockable().setExtendedMode(ExtendedMode.NORMALIZED));
  }

  @Test
  @Order(3)
  void toolsFollowTheSelectedViewerAndClosingATabClosesIt() throws Exception {
    ViewerPlugin<?> a = viewers().get(0);
    ViewerPlugin<?> b = viewers().get(1);
    // Focus reaches a through the control's focus listener, which selects it and swaps the tools,
    // so the test polls.
    run(() -> a.getDockable().toFront());
    Gui.until(() -> toolsShown(a));
    assertFalse(toolsShown(b));

    // Takes a's tools off; an unforced update from a to a returns early and leaves them off; a
    // forced one puts them back.
    run(() -> SeriesViewerUI.updateTools(a, null, true));
    run(() -> SeriesViewerUI.updateTools(a, a, false));
    assertFalse(toolsShown(a), "the same viewer changes nothing");
    run(() -> SeriesViewerUI.updateTools(a, a, true));
    assertTrue(toolsShown(a), "unless forced");

    // What the tab's close button does.
    run(() -> a.getDockable().setVisible(false));
    // The visibility listener closed a and then selected the last viewer still open, b, whose
    // tools take the flap.
    assertEquals(List.of(b), viewers());
    assertNull(GuiUtils.getUICore().getDockingControl().getSingleDockable(a.getDockable().getUniqueId()));
    assertFalse(toolsShown(a));
    assertTrue(toolsShown(b));
  }

  @Test
  @Order(4)
  void brandMarkClosesEveryViewerOnceConfirmed() throws Exception {
    BrandMark mark = edt(() -> all(frame, BrandMark.class).get(0));
    // After the third test b is the only viewer left.
    ViewerPlugin<?> b = viewers().get(0);
    // The click is queued since it opens a modal confirmation; cancelling it closes nothing.
    SwingUtilities.invokeLater(mark::doClick);
    answer(JOptionPane.CANCEL_OPTION);
    assertEquals(1, viewers().size());

    SwingUtilities.invokeLater(mark::doClick);
    answer(JOptionPane.OK_OPTION);
    assertTrue(viewers().isEmpty());
    assertEquals(0, edt(() -> GuiUtils.getUICore().getMainArea().getStation().getDockableCount()));
    assertFalse(toolsShown(b));

    SwingUtilities.invokeLater(mark::doClick);
    // An empty step flushes the queue so the click has run before the check that no dialog showed.
    run(() -> {});
    assertNull(edt(Gui::pane), "nothing to close, nothing asked");
  }

  @Test
  @Order(5)
  void welcomeShowsOnlyOverAnEmptyLargeEnoughArea() throws Exception {
    Gui.until(() -> Gui.welcomePixels(frame) > 0);
    // At 300 by 250 the welcome is not painted; at full size it is again.
    run(() -> frame.setSize(300, 250));
    Gui.until(() -> Gui.welcomePixels(frame) == 0);
    run(() -> frame.setSize(1100, 750));
    Gui.until(() -> Gui.welcomePixels(frame) > 0);
    edt(() -> {
      // Run as a Callable since ImageViewer.open throws IOException; the new dockable stops the
      // welcome at once.
      GuiUtils.getUICore().open(ImageViewer.open(dir.resolve("a.png").toFile()));
      return null;
    });
    assertEquals(0, edt(() -> Gui.welcomePixels(frame)), "a dockable is present");
  }
}
