/*
 * Hosts five pager pages, each a navigation host built from a navigation graph, on behalf of a
 * HomeController. The shop page and the scan-and-go page are built from the current shop type, and
 * from the selected shop when one is set. Stable page ids let the pager tell when a page must be
 * rebuilt. Shop type changes go through setShopType, which also rebuilds the id list. The type
 * survives recreation by writing it with saveShopType and handing that bundle back to the
 * constructor.
 */
package app.restriction

import timber.log.Timber
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.checkout.CheckoutArgs
import pager.PagerSlots
import app.state.SGCheckinFragmentArgs
import lt.telrimex.app.R
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.features.shop.ShopType

class HomePagerAdapter(
    homeController: HomeController,
    var withCard: Boolean,
    savedInstanceState: Bundle?
) : FragmentStateAdapter(homeController) {

    companion object {
        private const val STATE_SHOP_TYPE = "pager_shop_type"
    }

    /**
     * Starts as CHECKOUT and is replaced from the saved bundle in init when one is present.
     */
    private var shopType: ShopType = ShopType.CHECKOUT

    /**
     * Kept in step with shopType; getItemId and containsItem read this list, so it must be rebuilt
     * whenever the type changes.
     */
    private var pageIds: List<Long> = buildPageIds(shopType)

    private var selectedShop: SgShop? = null

    override fun getItemCount(): Int {
        return 5
    }

    /**
     * FragmentStateAdapter keys pages by this id, so a changed id makes the pager discard the old
     * fragment and call createFragment again.
     */
    override fun getItemId(position: Int): Long {
        return pageIds[position]
    }

    /**
     * Must agree with getItemId, since the pager uses it to decide whether a kept fragment still
     * belongs to a current page.
     */
    override fun containsItem(itemId: Long): Boolean {
        return pageIds.contains(itemId)
    }

    /**
     * Runs after the property initializers above it, so shopType and pageIds exist before
     * setShopType overwrites them. A missing or null saved value falls back to CHECKOUT.
     */
    init {
        savedInstanceState?.let {
            setShopType(it.getParcelable<ShopType>(STATE_SHOP_TYPE) ?: ShopType.CHECKOUT)
        }
    }

    // The id after the shop slot depends on the shop type, so that page is recreated when the type changes.
    private fun buildPageIds(shopType: ShopType): List<Long> {
        // The list is indexed from 0, so index i holds i + 1. The match lands on index
        // ShopPagerSlot.position: with a shop slot of 2 and a type index of 1, index 2 holds 4
        // instead of 3.
        return (1..5).map { position ->
            when (position) {
                PagerSlots.ShopPagerSlot.position + 1 -> position + shopType.index.toLong()
                else -> position.toLong()
            }
        }
    }

    override fun createFragment(position: Int): Fragment {
        Timber.d("createFragment: %d", position)
        return when (position) {
            PagerSlots.ScannerPagerSlot.position -> NavHostFragment.create(
                R.navigation.graph_scanner
            )
            PagerSlots.CardPagerSlot.position -> NavHostFragment.create(
                R.navigation.graph_card
            )
            // Both slots build the same page from shopType, so they show the same kind of flow.
            PagerSlots.ShopPagerSlot.position,
            PagerSlots.ScanGoPagerSlot.position -> when (shopType) {
                ShopType.CHECKOUT -> {
                    val args = CheckoutArgs.CheckoutArgsBuilder(withCard)
                        .build()
                        .toBundle()
                    NavHostFragment.create(R.navigation.graph_checkout, args)
                }
                ShopType.SCAN_AND_GO -> {
                    // A shop set through setSelectedShop opens the check-in graph for that shop.
                    // Otherwise the general scan-and-go graph is shown. A later change of shop
                    // does not alter an already created page.
                    selectedShop?.let { shop ->
                        val args = SGCheckinFragmentArgs.SGCheckinFragmentArgsBuilder(shop)
                            .build().toBundle()
                        NavHostFragment.create(R.navigation.graph_sg_checkin, args)
                    } ?: NavHostFragment.create(R.navigation.graph_scan_and_go)
                }
            }
            PagerSlots.OffersPagerSlot.position -> NavHostFragment.create(
                R.navigation.graph_offers)
            PagerSlots.ProfilePagerSlot.position -> NavHostFragment.create(
                R.navigation.graph_profile)
            else -> throw IllegalArgumentException()
        }
    }

    fun getShopType(): ShopType {
        return shopType
    }

    fun saveShopType(state: Bundle) {
        state.putParcelable(STATE_SHOP_TYPE, shopType)
    }

    fun setSelectedShop(shop: SgShop?) {
        selectedShop = shop
    }

    /**
     * Only swaps the ids and does not notify the adapter, so the pager sees the change once the
     * adapter is told its data changed.
     */
    fun setShopType(value: ShopType) {
        shopType = value
        pageIds = buildPageIds(value)
    }
}
