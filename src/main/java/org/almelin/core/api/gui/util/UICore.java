package org.almelin.core.api.gui.util;

import bibliothek.gui.dock.common.CControl;
import bibliothek.gui.dock.common.CWorkingArea;
import bibliothek.gui.dock.common.event.CDockableStateListener;
import bibliothek.gui.dock.common.event.CFocusListener;
import bibliothek.gui.dock.common.intern.CDockable;
import bibliothek.gui.dock.common.mode.ExtendedMode;

import java.util.ArrayList;
import java.util.List;

import org.almelin.core.ui.editor.SeriesViewerUI;
import org.almelin.core.ui.editor.image.ViewerPlugin;
import org.almelin.core.ui.util.AppShell;

/** The docking control, its working area and the viewers open in it, in the order opened. */
public final class UICore {
  private final CControl dockingControl;
  private final CWorkingArea mainArea;
  private final List<ViewerPlugin<?>> viewerPlugins = new ArrayList<>();
  private ViewerPlugin<?> selectedPlugin;

  UICore(CControl control) {
    dockingControl = control;
    mainArea = control.createWorkingArea("mainArea");
    // Tools enter the flaps minimised; handing focus on then would swap the tools back and forth.
    control.setTransferFocusOnMinimize(false);
    control.addFocusListener(
        new CFocusListener() {
          @Override
          public void focusGained(CDockable dockable) {
            ViewerPlugin<?> viewer = find(dockable);
            if (viewer != null) {
              setSelectedPlugin(viewer);
            }
          }

          @Override
          public void focusLost(CDockable dockable) {}
        });
    control.addStateListener(
        new CDockableStateListener() {
          @Override
          public void visibilityChanged(CDockable dockable) {
            // A viewer's tab was closed: the viewer closes as close() does.
            ViewerPlugin<?> viewer = find(dockable);
            if (viewer != null && !dockable.isVisible()) {
              viewer.close();
              viewer.handleFocusAfterClosing();
            }
          }

          @Override
          public void extendedModeChanged(CDockable dockable, ExtendedMode mode) {}
        });
  }

  private ViewerPlugin<?> find(CDockable dockable) {
    return viewerPlugins.stream().filter(v -> v.getDockable() == dockable).findFirst().orElse(null);
  }

  public CControl getDockingControl() {
    return dockingControl;
  }

  public CWorkingArea getMainArea() {
    return mainArea;
  }

  /** The open viewers; closing a viewer takes it off. */
  public List<ViewerPlugin<?>> getViewerPlugins() {
    return viewerPlugins;
  }

  /** Opens the viewer in the working area, selects it and brings the review to the front. */
  public void open(ViewerPlugin<?> viewer) {
    viewerPlugins.add(viewer);
    mainArea.show(viewer.getDockable());
    setSelectedPlugin(viewer);
    AppShell.getInstance().show(AppShell.Place.REVIEW);
  }

  /** Makes the viewer, or none, the selected one: its tools take the side flaps. */
  public void setSelectedPlugin(ViewerPlugin<?> viewer) {
    SeriesViewerUI.updateTools(selectedPlugin, viewer, false);
    selectedPlugin = viewer;
    if (viewer != null) {
      viewer.getDockable().toFront();
    }
  }
}
