package org.almelin.core.ui.util;

import java.awt.Font;

import javax.swing.UIManager;

/** The look-and-feel's fonts at a given size. */
public final class AoFonts {

  private AoFonts() {}

  public static Font regular(float size) {
    return UIManager.getFont("Label.font").deriveFont(Font.PLAIN, size);
  }

  /** The look's semibold face, or bold where the look has none. */
  public static Font semibold(float size) {
    Font font = UIManager.getFont("semibold.font");
    return font == null ? UIManager.getFont("Label.font").deriveFont(Font.BOLD, size) : font.deriveFont(size);
  }
}
