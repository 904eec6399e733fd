package org.almelin.core.ui.editor;

import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.CLocation;
import bibliothek.gui.dock.common.SingleCDockable;

import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.ui.editor.image.ViewerPlugin;

/** Shows the selected viewer's tools in the side flaps. */
public final class SeriesViewerUI {

  private SeriesViewerUI() {}

  /**
   * Takes the old viewer's tools off the flaps and puts the new one's on; either may be null.
   *
   * @param force whether to do so even when both are the same viewer
   */
  public static void updateTools(ViewerPlugin<?> oldViewer, ViewerPlugin<?> newViewer, boolean force) {
    if (oldViewer == newViewer && !force) {
      return;
    }
    CControl control = GuiUtils.getUICore().getDockingControl();
    if (oldViewer != null) {
      oldViewer.getTools().forEach(control::removeDockable);
    }
    if (newViewer != null) {
      for (SingleCDockable tool : newViewer.getTools()) {
        control.addDockable(tool);
        tool.setLocation(CLocation.base().minimalWest());
        tool.setVisible(true);
      }
    }
  }
}
