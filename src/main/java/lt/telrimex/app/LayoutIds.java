package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class LayoutIds {
    /**
     * Not final, so read at run time, never inlined as a constant.
     */
    public static int layoutA = 2131427335;

    // the shopping-list preview's rows (DividerTextBinding, CardTextBinding)
    public static int dividerText = R.layout.divider_text;
    public static int cardText = R.layout.card_text;
    // the shops map (MapSheetBinding)
    public static int mapSheet = R.layout.map_sheet;
}
