/*
 * Sends an analytics event when the user scrolls the offers list to where the all-offers header is
 * in view. attach stores the binding and registers the scroll listener, detach unregisters it and
 * drops the binding, and reset clears isScrolling so the event can be sent again. isScrolling is
 * the state shared between the listener and reset.
 */
package lt.telrimex.aciu.features.discounts

import analytics.AnalyticsTracker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.OffersListBinding
import app.analytics.PromotionsEvents

class DiscountsScrollTracker(
    private val tracker: AnalyticsTracker
) {

    private var binding: OffersListBinding? = null
    private var isScrolling = false

    // Reports the all-offers header once it becomes visible, until reset() is called.
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isScrolling) return
                val binding = binding ?: return
                // The cast requires the list to use a LinearLayoutManager; any other layout
                // manager throws ClassCastException here.
                val layoutManager = binding.offersList.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
                for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val vh = recyclerView.findViewHolderForAdapterPosition(i)
                    if (vh is CheckoutConfirmDialog.HeaderViewHolder && vh.shown) {
                        // Once set, every later onScrolled returns at its first check until
                        // reset() clears the flag.
                        isScrolling = true
                        tracker.onEvent(PromotionsEvents.promotionsAllOffersSeen())
                    }
                }
            }
        }

    fun attach(binding: OffersListBinding) {
        this.binding = binding
        binding.offersList.addOnScrollListener(scrollListener)
    }

    fun detach() {
        // After detach the listener no longer fires, and the null binding would also make it
        // return early.
        binding?.offersList?.removeOnScrollListener(scrollListener)
        binding = null
    }

    fun reset() {
        isScrolling = false
    }
}
