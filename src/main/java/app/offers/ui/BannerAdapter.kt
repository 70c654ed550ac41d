/*
 * Feeds a RecyclerView in which each item is a whole list of banners, handed with the click
 * callback to a BannerViewHolder inflated from AdSwipeBinding. All holders share one selection
 * listener that logs the position and sends a banner-swipe analytics event. Attach and detach
 * callbacks are relayed to the holder, and setBanners replaces the backing list in place before a
 * full refresh.
 */
package app.offers.ui

import timber.log.Timber
import analytics.AnalyticsTracker
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.analytics.PromotionsEvents
import app.banner.BannerViewHolder
import app.ui.binding.AdSwipeBinding
import app.network2.dpToPx
import lt.telrimex.aciu.model.Banner

class BannerAdapter(
    private val onBannerClick: (Banner) -> Unit,
    private val tracker: AnalyticsTracker,
    private val banners: MutableList<List<Banner>> = mutableListOf(),
) : RecyclerView.Adapter<BannerViewHolder>() {

    /**
     * One instance is created per adapter and passed to every holder, so swipe tracking does not
     * depend on which holder reports it.
     */
    private val listener = object : BannerViewHolder.SelectionListener {

        override fun onBannerSelected(position: Int) {
            Timber.d("onBannerSelected: %d", position)
            tracker.onEvent(PromotionsEvents.promotionsBannerSwipe())
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val binding: AdSwipeBinding =
            AdSwipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BannerViewHolder(binding, listener)
    }

    /**
     * Relayed so the holder learns each time its view enters or leaves the window.
     */
    override fun onViewAttachedToWindow(holder: BannerViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.onAttached()
    }

    override fun onViewDetachedFromWindow(holder: BannerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached()
    }

    /**
     * Every position reports the same constant, so any recycled holder can be reused for any page.
     */
    override fun getItemViewType(position: Int): Int {
        return singleViewType
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        holder.bind(banners[position], onBannerClick)

        val context = holder.itemView.context
        // 5 dp converted to pixels for the current screen density, applied as left and right
        // padding only.
        val margin = context.dpToPx(5)
        holder.itemView.setPadding(margin, 0, margin, 0)
    }

    fun setBanners(banners: List<List<Banner>>) {
        // Clears and refills the same list object, because the field is a val and cannot be
        // reassigned.
        this.banners.clear()
        this.banners += banners
        notifyDataSetChanged()
    }

    override fun getItemCount() = banners.size

    companion object {
        const val singleViewType = 2

    }
}
