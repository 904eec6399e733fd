/*
 * Starts the program: main sets the dark look, builds the window on the event thread and starts
 * the update check. open puts the docking control's working area into the shell's review place,
 * adds a toolbar with the brand mark and floats a notice over the working area, which is placed
 * again on each resize and each dockable added or removed; only then does it show the frame and
 * open each named file, reporting and skipping any that can't be read.
 */
package org.almelin.base.ui.gui;

import bibliothek.gui.DockStation;
import bibliothek.gui.Dockable;
import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.CGrid;
import bibliothek.gui.dock.common.CWorkingArea;
import bibliothek.gui.dock.common.theme.ThemeMap;
import bibliothek.gui.dock.event.DockStationAdapter;

import com.formdev.flatlaf.FlatDarkLaf;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JLayer;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.almelin.base.ui.Messages;
import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.api.gui.util.UICore;
import org.almelin.core.ui.editor.image.ImageViewer;
import org.almelin.core.ui.util.AppShell;

/** Starts the program: the main window with each image file named on the command line. */
public final class Main {

  private Main() {}

  public static void main(String[] args) {
    FlatDarkLaf.setup();
    // open leaves the frame's default close operation, so only the start ends the program when the
    // window closes; tests that call open keep their JVM running.
    SwingUtilities.invokeLater(() -> open(args).setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE));
    // Updater.start only spawns a daemon thread, so the check neither delays the window nor keeps
    // the program alive.
    Updater.start();
  }

  /** Builds and shows the main window, then opens each file in a viewer. */
  static JFrame open(String... files) {
    JFrame frame = new JFrame(Messages.getString("Main.title"));
    CControl control = new CControl(frame);
    // AoDocking dresses the Eclipse theme.
    control.setTheme(ThemeMap.KEY_ECLIPSE_THEME);
    AoDocking.install(control);
    // The core is kept statically; viewers and the tool flaps reach it through GuiUtils.getUICore,
    // so this must run before any viewer opens.
    UICore core = GuiUtils.init(control);
    CWorkingArea area = core.getMainArea();
    CGrid grid = new CGrid(control);
    grid.add(0, 0, 1, 1, area);
    control.getContentArea().deploy(grid);

    AppShell shell = AppShell.getInstance();
    shell.setReview(new JLayer<>(control.getContentArea(), new WelcomeLayerUI(area)));
    // The window opens on the review, even where a home was installed first.
    shell.show(AppShell.Place.REVIEW);
    JToolBar buttonRow = new JToolBar();
    buttonRow.setFloatable(false);
    JPanel top = new JPanel(new BorderLayout());
    top.add(buttonRow);
    top.add(new BrandMark(buttonRow), BorderLayout.EAST);
    frame.add(top, BorderLayout.NORTH);
    frame.add(shell.getComponent());

    EmptyReview notice =
        new EmptyReview(
            () -> shell.hasHome() && area.getStation().getDockableCount() == 0,
            () -> shell.show(AppShell.Place.STUDIES));
    // The layered pane has no layout manager, so the notice is positioned only by its place calls.
    frame.getLayeredPane().add(notice, JLayeredPane.PALETTE_LAYER);
    Component view = area.getComponent();
    // The notice's condition counts the station's dockables, so it is placed again both when the
    // area resizes and when a dockable comes or goes.
    view.addComponentListener(
        new ComponentAdapter() {
          @Override
          public void componentResized(ComponentEvent e) {
            notice.place(view);
          }
        });
    area.getStation()
        .addDockStationListener(
            new DockStationAdapter() {
              @Override
              public void dockableAdded(DockStation station, Dockable dockable) {
                notice.place(view);
              }

              @Override
              public void dockableRemoved(DockStation station, Dockable dockable) {
                notice.place(view);
              }
            });

    frame.setSize(1100, 750);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
    // Each file is tried on its own: with a.png, notes.txt and b.png, two viewers open and one
    // modal refusal names notes.txt.
    for (String file : files) {
      try {
        core.open(ImageViewer.open(new File(file)));
      } catch (IOException ex) {
        JOptionPane.showMessageDialog(
            frame, file + ": " + ex.getMessage(), Messages.getString("Main.refused"), JOptionPane.ERROR_MESSAGE);
      }
    }
    return frame;
  }
}
