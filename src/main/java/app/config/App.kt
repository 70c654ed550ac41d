/*
 * Extension on CheckoutConfirmDialog that returns whatever CartItem.getInstance() yields.
 */
package app.config

import lt.telrimex.aciu.features.discounts.CartItem
import lt.telrimex.aciu.features.discounts.CheckoutConfirmDialog

fun CheckoutConfirmDialog.app(): CartItem {
    return CartItem.getInstance()
}
