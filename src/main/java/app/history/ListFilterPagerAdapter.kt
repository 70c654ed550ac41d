/*
 * Supplies a ViewPager2 with two fixed pages, each a PurchaseHistoryFragment built for one
 * ListFilter value.
 */
package app.history

import androidx.fragment.app.Fragment
import app.history2.PurchaseHistoryFragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ListFilterPagerAdapter(host: Fragment) : FragmentStateAdapter(host) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Positions here must match getItemCount; any position other than 0 or 1 throws
        // IllegalArgumentException.
        return when (position) {
            0 -> PurchaseHistoryFragment.newInstance(ListFilter.ALL)
            1 -> PurchaseHistoryFragment.newInstance(ListFilter.MOBILE)
            else -> throw IllegalArgumentException()
        }
    }
}
