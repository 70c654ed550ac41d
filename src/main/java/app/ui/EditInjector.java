/*
 * Assigns the given presenter straight to the addCardWebViewPresenter field of an
 * AddWebViewControllerEdit, replacing any earlier value, with no null check.
 */
package app.ui;

import lt.telrimex.aciu.features.wallet.webview.AddWebViewControllerEdit;
import lt.telrimex.aciu.features.wallet.webview.AddWebViewPresenter;

public final class EditInjector {
    public static void injectAddCardWebViewPresenter(AddWebViewControllerEdit instance, AddWebViewPresenter presenter) {
        instance.addCardWebViewPresenter = presenter;
    }
}
