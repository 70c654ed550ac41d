/*
 * Holds 26 int ids named stringA to stringZ: 24 are literals that rise with the letter, and two,
 * stringH and stringV, are read from R.color instead.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class StringIds {
    public static int stringA = 2131099676;

    public static int stringB = 2131099687;

    public static int stringC = 2131099688;

    public static int stringD = 2131099689;

    public static int stringE = 2131099693;

    public static int stringF = 2131099784;

    public static int stringG = 2131099795;

    /**
     * Copied from R.color.receiptSecondaryText, so this string-named field holds a color id;
     * stringV below does the same with receiptPrimaryText.
     */
    public static int stringH = R.color.receiptSecondaryText;

    public static int stringI = 2131099803;

    public static int stringJ = 2131099805;

    public static int stringK = 2131099808;

    public static int stringL = 2131100249;

    public static int stringM = 2131100416;

    public static int stringN = 2131100478;

    public static int stringO = 2131100482;

    public static int stringP = 2131100483;

    public static int stringQ = 2131100503;

    public static int stringR = 2131100506;

    public static int stringS = 2131100507;

    public static int stringT = 2131100509;

    public static int stringU = 2131100520;

    public static int stringV = R.color.receiptPrimaryText;

    public static int stringW = 2131100534;

    public static int stringX = 2131100535;

    public static int stringY = 2131100536;

    public static int stringZ = 2131100540;
}
