package org.almelin.base.ui.gui;

import static org.almelin.base.ui.gui.Release.Decision.CURRENT;
import static org.almelin.base.ui.gui.Release.Decision.INVALID;
import static org.almelin.base.ui.gui.Release.Decision.OFFER;
import static org.almelin.base.ui.gui.Release.Decision.SKIPPED;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.jupiter.api.Test;

class ReleaseTest {

  private static Release release(String version) throws Exception {
    return new ObjectMapper().readValue("{\"version\": \"" + version + "\"}", Release.class);
  }

  @Test
  void decideOffersOnlyNewerWellFormedUnskippedTags() throws Exception {
    assertEquals(OFFER, Release.decide(release("v1.2.0"), "1.1.0", null));
    assertEquals(SKIPPED, Release.decide(release(" v1.2.0 "), "1.1.0", "v1.2.0"));
    // The skipped tag must match to the letter.
    assertEquals(OFFER, Release.decide(release("v1.2.0"), "1.1.0", "1.2.0"));
    assertEquals(CURRENT, Release.decide(release("1.1"), "1.1.0", null));
    assertEquals(CURRENT, Release.decide(release("1.2.0"), "broken", null));
    assertEquals(INVALID, Release.decide(null, "1.1.0", null));
    assertEquals(INVALID, Release.decide(release(" "), "1.1.0", null));
    assertEquals(INVALID, Release.decide(release("1.2.3.4"), "1.1.0", null));
    // Matches the tag pattern, but OSGi refuses a dot in the qualifier.
    assertEquals(INVALID, Release.decide(release("1.2.3-rc.1"), "1.1.0", null));
  }

  @Test
  void isNewerIsFalseWhenEitherSideIsMalformed() {
    assertTrue(Release.isNewer("1.10", "1.9.9"));
    assertFalse(Release.isNewer("2.0", "two"));
    assertFalse(Release.isNewer("two", "1.0"));
    assertFalse(Release.isNewer(null, "1.0"));
  }

  @Test
  void safeUrlFallsBackForOtherSchemesHostsUsersAndPorts() {
    String fallback = Updater.DOWNLOAD;
    assertEquals("https://www.vendor.example:443/a", Release.safeUrl(" https://www.vendor.example:443/a", fallback));
    for (String url :
        new String[] {
          "http://vendor.example/a", "https://vendor.example.evil/a", "https://me@vendor.example/a",
          "https://vendor.example:8443/a", "file:/etc/passwd", "not a uri", null
        }) {
      assertEquals(fallback, Release.safeUrl(url, fallback), url);
    }
  }

  @Test
  void plainNoteCollapsesWhiteSpaceAndCaps() {
    assertEquals("a b c", Release.plainNote("  a\n\n b\t c "));
    assertEquals(300, Release.plainNote("x".repeat(300)).length());
    String capped = Release.plainNote("x".repeat(350));
    assertEquals(300, capped.length());
    assertTrue(capped.endsWith("\u2026"));
    assertNull(Release.plainNote(" \n"));
  }
}
