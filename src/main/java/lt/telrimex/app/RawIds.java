/*
 * Holds a single literal raw-resource id in a mutable static field.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class RawIds {
    public static int rawA = 2131951620;
}
