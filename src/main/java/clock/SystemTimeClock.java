package clock;

/** Clock implementation that returns the system current time in milliseconds. */
public class SystemTimeClock implements Clock {

  /**
   * There is a single shared instance, and the private constructor prevents any others.
   */
  private static final SystemTimeClock INSTANCE = new SystemTimeClock();

  public static SystemTimeClock getInstance() {
    return INSTANCE;
  }

  private SystemTimeClock() {}

  @Override
  public long now() {
    // This is wall-clock time, so it can jump if the system clock changes.
    return System.currentTimeMillis();
  }
}
