/*
 * Lists the kinds of receipt line, each with a sort position, a title string resource, a title
 * colour and whether it has a divider. ReceiptLineTypeComparator sorts by the order value, which
 * here matches declaration order from 1 to 13. Getters only expose these fixed values.
 */
package lt.telrimex.aciu.features.receipt;

import lt.telrimex.app.StringIds;
import lt.telrimex.app.R;
public enum ReceiptLineType {
    VAT(1, R.string.vatTitle, StringIds.stringH, false),
    SUM_WITHOUT_VAT(2, R.string.sumWithoutVatTitle, StringIds.stringH, false),
    SUM(3, R.string.sumTitle, StringIds.stringV, false),
    /**
     * A title resource of -1 means this line type has no fixed title string attached.
     */
    PAYMENT_TYPE(4, -1, StringIds.stringV, false),
    DISCOUNT_HEADER(5, R.string.discountHeaderTitle, StringIds.stringV, false),
    DISCOUNT(6, -1, StringIds.stringV, false),
    DISCOUNTS_MAXIMA_MONEY(7, R.string.maximaMoneyTitle, StringIds.stringV, false),
    DISCOUNTS_MAXIMA_CARD(8, R.string.maximaCardTitle, StringIds.stringV, false),
    /**
     * DISCOUNTS_SUM is the only type with a divider.
     */
    DISCOUNTS_SUM(9, R.string.discountsSumTitle, StringIds.stringV, true),
    LOYALTY_CARD(10, R.string.loyaltyCardTitle, StringIds.stringV, false),
    USED_MAXIMA_MONEY(11, -1, StringIds.stringV, false),
    RECEIVED_MAXIMA_MONEY(12, -1, StringIds.stringV, false),
    BALANCE_MAXIMA_MONEY(13, -1, StringIds.stringV, false);

    /**
     * The sort key; these values are unique and ascending.
     */
    private final int order;
    private final int titleResId;

    /**
     * Holds a StringIds constant; the table uses two of them, stringH for the tax lines and
     * stringV for the rest.
     */
    private final int titleColor;

    private final boolean divider;

    ReceiptLineType(int order, int titleResId, int titleColor, boolean divider) {
        this.order = order;
        this.titleResId = titleResId;
        this.titleColor = titleColor;
        this.divider = divider;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public boolean hasDivider() {
        return divider;
    }
}
