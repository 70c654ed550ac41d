/*
 * Tells a DiffUtil-backed list, such as the paging adapter that takes a
 * DiffUtil.ItemCallback<DiscountsRow>, whether two DiscountsRow values are the same row and
 * whether their content matches. Both checks first reject rows whose rowType differs, then branch
 * on the view type code: headers match by header text and resource id, offers by their offer info,
 * and any other type never matches. One instance is kept in the companion object and handed out by
 * getInstance().
 */
package lt.telrimex.aciu.features.discounts

import androidx.recyclerview.widget.DiffUtil
import app.offers.ui.ViewType

class CartItem : DiffUtil.ItemCallback<DiscountsRow>() {

    override fun areItemsTheSame(
        oldItem: DiscountsRow,
        newItem: DiscountsRow
    ): Boolean {
        return if (oldItem.rowType != newItem.rowType) {
            false
        } else {
            val viewType = oldItem.rowType.viewType
            when {
                // The casts in each branch rely on DiscountsRow tying every subclass to one
                // ViewType, so a row with the Header code is always a DiscountsRow.Header.
                viewType == ViewType.Header.viewType -> {
                    oldItem as DiscountsRow.Header
                    newItem as DiscountsRow.Header
                    oldItem.isSameHeader(newItem)
                }
                viewType == ViewType.Offer.viewType -> {
                    oldItem as DiscountsRow.Offer
                    newItem as DiscountsRow.Offer
                    oldItem.offerInfoViewModel.offerInfo == newItem.offerInfoViewModel.offerInfo
                }
                else -> false
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: DiscountsRow,
        newItem: DiscountsRow
    ): Boolean {
        return if (oldItem.rowType != newItem.rowType) {
            false
        } else {
            val viewType = oldItem.rowType.viewType
            when {
                viewType == ViewType.Header.viewType -> {
                    oldItem as DiscountsRow.Header
                    newItem as DiscountsRow.Header
                    oldItem.isSameHeader(newItem)
                }
                viewType == ViewType.Offer.viewType -> {
                    oldItem as DiscountsRow.Offer
                    newItem as DiscountsRow.Offer
                    oldItem.offerInfoViewModel.offerInfo.id == newItem.offerInfoViewModel.offerInfo.id
                }
                else -> false
            }
        }
    }

    companion object {
        private val shared = CartItem()

        /** The one shared callback (app.config's CheckoutConfirmDialog.app() hands it out). */
        @JvmStatic
        fun getInstance(): CartItem = shared
    }
}
