/*
 * Holds one cart row's display values as preformatted strings. A list adapter's DiffUtil matches
 * rows by barcode and rebinds a row when any of its fields changes.
 */
package lt.telrimex.aciu.features.sg.cart

import androidx.recyclerview.widget.DiffUtil

data class SGCartItem(
    val id: Int = 0,
    val barcode: String = "",
    val name: String = "",
    val price: String = "",
    val discountName: String = "",
    val discount: String = "",
    val depositName: String = "",
    val deposit: String = "",
    val amount: String = "",
    val amountWithUnit: String = "",
    val editable: Boolean = false,
    val forceUpdateValue: String = ""
) {
    class CartItemDiffCallback : DiffUtil.ItemCallback<SGCartItem>() {
        override fun areItemsTheSame(oldItem: SGCartItem, newItem: SGCartItem): Boolean {
            // Rows that share a barcode count as the same item, even when their ids differ.
            return oldItem.barcode == newItem.barcode
        }

        override fun areContentsTheSame(oldItem: SGCartItem, newItem: SGCartItem): Boolean {
            // Data class equality covers every field, so a change to forceUpdateValue alone still
            // triggers a rebind.
            return oldItem == newItem
        }

    }

}

/** The cart row under the name the cart screen and its view model use. */
typealias CartItem = SGCartItem
