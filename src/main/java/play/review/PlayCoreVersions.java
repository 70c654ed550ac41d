/*
 * Keeps one shared static map; getPlatformVersions, under the class lock, puts java as 20002 on
 * each call and returns that same map.
 */
package play.review;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public final class PlayCoreVersions {
  private static final Map platformVersions;

  public static synchronized Map getPlatformVersions() {
    platformVersions.put("java", 20002);
    return platformVersions;
  }

  static {
    new HashSet<>(Arrays.asList(new String[]{"native", "unity"}));
    platformVersions = new HashMap();
    new x4.i_2("PlayCoreVersion");
  }
}
