/*
 * Loads discount offers page by page for the paging library through RxJava. Each load asks
 * OffersApi for one page of regular offers, takes its first emission, and turns the response into
 * Offer rows built from OffersInteractor view models; failures are logged and returned as a load
 * error rather than failing the Single.
 */
package lt.telrimex.aciu.features.discounts

import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import io.reactivex.rxjava3.core.Single
import logging.Logger
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.response.RegularOffersResponse
import app.offers.ui.OffersInteractor
import app.repository.OffersApi

class DiscountsPagingSource(
    private val categories: List<OfferCategory>,
    private val keyword: String,
    private val offersRepository: OffersApi,
    private val offersUseCase: OffersInteractor
) : RxPagingSource<Int, DiscountsRow>() {

    /**
     * With no refresh key, params.key is null on refresh and loading starts again from page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, DiscountsRow>): Int? = null

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, DiscountsRow>> {
        val page = params.key ?: 1
        return offersRepository.getRegularOffers(categories, keyword, page)
            .firstOrError()
            .map { it.toPage(page) }
            .onErrorReturn {
                Logger.error(it)
                LoadResult.Error(it)
            }
    }

    private fun RegularOffersResponse.toPage(
        current: Int
    ): LoadResult<Int, DiscountsRow> {
        return LoadResult.Page(
            data = offersUseCase.toViewModels(offers).map { DiscountsRow.Offer(it) },
            prevKey = if (current == 1) null else current - 1,
            nextKey = if (isNextPage) current + 1 else null
        )
    }
}
