package org.almelin.core.ui.util;

import java.awt.CardLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The window's places, one shown at a time: the docking area that the start hands in, and the
 * custom home that a customisation may install with {@link #setHome(JComponent)}.
 */
public final class AppShell {
  /** The places of the window. */
  public enum Place {
    STUDIES,
    REVIEW
  }

  private static final AppShell INSTANCE = new AppShell();

  private final JPanel cards = new JPanel(new CardLayout());
  private final List<Runnable> homeCallbacks = new ArrayList<>();
  private boolean homeInUse;
  private JComponent home;

  private AppShell() {}

  public static AppShell getInstance() {
    return INSTANCE;
  }

  /** The panel that holds the places. */
  public JComponent getComponent() {
    return cards;
  }

  public void setReview(JComponent review) {
    cards.add(review, Place.REVIEW.name());
  }

  public void setHome(JComponent home) {
    this.home = home;
    cards.add(home, Place.STUDIES.name());
  }

  public boolean hasHome() {
    return home != null;
  }

  /** Runs the callback once the home is first shown, or at once if it already was. */
  public void whenHome(Runnable callback) {
    if (homeInUse) {
      callback.run();
    } else {
      homeCallbacks.add(callback);
    }
  }

  public void show(Place place) {
    ((CardLayout) cards.getLayout()).show(cards, place.name());
    if (place == Place.STUDIES && hasHome() && !homeInUse) {
      homeInUse = true;
      homeCallbacks.forEach(Runnable::run);
      homeCallbacks.clear();
    }
  }
}
