package wallethelp;

import lt.telrimex.aciu.features.wallet.help.HelpViewController;

/**
 * Injects the card-number help sheet's members; called from HelpFragmentBase.inject at most once per fragment.
 */
public interface HelpComponent {

    void injectHelpView(HelpViewController helpViewController);
}
