/*
 * Holds int dimension ids: fourteen literals, then four fields read from R.dimen when the class
 * initialises.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class DimenIds {
    /**
     * dimenA to dimenG are consecutive (2131165793 to 2131165799); dimenH jumps to 2131166017, and
     * dimenJ to dimenN run consecutively from 2131166024.
     */
    public static int dimenA = 2131165793;

    public static int dimenB = 2131165794;

    public static int dimenC = 2131165795;

    public static int dimenD = 2131165796;

    public static int dimenE = 2131165797;

    public static int dimenF = 2131165798;

    public static int dimenG = 2131165799;

    public static int dimenH = 2131166017;

    public static int dimenI = 2131166018;

    public static int dimenJ = 2131166024;

    public static int dimenK = 2131166025;

    public static int dimenL = 2131166026;

    public static int dimenM = 2131166027;

    public static int dimenN = 2131166028;

    // Dimensions the native receipt reads under these names.
    public static int dividerMargin = R.dimen.dividerMargin;
    public static int rowPaddingHorizontal = R.dimen.rowPaddingHorizontal;
    public static int rowPaddingVertical = R.dimen.rowPaddingVertical;
    public static int taxItemMarginBottom = R.dimen.taxItemMarginBottom;
}
