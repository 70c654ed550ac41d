/*
 * Single-method callback that receives an AddWebViewControllerEdit through onEdit.
 */
package app.ui;

import lt.telrimex.aciu.features.wallet.webview.AddWebViewControllerEdit;

public interface EditListener {
    void onEdit(AddWebViewControllerEdit controller);
}
