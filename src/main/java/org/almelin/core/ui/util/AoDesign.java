package org.almelin.core.ui.util;

import javax.swing.JButton;

/** Styles shared by the window's parts. */
public final class AoDesign {

  private AoDesign() {}

  /** Gives the button the look of the default button, which FlatLaf keeps for the root pane's. */
  public static void primary(JButton button) {
    button.putClientProperty(
        "FlatLaf.style",
        "background: $Button.default.background; foreground: $Button.default.foreground;"
            + " borderColor: $Button.default.borderColor; hoverBackground: $Button.default.hoverBackground;"
            + " pressedBackground: $Button.default.pressedBackground; font: bold");
  }
}
