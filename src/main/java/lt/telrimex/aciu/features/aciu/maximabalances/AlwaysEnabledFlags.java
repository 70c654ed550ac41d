/*
 * Provides a static flag check that always returns true.
 */
package lt.telrimex.aciu.features.aciu.maximabalances;

public final class AlwaysEnabledFlags {
    public static boolean isAlwaysEnabled() {
        return true;
    }
}
