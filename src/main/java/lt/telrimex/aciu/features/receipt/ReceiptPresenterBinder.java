/*
 * Writes the presenter straight into the field, which relies on package access to
 * ReceiptController.presenter.
 */
package lt.telrimex.aciu.features.receipt;

public final class ReceiptPresenterBinder {
    public static void bindPresenter(ReceiptController fragment, ReceiptPresenter presenter) {
        fragment.presenter = presenter;
    }
}
