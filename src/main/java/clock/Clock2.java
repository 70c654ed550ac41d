/*
 * Declares two time readings, now and nowNanos, each marked with Timed.
 */
package clock;

import annotations.Timed;

public interface Clock2 {

  @Timed
  long now();

  @Timed
  long nowNanos();

}
