package org.almelin.base.ui.gui;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.Set;

import org.almelin.core.api.gui.util.AppProperties;
import org.almelin.core.util.StringUtil;

/** A published release from the update feed. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Release {

  public enum Decision {
    /** A newer, well-formed release that isn't skipped: offer the update prompt. */
    OFFER,
    /** A newer release the user chose to skip: stay silent. */
    SKIPPED,
    /** Not newer than the running version: nothing to offer. */
    CURRENT,
    /** Missing or malformed version. */
    INVALID
  }

  /** Download hosts the updater is allowed to open. */
  private static final Set<String> TRUSTED_HOSTS = Set.of("vendor.example", "www.vendor.example");

  /** Cap (chars) on the "What's new" note. */
  static final int MAX_NOTE = 300;

  @JsonProperty("date")
  private String date;

  @JsonProperty(value = "version", required = true)
  private String version;

  @JsonProperty(value = "url", required = true)
  private String url;

  @JsonProperty("notes")
  private String notes;

  /**
   * Whether a release tagged {@code feedVersion} is newer than {@code runningVersion}. Missing or
   * malformed versions are never newer.
   */
  public static boolean isNewer(String feedVersion, String runningVersion) {
    // A null or blank feed version is never newer. An unparsable feed or running version also
    // yields false.
    if (!StringUtil.hasText(feedVersion)) {
      return false;
    }
    try {
      return AppProperties.getVersion(feedVersion.trim())
              .compareTo(AppProperties.getVersion(runningVersion))
          > 0;
    } catch (IllegalArgumentException ex) {
      return false;
    }
  }

  /**
   * Pure decision for one feed reply.
   *
   * @param release the parsed feed entry (may be {@code null} or incomplete)
   * @param runningVersion the installed application version
   * @param skipped the persisted skipped version, or {@code null}
   */
  public static Decision decide(Release release, String runningVersion, String skipped) {
    if (release == null || !StringUtil.hasText(release.version)) {
      return Decision.INVALID;
    }
    String tag = release.version.trim();
    // Up to three short numeric parts with an optional short qualifier.
    if (!tag.matches("v?\\d{1,3}(\\.\\d{1,3}){0,2}(-[A-Za-z0-9.]{1,12})?")) {
      return Decision.INVALID;
    }
    try {
      // The tag must also parse as a version.
      AppProperties.getVersion(tag);
    } catch (IllegalArgumentException ex) {
      return Decision.INVALID;
    }
    if (!isNewer(tag, runningVersion)) {
      return Decision.CURRENT;
    }
    // The skipped value must equal the trimmed tag exactly, including any "v" prefix, or the
    // release is offered again.
    return tag.equals(skipped) ? Decision.SKIPPED : Decision.OFFER;
  }

  /**
   * The download URL, accepted only as an https URL on a trusted host, without user info and on
   * the default port. Anything else falls back to {@code fallback}.
   */
  public static String safeUrl(String feedUrl, String fallback) {
    if (!StringUtil.hasText(feedUrl)) {
      return fallback;
    }
    try {
      URI uri = new URI(feedUrl.trim());
      // A URI without a host gives an empty host, which is not in the host set.
      String host = uri.getHost() == null ? "" : uri.getHost().toLowerCase(Locale.ROOT);
      if (!"https".equalsIgnoreCase(uri.getScheme())
          || !TRUSTED_HOSTS.contains(host)
          || uri.getUserInfo() != null
          || (uri.getPort() != -1 && uri.getPort() != 443)) {
        return fallback;
      }
      return uri.toString();
    } catch (URISyntaxException ex) {
      return fallback;
    }
  }

  /** The feed note reduced to plain single-line text, capped to {@value MAX_NOTE} chars. */
  public static String plainNote(String note) {
    if (!StringUtil.hasText(note)) {
      return null;
    }
    String text = note.strip().replaceAll("\\s+", " ");
    // The result is at most MAX_NOTE chars: a 350-char note becomes 299 chars plus an ellipsis,
    // 300 in all.
    return text.length() > MAX_NOTE ? text.substring(0, MAX_NOTE - 1) + "\u2026" : text;
  }

  public String getDate() {
    return date;
  }

  public String getVersion() {
    return version == null ? null : version.trim();
  }

  public String getUrl() {
    return url;
  }

  public String getNotes() {
    return notes;
  }
}
