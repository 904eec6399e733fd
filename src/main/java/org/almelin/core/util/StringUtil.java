package org.almelin.core.util;

/** String checks shared by the modules. */
public final class StringUtil {

  private StringUtil() {}

  /** Whether the text is not null and holds more than white space. */
  public static boolean hasText(String text) {
    return text != null && !text.isBlank();
  }
}
