/*
 * Reports one feature switch, hard-wired so every call returns true.
 */
package app.state;

public final class FeatureToggles {

    public static boolean isEnabled() {
        return true;
    }
}
