/*
 * Display contract for a loaded receipt or a receipt-loading failure.
 */
package lt.telrimex.aciu.features.receipt;

import app.injection.ErrorView;

public interface ReceiptView extends ErrorView {
    void showReceipt(ReceiptLoader.ReceiptData data);

    void showReceiptError();
}
