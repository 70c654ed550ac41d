/*
 * Holds three literal attribute ids in mutable, non-final static fields.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class AttrIds {
    public static int attrA = 2130968639;

    public static int attrB = 2130969714;

    public static int attrC = 2130969744;
}
