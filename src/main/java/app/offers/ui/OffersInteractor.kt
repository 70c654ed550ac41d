/*
 * Gathers offer details, banners and offer categories from three repositories and hands their Rx
 * streams to callers. Only the banner stream is given a fallback; detail and category errors reach
 * the subscriber unchanged. The class also asks whether offers for given categories are cached and
 * wraps OfferInfo values in OfferInfoViewModel.
 */
package app.offers.ui

import timber.log.Timber
import app.util2.CrashReporter
import app.repository.BannerService
import app.repository.OfferCategoryRepository
import app.repository.OffersApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Banner
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel

class OffersInteractor(
    private val offersRepository: OffersApi,
    private val bannerRepository: BannerService,
    private val categoryRepository: OfferCategoryRepository
) {

    /**
     * The id must be non-null, because the !! throws NullPointerException before any request is
     * made.
     */
    fun getOfferInfo(id: String?): Single<OfferInfo> {
        return offersRepository.getOfferDetails(id!!)
    }

    fun getBanners(): Observable<List<Banner>> {
        // On error the failure is logged and an empty list is emitted instead
        return bannerRepository.getBanners()
            .onErrorReturn {
                Timber.e(it)
                // Besides the log, the error is also sent to CrashReporter.
                CrashReporter.recordException(it)
                // onErrorReturn completes the stream after this fallback value, so no further
                // banner lists follow an error.
                arrayListOf()
            }
    }

    fun getOfferCategories(): Observable<List<OfferCategory>> {
        return categoryRepository.getOfferCategories()
    }

    fun hasCachedOffers(categories: List<OfferCategory>): Boolean {
        return offersRepository.containsCategories(categories)
    }

    fun toViewModels(offerInfoList: List<OfferInfo>): List<OfferInfoViewModel> {
        // Wraps each entry one to one, keeping the input order and size.
        return offerInfoList.map { OfferInfoViewModel(it) }
    }
}
