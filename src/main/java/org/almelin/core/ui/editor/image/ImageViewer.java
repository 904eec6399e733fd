package org.almelin.core.ui.editor.image;

import bibliothek.gui.dock.common.DefaultSingleCDockable;
import bibliothek.gui.dock.common.SingleCDockable;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

/** The program's viewer: one image file, with its name and pixel size as its tool. */
public final class ImageViewer extends ViewerPlugin<File> {
  private final List<SingleCDockable> tools;

  private ImageViewer(File file, BufferedImage image) {
    super(file.getName(), new JScrollPane(new JLabel(new ImageIcon(image))));
    String info = file.getName() + "  " + image.getWidth() + " x " + image.getHeight();
    tools = List.of(new DefaultSingleCDockable(getDockable().getUniqueId() + ".info", "Info", new JLabel(info)));
  }

  /**
   * Reads the image file.
   *
   * @throws IOException when the file can't be read or is no image
   */
  public static ImageViewer open(File file) throws IOException {
    BufferedImage image = ImageIO.read(file);
    if (image == null) {
      throw new IOException("no image");
    }
    return new ImageViewer(file, image);
  }

  @Override
  public List<SingleCDockable> getTools() {
    return tools;
  }
}
