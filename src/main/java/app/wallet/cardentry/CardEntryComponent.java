package app.wallet.cardentry;

import lt.telrimex.aciu.features.wallet.entercard.WalletEnterCardController;

/**
 * Injects the card-details entry screen's members; called from EnterCardFragmentBase.inject at most once per fragment.
 */
public interface CardEntryComponent {

    void inject(WalletEnterCardController walletEnterCardController);
}
