package org.almelin.base.ui.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.almelin.base.ui.Messages;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UpdaterTest {
  private final Preferences prefs = Preferences.userRoot().node("updater-test");

  @AfterEach
  void forget() throws Exception {
    prefs.removeNode();
  }

  @Test
  void stubFeedIsOfferedUntilItsTagIsSkipped() throws Exception {
    String feed = Path.of("stubs/release.json").toUri().toString();
    Release release = Updater.offer(feed, Updater.runningVersion(), prefs);
    SwingUtilities.invokeLater(() -> Updater.prompt(release, prefs));
    JOptionPane pane = Gui.answer(Messages.getString("Updater.skip"));
    assertTrue(((Object[]) pane.getMessage())[0].toString().contains("1.1.0"));
    assertEquals("1.1.0", prefs.get(Updater.SKIPPED, null));
    assertNull(Updater.offer(feed, Updater.runningVersion(), prefs));
  }

  @Test
  void unreadableFeedStaysSilent(@TempDir Path dir) throws Exception {
    Path broken = Files.writeString(dir.resolve("broken.json"), "{\"version\": ");
    assertNull(Updater.offer(broken.toUri().toString(), "1.0.0", prefs));
    assertNull(Updater.offer(dir.resolve("missing.json").toUri().toString(), "1.0.0", prefs));
  }
}
