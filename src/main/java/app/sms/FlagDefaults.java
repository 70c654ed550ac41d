/*
 * Answers a flag query with an unconditional true, without reading any configuration.
 */
package app.sms;

public final class FlagDefaults {
    public static boolean isEnabled() {
        return true;
    }
}
