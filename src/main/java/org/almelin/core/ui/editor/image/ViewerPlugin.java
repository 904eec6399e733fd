package org.almelin.core.ui.editor.image;

import bibliothek.gui.dock.common.DefaultSingleCDockable;
import bibliothek.gui.dock.common.SingleCDockable;

import java.util.List;

import javax.swing.JComponent;

import org.almelin.core.api.gui.util.GuiUtils;
import org.almelin.core.api.gui.util.UICore;

/**
 * A viewer of one {@code E}, in its own closeable dockable of the working area.
 *
 * @param <E> what the viewer shows
 */
public abstract class ViewerPlugin<E> {
  private static int opened;

  private final DefaultSingleCDockable dockable;

  protected ViewerPlugin(String title, JComponent content) {
    dockable = new DefaultSingleCDockable("viewer" + ++opened, title, content);
    dockable.setCloseable(true);
  }

  public DefaultSingleCDockable getDockable() {
    return dockable;
  }

  /** The dockables that stand in the side flaps while this viewer is the selected one. */
  public abstract List<SingleCDockable> getTools();

  /** Takes the viewer off the docking control and off the open viewers. */
  public void close() {
    UICore core = GuiUtils.getUICore();
    core.getViewerPlugins().remove(this);
    core.getDockingControl().removeDockable(dockable);
  }

  /** Selects the last viewer still open, or none. */
  public void handleFocusAfterClosing() {
    UICore core = GuiUtils.getUICore();
    List<ViewerPlugin<?>> open = core.getViewerPlugins();
    core.setSelectedPlugin(open.isEmpty() ? null : open.get(open.size() - 1));
  }
}
