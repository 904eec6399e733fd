package org.almelin.base.ui.gui;

import bibliothek.extension.gui.dock.theme.EclipseTheme;
import bibliothek.gui.dock.FlapDockStation;
import bibliothek.gui.dock.common.CControl;

/** Installs the custom tab painter and flap strip buttons into the Eclipse dock theme. */
public final class AoDocking {

  private AoDocking() {}

  /**
   * Install the docking look.
   *
   * @param control the docking control
   */
  public static void install(CControl control) {
    control.putProperty(EclipseTheme.TAB_PAINTER, AoTab.FACTORY);
    // Flap buttons show what AoStripButton.CONTENT decides: the icon, or the text when there is none.
    control.putProperty(FlapDockStation.BUTTON_CONTENT, AoStripButton.CONTENT);
    // Registering under the flap button title id makes the flap strip ask AoStripButton.FACTORY
    // for its titles.
    control.getController().getDockTitleManager().registerClient(FlapDockStation.BUTTON_TITLE_ID, AoStripButton.FACTORY);
  }
}
