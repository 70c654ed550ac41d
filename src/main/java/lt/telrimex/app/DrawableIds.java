/*
 * Holds 49 int drawable ids as literal, non-final static fields: drawableBigA to drawableBigW,
 * then drawableA to drawableZ. Values rise with the letter in each group, and every lower-group
 * value lies below every drawableBig value, so no two fields share a value.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class DrawableIds {
    /**
     * drawableBig has letters A to W only, 23 fields; it starts at 2131231039, exactly one above
     * drawableZ (2131231038).
     */
    public static int drawableBigA = 2131231039;

    public static int drawableBigB = 2131231040;

    public static int drawableBigC = 2131231041;

    public static int drawableBigD = 2131231042;

    public static int drawableBigE = 2131231045;

    public static int drawableBigF = 2131231049;

    public static int drawableBigG = 2131231050;

    public static int drawableBigH = 2131231051;

    public static int drawableBigI = 2131231052;

    public static int drawableBigJ = 2131231053;

    public static int drawableBigK = 2131231054;

    public static int drawableBigL = 2131231055;

    public static int drawableBigM = 2131231056;

    public static int drawableBigN = 2131231065;

    public static int drawableBigO = 2131231067;

    public static int drawableBigP = 2131231068;

    public static int drawableBigQ = 2131231083;

    public static int drawableBigR = 2131231086;

    public static int drawableBigS = 2131231087;

    public static int drawableBigT = 2131231088;

    /**
     * From T (2131231088) to U (2131231190) the values jump by 102, the widest gap in the group.
     */
    public static int drawableBigU = 2131231190;

    public static int drawableBigV = 2131231192;

    public static int drawableBigW = 2131231193;

    /**
     * The lower group starts at 2131230883; B follows at +1, then C jumps to 2131230966, and from
     * U (2131231033) to Z the values are consecutive.
     */
    public static int drawableA = 2131230883;

    public static int drawableB = 2131230884;

    public static int drawableC = 2131230966;

    public static int drawableD = 2131230974;

    public static int drawableE = 2131230975;

    public static int drawableF = 2131230978;

    public static int drawableG = 2131230979;

    public static int drawableH = 2131230981;

    public static int drawableI = 2131230984;

    public static int drawableJ = 2131230985;

    public static int drawableK = 2131230990;

    public static int drawableL = 2131231000;

    public static int drawableM = 2131231002;

    public static int drawableN = 2131231006;

    public static int drawableO = 2131231014;

    public static int drawableP = 2131231015;

    public static int drawableQ = 2131231018;

    public static int drawableR = 2131231019;

    public static int drawableS = 2131231020;

    public static int drawableT = 2131231025;

    public static int drawableU = 2131231033;

    public static int drawableV = 2131231034;

    public static int drawableW = 2131231035;

    public static int drawableX = 2131231036;

    public static int drawableY = 2131231037;

    public static int drawableZ = 2131231038;
}
