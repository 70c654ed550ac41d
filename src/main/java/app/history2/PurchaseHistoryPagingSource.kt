/*
 * Loads purchase history one server page at a time, moving backwards month by month from the
 * current month. Each PagingKey names a month and a 1-based page position within it. loadSingle
 * fetches that page, buildPage turns it into header and payment rows, and nextKey and previousKey
 * work out the neighbouring keys. When a month runs out, its last position is stored in the key's
 * map, so previousKey can later step back into that month's final page. Paging stops once the
 * month five months back is exhausted.
 */
package app.history2

import timber.log.Timber
import android.content.Context
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.network2.MoneyFormatter
import app.repository.PurchaseHistoryApi
import app.util2.DateUtils
import io.reactivex.rxjava3.core.Single
import java.util.Calendar
import lt.telrimex.app.R
import lt.telrimex.aciu.model.PaymentType
import lt.telrimex.aciu.model.PurchaseHistory
import lt.telrimex.aciu.model.response.PurchaseHistoryResponse
import androidx.paging.rxjava3.RxPagingSource

class PurchaseHistoryPagingSource(
    private val context: Context,
    private val mobileOnly: Boolean,
    private val purchaseHistoryRepository: PurchaseHistoryApi
) : RxPagingSource<PurchaseHistoryPagingSource.PagingKey, HistoryRow>() {
    /**
     * A null refresh key makes any refresh restart at page 1 of the current month.
     */
    override fun getRefreshKey(state: PagingState<PurchaseHistoryPagingSource.PagingKey, HistoryRow>): PurchaseHistoryPagingSource.PagingKey? = null

    override fun loadSingle(params: LoadParams<PagingKey>): Single<LoadResult<PagingKey, HistoryRow>> {
        val currentDate = Calendar.getInstance()

        // With no key (initial load or refresh) the defaults are page 1 of the current month;
        // Calendar months are 0-based, hence the +1.
        val position = params.key?.position ?: 1
        val year = params.key?.year ?: currentDate[Calendar.YEAR]
        val month = params.key?.month ?: (currentDate[Calendar.MONTH] + 1)
        val calendarChangePositions = params.key?.calendarChangePositions ?: emptyMap()

        val currentKey = PagingKey(position, year, month, calendarChangePositions)

        // If the repository stream ends without a value, firstOrError fails; that error, and any
        // error thrown while building the page, becomes LoadResult.Error below.
        return purchaseHistoryRepository.getPurchaseHistory(year, month, position, mobileOnly)
            .firstOrError()
            .map { buildPage(it, currentKey) }
            .onErrorReturn {
                Timber.e(it)
                LoadResult.Error(it)
            }
    }

    private fun nextKey(isEndDateReached: Boolean, isLastPage: Boolean, currentKey: PagingKey): PagingKey? {
        return when {
            // The oldest allowed month has run out of records, so there are no further pages.
            isEndDateReached && isLastPage -> null
            isLastPage -> {
                // Setting day 1 keeps the month change from rolling over: on the 31st, setting a
                // 30-day month would otherwise land in the following month.
                val nextDate = Calendar.getInstance().apply {
                    set(Calendar.YEAR, currentKey.year)
                    set(Calendar.MONTH, currentKey.month - 1)
                    set(Calendar.DAY_OF_MONTH, 1)

                    // Steps one month back; month 1 wraps to month 12 of the previous year.
                    add(Calendar.MONTH, -1)
                }

                val changedCalendarPositions = hashMapOf<String, Int>().apply {
                    putAll(currentKey.calendarChangePositions)
                    // Records this month's last page, keyed by the year then the month as text,
                    // e.g. year Y and month 3 give "Y3".
                    put(currentKey.year.toString() + currentKey.month.toString(), currentKey.position)
                }
                PagingKey(1, nextDate[Calendar.YEAR], nextDate[Calendar.MONTH] + 1, changedCalendarPositions)
            }
            else -> PagingKey(currentKey.position + 1, currentKey.year, currentKey.month, currentKey.calendarChangePositions)
        }
    }

    private fun previousKey(currentKey: PagingKey, startCalendar: Calendar): PagingKey? {
        return when {
            // Page 1 of the month in startCalendar is the newest data, so nothing comes before it.
            currentKey.position == 1 && currentKey.month == startCalendar[Calendar.MONTH] + 1 && currentKey.year == startCalendar[Calendar.YEAR] -> null
            currentKey.position == 1 -> {
                val prevDate = Calendar.getInstance().apply {
                    set(Calendar.YEAR, currentKey.year)
                    set(Calendar.MONTH, currentKey.month - 1)
                    set(Calendar.DAY_OF_MONTH, 1)
                    // Moves one month forward, to the newer month whose last page sits just before
                    // this one in the list.
                    add(Calendar.MONTH, 1)
                }
                val prevPositionKey =
                    prevDate[Calendar.YEAR].toString() + (prevDate[Calendar.MONTH] + 1).toString()

                // The !! expects nextKey to have stored this month's last position when paging
                // moved past it.
                PagingKey(
                    currentKey.calendarChangePositions[prevPositionKey]!!,
                    prevDate[Calendar.YEAR],
                    prevDate[Calendar.MONTH] + 1,
                    currentKey.calendarChangePositions
                )
            }
            else -> PagingKey(currentKey.position - 1, currentKey.year, currentKey.month, currentKey.calendarChangePositions)
        }
    }

    data class PagingKey(
        val position: Int,
        val year: Int,
        val month: Int,
        val calendarChangePositions: Map<String, Int>
    )

    /**
     * Maps one server record to display strings and resource ids; zero amounts become empty
     * strings instead of formatted zeros.
     */
    private fun toListItem(purchaseHistory: PurchaseHistory): PurchaseHistoryItem {
        val paymentType = purchaseHistory.paymentType
        /**
         * Mixed and other payment types get 0 instead of a drawable id; any other value throws,
         * and the load turns that into an error result.
         */
        val iconId = when (purchaseHistory.paymentType) {
            PaymentType.CASH -> R.drawable.ic_payment_cash
            PaymentType.CARD -> R.drawable.ic_payment_card
            PaymentType.MOBILE -> R.drawable.ic_payment_mobile
            PaymentType.OTHER, PaymentType.MIXED, PaymentType.MIXED_WITH_APP -> 0
            else -> throw IllegalStateException("Unexpected value: " + purchaseHistory.paymentType)
        }

        var payTextId: Int? = null
        if (paymentType != null) {
            when (paymentType) {
                PaymentType.CASH -> payTextId = R.string.payment_cash
                PaymentType.CARD -> payTextId = R.string.payment_card
                PaymentType.MOBILE -> payTextId = R.string.payment_mobile
                PaymentType.OTHER, PaymentType.MIXED, PaymentType.MIXED_WITH_APP -> {}
            }
        }

        val priceText = if (purchaseHistory.sum != 0) {
            MoneyFormatter.format(purchaseHistory.sum).text()
        } else {
            ""
        }

        val discountText = if (purchaseHistory.discount != 0) {
            context.getString(R.string.discount) + " " + MoneyFormatter.format(purchaseHistory.discount).text()
        } else {
            ""
        }

        val maximaMoneyText = if (purchaseHistory.maximaMoney != 0) {
            context.getString(purchaseHistory.maximaMoneyLabel) + " " + MoneyFormatter.format(purchaseHistory.maximaMoney)
                .maximaText()
        } else {
            ""
        }

        val title = purchaseHistory.paymentDate?.let { DateUtils.longDateCommaFormat.format(it) } ?: ""
        val subTitle = purchaseHistory.caption ?: ""

        return PurchaseHistoryItem(
            purchaseHistory.transactionId,
            title,
            subTitle,
            priceText,
            discountText,
            maximaMoneyText,
            payTextId,
            iconId,
            purchaseHistory.hasDigitalReceipt,
            purchaseHistory.cardNo ?: "",
            purchaseHistory.paymentDate,
            paymentType
        )
    }

    private fun buildPage(data: PurchaseHistoryResponse, currentKey: PagingKey): LoadResult<PagingKey, HistoryRow> {
        val items = mutableListOf<HistoryRow>()
        val currentDate = Calendar.getInstance()

        //add header if first page
        if (currentKey.position == 1 && data.purchaseHistory.isNotEmpty()) {
            val headerDate = Calendar.getInstance().apply {
                set(currentKey.year, currentKey.month, 0)
            }
            items.add(HistoryRow.Header(DateUtils.yearMonthNameFormat.format(headerDate.time)))
        }
        data.purchaseHistory.forEach { history ->
            items.add(HistoryRow.Payment(toListItem(history)))
        }

        // Paging therefore ends after the current month and the five months before it.
        val startDate = Calendar.getInstance().apply {
            this.add(Calendar.MONTH, -5) //go 5 months backwards
        }
        val isEndDateReached = currentKey.year == startDate[Calendar.YEAR] && currentKey.month == startDate[Calendar.MONTH] + 1
        // A page shorter than recordsInPage ends the month; a full final page costs one more,
        // empty request before paging moves on.
        val isLastPage = data.purchaseHistory.count() < data.recordsInPage

        return LoadResult.Page(
            data = items,
            prevKey = previousKey(currentKey, currentDate),
            nextKey = nextKey(isEndDateReached, isLastPage, currentKey)
        )
    }
}
