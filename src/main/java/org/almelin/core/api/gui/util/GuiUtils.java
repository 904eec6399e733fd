package org.almelin.core.api.gui.util;

import bibliothek.gui.dock.common.CControl;

/** Hands the window's parts the UI core. */
public final class GuiUtils {
  private static UICore uiCore;

  private GuiUtils() {}

  /** Creates the UI core on the window's docking control; the start calls it once. */
  public static UICore init(CControl control) {
    uiCore = new UICore(control);
    return uiCore;
  }

  public static UICore getUICore() {
    return uiCore;
  }
}
