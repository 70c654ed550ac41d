/*
 * Loads a receipt through ReceiptLoader and sends the outcome to the attached ReceiptView. Each
 * subscription is added to the inherited disposables. Success dismisses progress and shows the
 * data. Failure logs the error, resolves a user message and passes it to the view.
 */
package lt.telrimex.aciu.features.receipt;

import app.injection.BasePresenter;

import app.network.ErrorMessageResolver;

import lt.telrimex.app.R;
import logging.Logger;

public class ReceiptPresenter extends BasePresenter<ReceiptView> {
    private final ReceiptLoader interactor;

    public ReceiptPresenter(ErrorMessageResolver errorMessageResolver, ReceiptLoader interactor) {
        super(errorMessageResolver);
        this.interactor = interactor;
    }

    public void loadReceipt(long receiptId, String date) {
        // Each call adds a new subscription, so calling it on every start subscribes again.
        disposables.add(interactor.loadReceipt(receiptId, date)
                .doOnSubscribe(disposable -> onReceiptNotFound(disposable))
                .subscribe(receiptData -> onReceiptLoaded(receiptData),
                        throwable -> onReceiptError(throwable)));
    }

    private void onReceiptNotFound(io.reactivex.rxjava3.disposables.Disposable disposable) throws Exception {
        getView().showMessage(R.string.receiptNotFoundMessage);
        getView().showReceiptError();
    }

    /**
     * Hides progress before filling the receipt.
     */
    private void onReceiptLoaded(ReceiptLoader.ReceiptData receiptData) throws Exception {
        getView().dismissProgress();
        getView().showReceipt(receiptData);
    }

    /**
     * Logs first, then hides progress and hands the view both the throwable and the message
     * resolved from it.
     */
    private void onReceiptError(Throwable throwable) throws Exception {
        Logger.logError(throwable);
        getView().dismissProgress();
        String message = errorHandler.getErrorMessage(throwable);
        getView().handleErrorWithReplace(throwable, message, true);
    }

    /**
     * On null, progress is dismissed on the view that was attached before; takeView then stores
     * the new value.
     */
    public void attachView(ReceiptView view) {
        if (view == null) {
            getView().dismissProgress();
        }
        super.takeView(view);
    }
}
