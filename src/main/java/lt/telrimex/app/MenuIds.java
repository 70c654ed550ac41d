/*
 * Holds three literal menu ids, spaced two apart, as mutable statics.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class MenuIds {
    public static int menuA = 2131886080;

    public static int menuB = 2131886082;

    public static int menuC = 2131886084;
}
