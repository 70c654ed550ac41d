/*
 * Holds thirteen literal style ids, styleA to styleM, in mutable static fields.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class StyleIds {
    /**
     * Values rise with the letter from 2131820544 to 2131820562, with gaps, so no two styles share
     * an id.
     */
    public static int styleA = 2131820544;

    public static int styleB = 2131820546;

    public static int styleC = 2131820547;

    public static int styleD = 2131820548;

    public static int styleE = 2131820552;

    public static int styleF = 2131820554;

    public static int styleG = 2131820555;

    public static int styleH = 2131820557;

    public static int styleI = 2131820558;

    public static int styleJ = 2131820559;

    public static int styleK = 2131820560;

    public static int styleL = 2131820561;

    public static int styleM = 2131820562;
}
