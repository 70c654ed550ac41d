/*
 * Shows a yearly savings summary above a tabbed month pager. The presenter is attached in onStart,
 * where it is also asked for the year held in currentDate, and detached in onStop. Selecting a tab
 * whose month falls in another year replaces currentDate and requests that year. Results arrive
 * through showSavingsStatistics, which fills the five amount views and reveals the content layout.
 * createContent must run before onViewCreated, because it creates both the binding and the adapter
 * that the pager setup reads.
 */
package lt.telrimex.aciu.features.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import app.analytics.CardHistoryEvents
import app.network2.MoneyFormatter
import app.savings.MonthPagerAdapter
import app.savings.SavingsView
import app.savings.StatisticsSavingsPresenter
import app.ui.binding.CurrencyTabsBinding
import app.util2.ViewUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.common.ui.main.CurrencyType
import lt.telrimex.aciu.model.SettingDomainModel
import java.util.Calendar
import javax.inject.Inject

@AndroidEntryPoint
class StatisticsController : HiltStatisticsFragment(), SavingsView {
    @Inject
    lateinit var presenter: StatisticsSavingsPresenter

    private var _binding: CurrencyTabsBinding? = null
    /**
     * Throws a NullPointerException if read before createContent has assigned _binding.
     */
    private val binding get() = _binding!!

    private lateinit var monthsAdapter: MonthPagerAdapter
    /**
     * Only the YEAR field is ever read. It starts at the current date and afterwards holds the
     * month of the last tab that changed the year.
     */
    private var currentDate: Calendar = Calendar.getInstance()

    override val headerText: String
        get() = getString(R.string.statisticsTitle)

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CurrencyTabsBinding.inflate(inflater)
        // A new adapter is built for each inflated view, with this fragment as its host.
        monthsAdapter = MonthPagerAdapter(this)
        return binding.root
    }

    override fun shouldShowTopBar() = true

    /**
     * Reaches into the tab strip, which is the TabLayout's first child, and toggles every tab
     * view's clickability. A null argument throws at the non-null assertion below.
     */
    fun setTabsDisabled(disabled: Boolean?) {
        (binding.tabLayout.getChildAt(0) as LinearLayout).apply {
            isEnabled = !disabled!!
            for (i in 0 until childCount) {
                getChildAt(i).isClickable = !disabled
            }
        }
    }

    override val screenName: String
        get() = getString(R.string.statisticsTag)

    override fun onStart() {
        super.onStart()
        presenter.view = this
        // Runs on every start, so returning to the screen reloads the year last chosen through the
        // tabs, not necessarily the current year.
        presenter.loadSavings(0, currentDate[Calendar.YEAR])
        tracker.onEvent(CardHistoryEvents.cardHistoryViewed())
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewPager = binding.pager
        (viewPager.getChildAt(0) as RecyclerView).overScrollMode = RecyclerView.OVER_SCROLL_NEVER
        viewPager.adapter = monthsAdapter
        // Keeps one page on each side of the visible page attached.
        viewPager.offscreenPageLimit = 1
        val tabLayout = binding.tabLayout
        // Labels are 1-based: position 0 gets "OBJECT 1".
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = "OBJECT ${(position + 1)}"
        }.attach()
        // Jumps to the last page without animation. With 12 items it jumps to position 11. The tab
        // listener is added after this jump, so it is not told about this initial selection.
        viewPager.setCurrentItem(monthsAdapter.itemCount - 1, false)
        val pageMargin = ViewUtils.dpToPx(requireActivity(), 24)
        viewPager.setPageTransformer(MarginPageTransformer(pageMargin))

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only a change of year triggers a load. Moving between two months of the same
                // year reuses the data already shown.
                if (!(monthsAdapter.getMonthCalendar(tab.position)[Calendar.YEAR]
                        == currentDate[Calendar.YEAR])
                ) {
                    currentDate = monthsAdapter.getMonthCalendar(tab.position)
                    presenter.loadSavings(0, monthsAdapter.getMonthCalendar(tab.position)[Calendar.YEAR])
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}

        })

        // Neutral currency until data arrives. currencyFour and currencyFive never get a currency
        // type in showSavingsStatistics, so they keep NONE.
        binding.balanceText.setCurrencyType(CurrencyType.NONE)
        binding.currencyTwo.setCurrencyType(CurrencyType.NONE)
        binding.currencyFour.setCurrencyType(CurrencyType.NONE)
        binding.currencyFive.setCurrencyType(CurrencyType.NONE)
        binding.currencyThree.setCurrencyType(CurrencyType.NONE)
        setTabsDisabled(false)
    }

    override fun showSavingsStatistics(
        year: Int,
        aciuTotalDiscount: Int,
        otherTotalDiscount: Int,
        usedMaximaMoney: Int,
        earnedMaximaMoney: Int,
        savedUpTotal: Int,
        currencySetting: SettingDomainModel,
    ) {
        // The content stays hidden until the first result is shown.
        binding.contentLayout.visibility = View.VISIBLE
        binding.textSix.text = getString(R.string.statisticsYearTitle, year)
        binding.balanceText.setTotal(MoneyFormatter.format(aciuTotalDiscount))
        binding.balanceText.setCurrencyType(CurrencyType.from(currencySetting.value))
        binding.currencyTwo.setTotal(MoneyFormatter.format(otherTotalDiscount))
        binding.currencyTwo.setCurrencyType(CurrencyType.from(currencySetting.value))
        binding.currencyFour.setTotal(MoneyFormatter.format(usedMaximaMoney))
        binding.currencyFive.setTotal(MoneyFormatter.format(earnedMaximaMoney))
        binding.currencyThree.setCurrencyType(CurrencyType.from(currencySetting.value))
        binding.currencyThree.setTotal(MoneyFormatter.format(savedUpTotal))
        binding.textFive.text = getString(R.string.statisticsYearNote, year)
    }
}
