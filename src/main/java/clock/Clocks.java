/*
 * Converts a clock's nanosecond reading to milliseconds, truncating, so 1,999,999 ns gives 1 ms.
 */
package clock;

import annotations.Timed;
import java.util.concurrent.TimeUnit;

public final class Clocks {

  @Timed
  public static long nowMillis(Clock2 clock) {
    return TimeUnit.NANOSECONDS.toMillis(clock.nowNanos());
  }
}
