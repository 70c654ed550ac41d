/*
 * Builds the paged purchase history stream for the presenter and creates a fresh paging source on
 * each refresh.
 */
package app.history2

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.repository.PurchaseHistoryApi
import androidx.paging.rxjava3.flowable
import io.reactivex.rxjava3.core.Flowable
class PurchaseHistoryUseCase(private val purchaseHistoryRepository: PurchaseHistoryApi, private val context: Context) {
    fun getPurchaseHistoryPages(mobileOnly: Boolean): Flowable<PagingData<HistoryRow>> {
        return (
            Pager(
                config = PagingConfig(
                    pageSize = 5,
                    prefetchDistance = 5,
                    enablePlaceholders = true,
                    initialLoadSize = 15
                ),
                pagingSourceFactory = { PurchaseHistoryPagingSource(context, mobileOnly, purchaseHistoryRepository) }
            ).flowable
        )
    }
}
