/*
 * Hosts the purchase history screen as a pager with two tabs: the view is inflated into a
 * TabPagerBinding, the pager gets a ListFilterPagerAdapter, and TabLayoutMediator builds the tabs
 * through configureTab. The binding exists only between createContent and onDestroyView. Between
 * onStart and onStop the fragment is attached as the tracker's view, and each start reports the
 * screen. setTouchEnabled can block touches on the second tab, and only works while the view
 * exists.
 */
package lt.telrimex.aciu.features.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.history.ListFilterPagerAdapter
import app.history.ScreenTracker
import app.injection.ErrorView
import lt.telrimex.app.R
class PurchaseHistoryHomeController : PurchaseHistoryFragmentBase(),
    ErrorView {
    /**
     * Must be assigned before onStart runs; otherwise Kotlin throws
     * UninitializedPropertyAccessException at the first access.
     */
    lateinit var purchaseHistoryHomePresenter: ScreenTracker

    private var pagerAdapter: ListFilterPagerAdapter? = null

    private var _binding: TabPagerBinding? = null

    /**
     * Non-null view of _binding, valid only from createContent until onDestroyView clears it; any
     * other access throws NullPointerException.
     */
    private val binding: TabPagerBinding
        get() = _binding!!

    override val headerText: String
        get() = resources.getString(R.string.purchase_history_header)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment machinery adds the returned root to the
        // container itself.
        this._binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun shouldShowTopBar(): Boolean = true

    fun setTouchEnabled(enable: Boolean) {
        // Depends on the TabLayout's first child being the strip that holds the tab views;
        // anything else makes this cast throw ClassCastException.
        val tabStrip = binding.tabs.getChildAt(0) as LinearLayout
        // With fewer than two tabs nothing changes. Each call replaces the earlier listener, so
        // the last call decides whether the second tab reacts.
        if (tabStrip.childCount > 1) {
            // Consumes touches on the second tab while touch is disabled
            tabStrip.getChildAt(1).setOnTouchListener { _: View, _: MotionEvent ->
                !enable
            }
        }
    }

    override val screenName: String
        get() = resources.getString(R.string.purchase_history_screen_name)

    override fun onDestroyView() {
        // Cleared before super so the view hierarchy is not held past destruction; after this,
        // binding and setTouchEnabled throw.
        this._binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view is set before trackScreen so the tracker can reach the fragment while it
        // reports; onStop clears it again.
        this.purchaseHistoryHomePresenter.view = this
        this.purchaseHistoryHomePresenter.trackScreen()
    }

    override fun onStop() {
        super.onStop()
        this.purchaseHistoryHomePresenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.pagerAdapter = ListFilterPagerAdapter(this)
        // Swiping is off, so pages change only when a tab is tapped.
        binding.pager.isUserInputEnabled = false
        // Keeps one neighbouring page created on each side of the current one.
        binding.pager.offscreenPageLimit = 1
        binding.pager.adapter = pagerAdapter

        // The mediator calls configureTab once per adapter position to create the matching tab.
        TabLayoutMediator(
            binding.tabs,
            binding.pager
        ) { tab: TabLayout.Tab, i: Int ->
            configureTab(tab, i)
        }.attach()
    }

    companion object {
        private fun configureTab(tab: TabLayout.Tab, i: Int) {
            // Position 0 gets the first tab's id and title; any other position, for example 1,
            // falls through to the second tab's id and title.
            if (i == 0) {
                tab.setId(R.id.purchase_history_first_tab)
                tab.setText(R.string.purchase_history_first_tab_title)
                return
            }
            tab.setId(R.id.purchase_history_second_tab)
            tab.setText(R.string.purchase_history_second_tab_title)
        }
    }
}
