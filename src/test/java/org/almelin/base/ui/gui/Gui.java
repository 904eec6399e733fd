package org.almelin.base.ui.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JLayer;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Runs test steps on the event thread and answers the dialogs that a step opens. */
final class Gui {

  private Gui() {}

  static <T> T edt(Callable<T> step) throws Exception {
    FutureTask<T> task = new FutureTask<>(step);
    SwingUtilities.invokeAndWait(task);
    return task.get();
  }

  static void run(Runnable step) throws Exception {
    edt(() -> {
      step.run();
      return null;
    });
  }

  /** Every component of the type in the tree below the root. */
  static <T> List<T> all(Component root, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (type.isInstance(root)) {
      found.add(type.cast(root));
    }
    if (root instanceof Container container) {
      for (Component child : container.getComponents()) {
        found.addAll(all(child, type));
      }
    }
    return found;
  }

  /** The option pane of a showing dialog, or null; called on the event thread. */
  static JOptionPane pane() {
    for (Window window : Window.getWindows()) {
      List<JOptionPane> panes = all(window, JOptionPane.class);
      if (window.isShowing() && !panes.isEmpty()) {
        return panes.get(0);
      }
    }
    return null;
  }

  /** Waits up to five seconds for the condition, checked on the event thread. */
  static void until(Callable<Boolean> condition) throws Exception {
    for (int i = 0; !edt(condition); i++) {
      if (i == 100) {
        throw new AssertionError("waited in vain");
      }
      Thread.sleep(50);
    }
  }

  /** Waits for a dialog and answers it with the value; returns its pane. */
  static JOptionPane answer(Object value) throws Exception {
    until(() -> pane() != null);
    JOptionPane pane = edt(Gui::pane);
    run(() -> pane.setValue(value));
    run(() -> {});
    return pane;
  }

  /** How many pixels of the welcome's accent rule the docking layer paints; on the event thread. */
  static int welcomePixels(Component root) {
    JLayer<?> layer = all(root, JLayer.class).get(0);
    BufferedImage image = new BufferedImage(layer.getWidth(), layer.getHeight(), BufferedImage.TYPE_INT_RGB);
    Graphics2D g = image.createGraphics();
    layer.paint(g);
    g.dispose();
    int count = 0;
    for (int pixel : image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth())) {
      count += (pixel & 0xFFFFFF) == 0xA8FF30 ? 1 : 0;
    }
    return count;
  }
}
