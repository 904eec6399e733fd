package org.almelin.base.ui.gui;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.awt.Desktop;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Properties;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.almelin.base.ui.Messages;

/**
 * The updater: reads the release feed once at start and, for a newer release, shows the update
 * prompt. Everything else stays silent.
 */
final class Updater {
  /** The setting that names the feed; {@code file:} URLs work too. */
  static final String FEED = "update.feed";
  static final String DEFAULT_FEED = "https://vendor.example/releases/latest.json";
  /** Opened where the feed's own download URL is refused. */
  static final String DOWNLOAD = "https://vendor.example/download";
  static final String SKIPPED = "skippedVersion";

  private Updater() {}

  /** Checks the feed in the background; the prompt shows on the event thread. */
  static void start() {
    Preferences prefs = Preferences.userNodeForPackage(Updater.class);
    Thread check = new Thread(() -> {
      Release release = offer(System.getProperty(FEED, DEFAULT_FEED), runningVersion(), prefs);
      if (release != null) {
        SwingUtilities.invokeLater(() -> prompt(release, prefs));
      }
    }, "update check");
    check.setDaemon(true);
    check.start();
  }

  /** The feed's release where it is to be offered, else null; an unreadable feed gives null. */
  static Release offer(String feed, String runningVersion, Preferences prefs) {
    Release release;
    try (InputStream in = new URL(feed).openStream()) {
      release = new ObjectMapper().readValue(in, Release.class);
    } catch (IOException ex) {
      return null;
    }
    Release.Decision decision = Release.decide(release, runningVersion, prefs.get(SKIPPED, null));
    return decision == Release.Decision.OFFER ? release : null;
  }

  /** The version this build was made as. */
  static String runningVersion() {
    Properties build = new Properties();
    try (InputStream in = Updater.class.getResourceAsStream("build.properties")) {
      build.load(in);
    } catch (IOException ex) {
      return null;
    }
    return build.getProperty("version");
  }

  static void prompt(Release release, Preferences prefs) {
    String[] options = {
      Messages.getString("Updater.download"), Messages.getString("Updater.skip"), Messages.getString("Updater.later")
    };
    JTextArea note = new JTextArea(Release.plainNote(release.getNotes()), 0, 40);
    note.setLineWrap(true);
    note.setWrapStyleWord(true);
    note.setEditable(false);
    note.setOpaque(false);
    Object message = new Object[] {MessageFormat.format(Messages.getString("Updater.message"), release.getVersion()), note};
    int choice =
        JOptionPane.showOptionDialog(
            null, message, Messages.getString("Updater.title"), JOptionPane.DEFAULT_OPTION,
            JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
    if (choice == 0) {
      browse(Release.safeUrl(release.getUrl(), DOWNLOAD));
    } else if (choice == 1) {
      prefs.put(SKIPPED, release.getVersion());
    }
  }

  private static void browse(String url) {
    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
      try {
        Desktop.getDesktop().browse(new URI(url));
        return;
      } catch (IOException | URISyntaxException ex) {
        // Falls through to the message, which shows the address instead.
      }
    }
    JTextField address = new JTextField(url);
    address.setEditable(false);
    JOptionPane.showMessageDialog(
        null, new Object[] {Messages.getString("Updater.browse"), address}, Messages.getString("Updater.title"),
        JOptionPane.INFORMATION_MESSAGE);
  }
}
