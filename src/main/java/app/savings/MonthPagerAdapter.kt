package app.savings

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import java.util.Calendar
import statistics.MonthStatisticsFragment

class MonthPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    /**
     * Six pages: the current month and the five months before it.
     */
    override fun getItemCount() = 6

    override fun createFragment(position: Int): Fragment {
        return MonthStatisticsFragment.newInstance(getMonthCalendar(position).time)
    }

    // The last page is the current month; earlier pages go back one month each
    fun getMonthCalendar(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        // With six items, position 5 adds 0 months and position 0 subtracts 5. Calendar clamps the
        // day, so March 31 minus one month gives the last day of February.
        calendar.add(Calendar.MONTH, (position - (itemCount - 1)))
        return calendar
    }
}
