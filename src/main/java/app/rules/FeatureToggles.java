/*
 * isEnabled reads no state and returns true on every call.
 */
package app.rules;

public final class FeatureToggles {
    public static boolean isEnabled() {
        return true;
    }
}
