/*
 * Fetches redeemed offers and birthday images together and publishes one combined BirthdayData.
 * The first active result also sends a birthday banner impression event. A failure publishes an
 * inactive state instead, and every subscription is disposed when the view model is cleared.
 */
package lt.telrimex.aciu.features.aciu.birthday

import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics.HomeEvents
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import lt.telrimex.aciu.model.OfferInfoViewModel
import app.repository.BirthdayImagesService
import app.repository.OffersApi

class BirthdayViewModel(
    private val offersRepository: OffersApi,
    private val imagesRepository: BirthdayImagesService,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    private val mutableState by lazy { MutableLiveData<BirthdayData>() }
    private val disposables = CompositeDisposable()
    /**
     * Lives as long as the view model, so repeated loadData calls send at most one impression
     * event.
     */
    private var tracked = false

    val stateLiveData: LiveData<BirthdayData>
        get() = mutableState

    fun loadData() {
        // Only the first emission of the offers stream is used; if it completes without one, the
        // result is an error.
        val offersSingle = offersRepository.getRedeemedOffers().firstOrError()
        val imagesSingle = imagesRepository.getBirthdayImages()

        val disposable = Single.zip(offersSingle, imagesSingle) { offersResponse, imagesResponse ->
            val bannerUrl = BirthdayData.findBannerImageUrl(imagesResponse.images)
            val backgroundUrl = BirthdayData.findBackgroundImageUrl(imagesResponse.images)
            val bannerTextColor = imagesResponse.colors.bannerTextColor
            val buttonTextColor = imagesResponse.colors.buttonTextColor
            val buttonBackgroundColor = imagesResponse.colors.buttonBackgroundColor
            // Active means at least one redeemed offer, so zero offers gives false and no
            // impression event.
            val isActive = offersResponse.offers.isNotEmpty()
            val birthdayOffers = offersResponse.offers.map { OfferInfoViewModel(it) }

            BirthdayData(
                backgroundUrl,
                bannerUrl,
                bannerTextColor,
                buttonTextColor,
                buttonBackgroundColor,
                isActive,
                birthdayOffers
            )
        }.subscribe({
            // postValue may be called from any thread; if several posts land before the main
            // thread runs, observers see only the last.
            mutableState.postValue(it)

            // Report the birthday banner impression only once
            if (it.active && !tracked) {
                tracker.onEvent(HomeEvents.homeBirthdayShow())
                tracked = true
            }
        }, {
            Logger.logError(it)
            // Observers get an inactive value built with BirthdayData defaults for the other
            // fields, instead of no update.
            mutableState.postValue(BirthdayData(active = false))
        })

        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
