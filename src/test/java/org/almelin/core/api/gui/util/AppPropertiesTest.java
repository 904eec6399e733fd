package org.almelin.core.api.gui.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.osgi.framework.Version;

class AppPropertiesTest {

  @Test
  void readsTagsWithOptionalPrefixPartsAndQualifier() {
    assertEquals(new Version(1, 0, 0), AppProperties.getVersion("v1"));
    assertEquals(new Version(1, 2, 0), AppProperties.getVersion("1.2"));
    assertEquals(new Version(1, 2, 3, "rc1"), AppProperties.getVersion("1.2.3-rc1"));
  }

  @Test
  void refusesWhatItCannotRead() {
    for (String tag : new String[] {null, "", "1.2.3.4", "1.x", " 1.2", "1.2-rc.1", "99999999999"}) {
      assertThrows(IllegalArgumentException.class, () -> AppProperties.getVersion(tag), tag);
    }
  }
}
