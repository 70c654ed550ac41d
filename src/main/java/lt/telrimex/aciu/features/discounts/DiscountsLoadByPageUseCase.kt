/*
 * Builds the stream of paged discount rows for a set of categories and a search keyword. invoke
 * creates a Pager that loads 15 offers at a time from a fresh DiscountsPagingSource whenever
 * paging needs one, and each emitted PagingData gets header rows inserted between offers by
 * combineRows. With no categories, headers come from headerResolver.selectDiscount and one is
 * added only when it differs from the previous offer's header; with categories,
 * headerResolver.createCategoryChangeDiscount decides from the two offers' category lists.
 */
package lt.telrimex.aciu.features.discounts

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.insertSeparators
import app.gallery.DiscountSelector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import lt.telrimex.aciu.model.OfferCategory
import app.offers.ui.OffersInteractor
import app.repository.OffersApi

class DiscountsLoadByPageUseCase(
    private val offersRepository: OffersApi,
    private val offersUseCase: OffersInteractor,
    private val headerResolver: DiscountSelector
) {

    operator fun invoke(
        categories: List<OfferCategory>,
        keyword: String
    ): Flow<PagingData<DiscountsRow>> {
        return Pager(
            config = PagingConfig(
                pageSize = 15,
                prefetchDistance = 15,
                enablePlaceholders = false,
                initialLoadSize = 15
            ),
            pagingSourceFactory = {
                DiscountsPagingSource(
                    categories,
                    keyword,
                    offersRepository,
                    offersUseCase
                )
            }
        )
            .flow
            .map { data ->
                data.insertSeparators { before, after ->
                    combineRows(after, before, categories)
                }
            }
    }

    // Builds the header row to insert between two offers, or null when none is needed.
    private fun combineRows(
        after: DiscountsRow?,
        before: DiscountsRow?,
        categories: List<OfferCategory>
    ): DiscountsRow.Header? {
        // After the last offer there is nothing to head, so no trailing row is added; before is
        // null ahead of the first offer, which lets that offer get a header.
        if (after == null) return null
        // insertSeparators passes only the source's own rows here, and DiscountsPagingSource emits
        // only Offer rows.
        val beforeOffer = before as DiscountsRow.Offer?
        val afterOffer = after as DiscountsRow.Offer
        val beforeOffersInfo = beforeOffer?.offerInfoViewModel?.offerInfo
        val afterOffersInfo = afterOffer.offerInfoViewModel.offerInfo
        val beforeCategories = beforeOffersInfo?.offerCategories
        val afterCategories = afterOffersInfo.offerCategories
        return if (categories.isEmpty()) {
            val previousHeader = headerResolver.selectDiscount(beforeOffersInfo)
            val currentHeader = headerResolver.selectDiscount(afterOffersInfo)
            // For example, if two consecutive offers resolve to the same header text and resource,
            // takeIf yields null and nothing is inserted between them; a null previous header
            // always lets the current one through.
            currentHeader?.takeIf {
                previousHeader == null || it.header != previousHeader.header || it.headerRes != previousHeader.headerRes
            }?.let { DiscountsRow.Header(it.header, it.headerRes, true) }
        } else {
            if (!afterCategories.isNullOrEmpty()) {
                headerResolver.createCategoryChangeDiscount(beforeCategories, afterCategories)
            } else {
                null
            }
        }
    }
}
