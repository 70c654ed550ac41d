/*
 * Loads shops from the repository and turns them into rows for the view: either search matches, or
 * the full list split by headers. Each filterShops call disposes the previous subscription. It
 * then maps every emitted shop list through ShopFilter and passes the result to
 * ShopsLoadedHandler, or a failure to ShopsErrorHandler. The isFiltering flag comes from whether
 * the search text is empty, and it is used both in the mapping and in the display call.
 */
package lt.telrimex.aciu.features.map.shops

import lt.telrimex.app.R
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.aciu.model.shop.BaseListItem
import lt.telrimex.aciu.model.shop.HeaderListItem
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import timber.log.Timber
import app.repository.ShopInfoRepository2
import app.util2.TextNormalizer

class ShopsPresenter(
    private val shopsInfoRepository: ShopInfoRepository2,
    errorHandler: ErrorMessageResolver
) : BasePresenter<ShopsView>(errorHandler) {

    fun searchShops(searchValue: String) {
        filterShops(searchValue)
    }

    fun filterShops(searchValue: String) {
        val isFiltering = searchValue.isNotEmpty()
        // Clearing first stops an older search from still delivering results after a newer one has
        // started.
        disposables.clear()
        val shopFilter = ShopFilter(isFiltering, this, searchValue)
        val shopsFlowable = shopsInfoRepository.getShops()
            .map { shops -> shopFilter(shops) }
        val onNext = ShopsLoadedHandler(isFiltering)
        val onError = ShopsErrorHandler()
        disposables.add(shopsFlowable.subscribe({ onNext(it) }, { onError(it) }))
    }

    private class ShopFilter(
        private val isFiltering: Boolean,
        private val presenter: ShopsPresenter,
        private val searchValue: String
    ) : (List<ShopInfo>) -> List<BaseListItem> {
        override fun invoke(shops: List<ShopInfo>): List<BaseListItem> {
            if (isFiltering) {
                // Matching ignores case and looks for the normalized search text inside each
                // shop's asciiAddress; the result has no header rows.
                return shops.filter { shop ->
                    val normalizedSearchValue = TextNormalizer.normalizeText(searchValue)
                    shop.asciiAddress.contains(normalizedSearchValue, true)
                }
            } else {
                val shopList: MutableList<BaseListItem> = mutableListOf()
                shopList += shops
                //Add header to first position.
                val header =
                    presenter.view!!.getStringResource(R.string.firstShopsHeader)
                shopList.add(0, HeaderListItem(header))
                // Second header goes after the first three shops.
                if (shopList.size > 4) {
                    val header =
                        presenter.view!!.getStringResource(R.string.secondShopsHeader)
                    shopList.add(4, HeaderListItem(header))
                }
                return shopList
            }
        }
    }

    private inner class ShopsLoadedHandler(
        private val isFiltering: Boolean
    ) : (List<BaseListItem>) -> Unit {
        override fun invoke(shops: List<BaseListItem>) {
            showShops(shops)
        }

        private fun showShops(shops: List<BaseListItem>) {
            view?.displayShops(
                shops, isFiltering
            )
        }

    }

    private inner class ShopsErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.e(throwable)
            // The error is logged and then handed to the view together with the message resolved
            // from it.
            view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
        }

    }

    companion object
}
