package pager

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import lt.telrimex.app.R

/**
 * The home pager's pages, which are also the bottom menu's items: each slot has its pager position, the id of its
 * menu item view, and the menu item's icon and title. Shop and Scan & Go share one page.
 */
sealed class PagerSlots(
    /** Index of the page in the home pager and of the item in the bottom menu. */
    val position: Int,
    @IdRes val id: Int,
    @DrawableRes val icon: Int,
    @StringRes val title: Int
) {

    /** The same value as [position]. */
    val descriptor: Int
        get() = position

    fun position(): Int = position

    fun index(): Int = position

    /** "My Aciu", the loyalty dashboard; the page home opens on. */
    object ScannerPagerSlot : PagerSlots(0, R.id.menuAciu, R.drawable.ic_menu_aciu, R.string.menu_aciu) {
        /** The checkout page, reached from the Scan & Go check-in. */
        val CHECKOUT: PagerSlots
            get() = ShopPagerSlot
    }

    /** The offers catalogue. */
    object CardPagerSlot : PagerSlots(1, R.id.menuOffers, R.drawable.ic_menu_offers, R.string.menu_offers)

    /** Paying at the till (checkout); the page switches to Scan & Go with the shop type. */
    object ShopPagerSlot : PagerSlots(2, R.id.menuShop, R.drawable.ic_menu_shop, R.string.menu_shop)

    /** Scan & Go, shown on the shop page. */
    object ScanGoPagerSlot : PagerSlots(2, R.id.menuScanGo, R.drawable.ic_menu_shop, R.string.menu_scan_go)

    /** Deposits: a placeholder page, the item opens the deposit voucher scanner. */
    object ProfilePagerSlot : PagerSlots(3, R.id.menuDeposits, R.drawable.ic_menu_deposits, R.string.menu_deposits)

    /** The "More" menu: profile, wallet, consents, feedback. */
    object OffersPagerSlot : PagerSlots(4, R.id.menuMore, R.drawable.ic_menu_more, R.string.menu_more)

    companion object {
        /** The bottom menu's items, in page order. */
        @JvmStatic
        fun menuItems(): List<PagerSlots> =
            listOf(ScannerPagerSlot, CardPagerSlot, ShopPagerSlot, ProfilePagerSlot, OffersPagerSlot)
    }
}
