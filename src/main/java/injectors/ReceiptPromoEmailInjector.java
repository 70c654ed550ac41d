package injectors;

import lt.telrimex.aciu.features.receipt.promo.BelmeRelEmailFragment;

/** Implemented by the generated component to fill BelmeRelEmailFragment's dependencies. */
public interface ReceiptPromoEmailInjector {

    void inject(BelmeRelEmailFragment fragment);
}
