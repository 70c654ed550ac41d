package app.banner

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AdSwipeBinding
import com.facebook.drawee.view.SimpleDraweeView
import lt.telrimex.aciu.model.Banner

/**
 * One row of the offers catalogue holding all banners in a swipeable pager with page dots. The pager
 * turns to the next banner every few seconds while the row is attached; a swipe is reported to the
 * [SelectionListener].
 */
class BannerViewHolder(
    private val binding: AdSwipeBinding,
    private val selectionListener: SelectionListener
) : RecyclerView.ViewHolder(binding.root) {

    /** Told the position of each banner the user or the auto-scroll selects. */
    interface SelectionListener {
        fun onBannerSelected(position: Int)
    }

    private val handler = Handler(Looper.getMainLooper())
    private var banners: List<Banner> = emptyList()
    private var onBannerClick: (Banner) -> Unit = {}

    private val autoScroll = object : Runnable {
        override fun run() {
            val count = banners.size
            if (count > 1) {
                binding.viewPager.setCurrentItem((binding.viewPager.currentItem + 1) % count, true)
            }
            handler.postDelayed(this, AUTO_SCROLL_DELAY_MS)
        }
    }

    private val pagerAdapter = object : PagerAdapter() {
        override fun getCount(): Int = banners.size

        override fun isViewFromObject(view: View, item: Any): Boolean = view === item

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val banner = banners[position]
            val image = SimpleDraweeView(container.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                adjustViewBounds = true
                aspectRatio = BANNER_ASPECT_RATIO
                setImageURI(banner.imageUrl ?: banner.image)
                setOnClickListener { onBannerClick(banner) }
            }
            container.addView(image)
            return image
        }

        override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
            container.removeView(item as View)
        }

        // Forces every page to be rebuilt when the banner list changes.
        override fun getItemPosition(item: Any): Int = POSITION_NONE
    }

    init {
        binding.viewPager.adapter = pagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.pageIndicators.setIndicatorPosition(position)
                selectionListener.onBannerSelected(position)
            }
        })
    }

    /** Shows [banners] from the first one; the row is hidden when there are none. */
    fun bind(banners: List<Banner>, onBannerClick: (Banner) -> Unit) {
        this.banners = banners
        this.onBannerClick = onBannerClick
        binding.root.isVisible = banners.isNotEmpty()
        pagerAdapter.notifyDataSetChanged()
        binding.viewPager.setCurrentItem(0, false)
        binding.pageIndicators.isVisible = banners.size > 1
        binding.pageIndicators.setIndicatorCount(banners.size)
        binding.pageIndicators.setIndicatorPosition(0)
    }

    /** Starts the auto-scroll; called when the row is attached to the window. */
    fun onAttached() {
        handler.removeCallbacks(autoScroll)
        handler.postDelayed(autoScroll, AUTO_SCROLL_DELAY_MS)
    }

    /** Stops the auto-scroll; called when the row is detached from the window. */
    fun onDetached() {
        handler.removeCallbacks(autoScroll)
    }

    private companion object {
        const val AUTO_SCROLL_DELAY_MS = 5000L
        const val BANNER_ASPECT_RATIO = 2f
    }
}
