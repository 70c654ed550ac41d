/*
 * Holds two consecutive literal ids, 2131296256 and 2131296257, as mutable statics.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class IdIds {
    public static int idA = 2131296256;

    public static int idB = 2131296257;
}
