/*
 * Shows one month's savings figures as a pie chart with amount labels. onViewCreated sets up a
 * non-interactive chart and shows only the progress bar. onStart attaches to the presenter and
 * asks it to load the month stored in the arguments. The presenter then calls showStatistics,
 * which reveals the content, fills the labels and rebuilds the chart. onStop detaches the view, so
 * results that arrive later are dropped by the presenter's null-safe calls.
 */
package statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fonts.AppFonts
import app.network2.MoneyFormatter
import app.ui.binding.ChartBinding
import app.util2.DateUtils
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import androidx.core.content.ContextCompat
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.common.ui.main.CurrencyType
import lt.telrimex.aciu.model.SettingDomainModel
import java.util.Calendar
import java.util.Date

class MonthStatisticsFragment : BaseFragment(), MonthStatisticsView {

    lateinit var presenter: MonthStatisticsPresenter

    /**
     * This non-null accessor is valid only between onCreateView and onDestroyView. Using it
     * outside that window throws NullPointerException.
     */
    private val binding get() = _binding!!

    private var _binding: ChartBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = ChartBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The binding is cleared so the fragment keeps no view references after its view is
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override val screenName: String?
        get() = null

    override fun onStart() {
        super.onStart()
        presenter.view = this
        // This throws if the fragment has no arguments or no date entry, because casting a missing
        // value to Date fails. Only newInstance supplies this argument.
        val date = requireArguments().getSerializable(MONTHS_STATISTICS_DATE_KEY) as Date
        val cal = Calendar.getInstance()
        cal.time = date
        // Calendar.MONTH is zero-based. A date in March gives 2, so the presenter receives 3.
        val month = cal.get(Calendar.MONTH) + 1
        val year = cal.get(Calendar.YEAR)
        // Loading runs on every onStart, so coming back to the fragment fetches the statistics
        // again.
        presenter.loadStatistics(date, month, year)
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Percentages, the hole, entry labels, centre text, description and legend are all off,
        // and touch is disabled. The chart only shows slice proportions.
        binding.pieChart.let { chart ->
            chart.setUsePercentValues(false)
            chart.setDrawHoleEnabled(false)
            chart.setDrawEntryLabels(false)
            chart.setDrawCenterText(false)
            chart.setDescription(null)
            chart.setRotationEnabled(false)
            chart.isClickable = false
            chart.setTouchEnabled(false)
            chart.legend.setEnabled(false)
        }
        // Currency is hidden at first. Later, showStatistics sets it from the setting for
        // amountOne, amountThree and amountFour, while amountTwo and amountFive keep NONE.
        binding.amountThree.currencyType = CurrencyType.NONE
        binding.amountOne.currencyType = CurrencyType.NONE
        binding.amountTwo.currencyType = CurrencyType.NONE
        binding.amountFive.currencyType = CurrencyType.NONE
        binding.amountFour.currencyType = CurrencyType.NONE
        // The content stays hidden until data arrives. INVISIBLE, unlike GONE, keeps the content's
        // layout space reserved.
        binding.pieChart.visibility = View.INVISIBLE
        binding.layoutTwo.visibility = View.INVISIBLE
        binding.progressBar.visibility = View.VISIBLE
        binding.layoutOne.visibility = View.INVISIBLE
        binding.progressBar.circleStroke.visibility = View.GONE
    }

