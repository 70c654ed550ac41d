package receiptinjection;

import lt.telrimex.aciu.features.receipt.web.ReceiptWebFragment;

/** Implemented by the generated component to fill ReceiptWebFragment's dependencies. */
public interface ReceiptWebFragmentInjector {

    void inject(ReceiptWebFragment fragment);
}
