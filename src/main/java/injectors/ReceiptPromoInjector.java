package injectors;

import lt.telrimex.aciu.features.receipt.promo.BelmeRelFragment;

/** Implemented by the generated component to fill BelmeRelFragment's dependencies. */
public interface ReceiptPromoInjector {

    void inject(BelmeRelFragment fragment);
}
