package org.almelin.base.ui;

import java.util.ResourceBundle;

/** The user-visible strings of the window, read from {@code messages.properties}. */
public final class Messages {
  private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("org.almelin.base.ui.messages");

  private Messages() {}

  public static String getString(String key) {
    return BUNDLE.getString(key);
  }
}
