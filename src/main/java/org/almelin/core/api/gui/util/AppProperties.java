package org.almelin.core.api.gui.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.osgi.framework.Version;

/** Reads the application's version tags. */
public final class AppProperties {
  private static final Pattern TAG = Pattern.compile("v?(\\d+)(?:\\.(\\d+))?(?:\\.(\\d+))?(?:-(.*))?");

  private AppProperties() {}

  /**
   * Reads a tag such as {@code v1.2}, {@code 1.2.3} or {@code 1.2.3-rc1}.
   *
   * @throws IllegalArgumentException when the tag is null or not of that form
   */
  public static Version getVersion(String tag) {
    Matcher m = tag == null ? null : TAG.matcher(tag);
    if (m == null || !m.matches()) {
      throw new IllegalArgumentException("Not a version: " + tag);
    }
    // The OSGi constructor refuses numbers out of range and qualifiers with other characters.
    return new Version(part(m.group(1)), part(m.group(2)), part(m.group(3)), m.group(4));
  }

  private static int part(String digits) {
    return digits == null ? 0 : Integer.parseInt(digits);
  }
}
