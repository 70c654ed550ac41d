package walletinjection;

import lt.telrimex.aciu.features.wallet.withcard.WalletWithCardViewController;

/**
 * Injects the wallet-with-card screen's members; called from WalletWithCardFragmentBase.inject at most once per fragment.
 */
public interface WalletWithCardViewController_GeneratedInjector {

    void injectWalletWithCardViewController(WalletWithCardViewController walletWithCardViewController);
}
