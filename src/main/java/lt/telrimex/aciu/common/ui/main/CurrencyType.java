/*
 * Lists the supported currencies, each pairing a display symbol with a code; from looks up the
 * constant by code.
 */
package lt.telrimex.aciu.common.ui.main;

import java.util.NoSuchElementException;

public enum CurrencyType {
    NONE("", ""),
    EURO("€", "EUR");

    private final String currencySymbol;
    private final String currencyCode;

    CurrencyType(String currencySymbol, String currencyCode) {
        this.currencySymbol = currencySymbol;
        this.currencyCode = currencyCode;
    }

    public static CurrencyType from(String currencyCode) {
        for (CurrencyType type: values()) {
            // Calls equals on the argument, so a null code throws NullPointerException; "EUR"
            // returns EURO, and an unknown code throws NoSuchElementException.
            if (currencyCode.equals(type.currencyCode)) {
                return type;
            }
        }
        throw new NoSuchElementException("currency type doesn't exists");
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