    override fun showStatistics(
        date: Date,
        loyaltyDiscounts: Int,
        otherDiscounts: Int,
        usedMaximaMoney: Int,
        receivedMaximaMoney: Int,
        savedUpTotal: Int,
        currencySetting: SettingDomainModel
    ) {
        binding.pieChart.visibility = View.VISIBLE
        binding.layoutTwo.visibility = View.VISIBLE
        binding.progressBar.visibility = View.INVISIBLE
        binding.layoutOne.visibility = View.VISIBLE
        // The chart animates along Y over 1400 ms with ease-in-out.
        binding.pieChart.animateY(1400, Easing.EaseInOutQuad)
        setDateLabels(date)
        with(binding.amountOne) {
            // The amounts arrive as Int values and are formatted by MoneyFormatter before display.
            setTotal(MoneyFormatter.format(loyaltyDiscounts))
            currencyType = CurrencyType.from(currencySetting.value)
            setTextSize(15)
        }
        with(binding.amountThree) {
            setTotal(MoneyFormatter.format(otherDiscounts))
            setTextSize(15)
            currencyType = CurrencyType.from(currencySetting.value)
        }
        with(binding.amountFive) {
            setTotal(MoneyFormatter.format(usedMaximaMoney))
            setTextSize(15)
        }
        with(binding.amountTwo) {
            setTotal(MoneyFormatter.format(receivedMaximaMoney))
            setTextSize(15)
        }
        // Only these three values become slices. receivedMaximaMoney and savedUpTotal appear only
        // as labels.
        updateChart(loyaltyDiscounts, otherDiscounts, usedMaximaMoney)
        binding.textEight.text = resources.getString(R.string.savedUpLabel)
        binding.amountFour.currencyType = CurrencyType.from(currencySetting.value)
        binding.amountFour.setTotal(MoneyFormatter.format(savedUpTotal))
        binding.amountFour.setTextSize(13)
    }

    private fun setDateLabels(date: Date) {
        val month = DateUtils.monthNameFormat.format(date)
        val year = DateUtils.yearFormat.format(date)
        // The year uses the regular face and the month name uses the bold face.
        binding.textFour.typeface = AppFonts.getProximaNovaRegular()
        binding.textFive.typeface = AppFonts.getProximaNovaBold()
        binding.textFour.text = year
        binding.textFive.text = month
    }

    private fun updateChart(
        aciuTotalDiscount: Int,
        otherTotalDiscount: Int,
        usedMaximaMoney: Int
    ) {
        val values: MutableList<PieEntry> = ArrayList()
        // With nothing to show, a single placeholder slice fills the chart.
        if (aciuTotalDiscount == 0 && otherTotalDiscount == 0 && usedMaximaMoney == 0) {
            values.add(PieEntry(1f))
        } else {
            // Slice order must match the colour order below: aciu discount, other discount, then
            // used money. For example, 30, 10 and 0 split the chart 75% and 25%, and the zero
            // value gets an empty slice.
            values.add(PieEntry(aciuTotalDiscount.toFloat()))
            values.add(PieEntry(otherTotalDiscount.toFloat()))
            values.add(PieEntry(usedMaximaMoney.toFloat()))
        }
        val dataSet = PieDataSet(values, "")
        dataSet.setDrawIcons(false)
        dataSet.setSliceSpace(0f)
        // Zero slice spacing and selection shift keep the slices flush with no offset.
        dataSet.setSelectionShift(0f)

        val colors = ArrayList<Int>()
        // The all-zero test is repeated so the single placeholder slice gets exactly one colour,
        // the empty-chart colour.
        if (aciuTotalDiscount == 0 && otherTotalDiscount == 0 && usedMaximaMoney == 0) {
            colors.add(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.emptyChartColor
                )
            )
        } else {
            colors.add(ContextCompat.getColor(requireActivity(), R.color.aciuDiscountColor))
            colors.add(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.otherDiscountColor
                )
            )
            colors.add(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.usedMaximaMoneyColor
                )
            )
        }
        dataSet.setColors(colors)
        // Value labels are off, like entry labels and the legend.
        dataSet.setDrawValues(false)

        val data = PieData(dataSet)

        binding.pieChart.setData(data)
        // Any previous highlight is cleared, then invalidate redraws the chart with the new data.
        binding.pieChart.highlightValues(null)
        binding.pieChart.invalidate()
    }

    companion object {
        private const val MONTHS_STATISTICS_DATE_KEY = "MONTHS_STATISTICS_DATE_KEY"

        /**
         * The date is stored as a Serializable argument, so it survives fragment recreation and
         * onStart can read it back.
         */
        fun newInstance(date: Date): MonthStatisticsFragment {
            val bundle = Bundle()
            bundle.putSerializable(MONTHS_STATISTICS_DATE_KEY, date)
            val fragment = MonthStatisticsFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

}
