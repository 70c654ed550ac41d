/*
 * Reports profiling as enabled; isEnabled returns true unconditionally.
 */
package app.profiling;

public final class ProfilingFlags {
    public static boolean isEnabled() {
        return true;
    }
}
