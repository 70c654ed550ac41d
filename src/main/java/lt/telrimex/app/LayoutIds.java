package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class LayoutIds {
    /**
     * Not final, so read at run time, never inlined as a constant.
     */
    public static int layoutA = 2131427335;
}
