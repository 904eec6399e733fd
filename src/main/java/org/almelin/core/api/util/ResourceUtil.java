package org.almelin.core.api.util;

import com.formdev.flatlaf.extras.FlatSVGIcon;

import java.util.Locale;

/** The program's own art, read from the SVG files beside this class. */
public final class ResourceUtil {

  /** The logos: the wordmark (448 x 162) and the square mark. */
  public enum LogoIcon {
    WORDMARK,
    SMALL;

    String path() {
      return "org/almelin/core/api/util/logo-" + name().toLowerCase(Locale.ROOT) + ".svg";
    }
  }

  private ResourceUtil() {}

  public static FlatSVGIcon getIcon(LogoIcon icon) {
    return new FlatSVGIcon(icon.path());
  }

  public static FlatSVGIcon getIcon(LogoIcon icon, int width, int height) {
    return new FlatSVGIcon(icon.path(), width, height);
  }
}
