/*
 * Holds int layout ids: one literal, layoutA, with the rest read from R.layout when the class
 * initialises, so those follow R rather than hard-coded numbers.
 */
package lt.telrimex.app;

/**
 * Resource identifiers.
 */

public final class LayoutIds {
    public static int layoutA = 2131427335;

    // the shopping-list preview's rows (DividerTextBinding, CardTextBinding)
    public static int dividerText = R.layout.divider_text;
    public static int cardText = R.layout.card_text;
    // the shops map (MapSheetBinding)
    public static int mapSheet = R.layout.map_sheet;
    // Layouts that bindings read under these names.
    public static int fourText = R.layout.four_text;
    public static int frameText = R.layout.frame_text;
    public static int imageTextItem = R.layout.image_text_item;
    public static int invoiceDetails = R.layout.invoice_details;
    public static int pinCode = R.layout.pin_code;
    /**
     * Field names and layout names differ in places: scrollForm reads scroll_form_page and
     * textPair reads text_pair_row, so search by the R name when tracing a layout.
     */
    public static int scrollForm = R.layout.scroll_form_page;
    public static int switchRow = R.layout.switch_row;
    public static int textPair = R.layout.text_pair_row;
    public static int webViewScreen = R.layout.web_view_screen;
    public static int footer_item_small = R.layout.footer_item_small;
    public static int receiptScreen = R.layout.receipt_screen;
    // InfoToast's layout
    public static int toastLayout = R.layout.info_toast;
}
