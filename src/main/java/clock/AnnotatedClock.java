/*
 * Restates both Clock2 time methods so that each again carries the Timed annotation.
 */
package clock;

import annotations.Timed;

public interface AnnotatedClock extends Clock2 {

  @Override
  @Timed
  long now();

  @Override
  @Timed
  long nowNanos();

}
