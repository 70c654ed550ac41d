package app.config

import app.cart.CartItem
import app.checkout.CheckoutConfirmDialog

/**
 * Ignores the dialog receiver and returns CartItem's shared instance.
 */
fun CheckoutConfirmDialog.app(): CartItem {
    return CartItem.getInstance()
}
