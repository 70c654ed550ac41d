/*
 * Backs the birthday offers screen by publishing the argument data first and then replacing it
 * with a result built from redeemed offers and birthday images. load may be called many times, and
 * each call adds one more subscription to disposables. All of them are disposed in onCleared.
 */
package lt.telrimex.aciu.features.aciu.birthday

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import lt.telrimex.aciu.model.OfferInfoViewModel
import app.repository.BirthdayImagesService
import app.repository.OffersApi

class BirthdayStateViewModel(
    private val offersRepository: OffersApi,
    private val imagesRepository: BirthdayImagesService
) : ViewModel() {

    private val mutableState by lazy { MutableLiveData<BirthdayData>() }
    private val disposables = CompositeDisposable()

    val stateLiveData: LiveData<BirthdayData>
        get() = mutableState

    fun load(initialData: BirthdayData) {
        // Seeds only when empty, so a repeated load after fetched data arrived does not roll the
        // screen back to the argument data.
        if (mutableState.value == null) {
            mutableState.setValue(initialData)
        }

        val offersSingle = offersRepository.getRedeemedOffers().firstOrError()
        val imagesSingle = imagesRepository.getBirthdayImages()

        // zip emits only once both sources succeed; if either fails, the error is logged and the
        // current state is left unchanged.
        val disposable = Single.zip(offersSingle, imagesSingle) { offersResponse, imagesResponse ->
            val bannerUrl = BirthdayData.findBannerImageUrl(imagesResponse.images)
            val backgroundUrl = BirthdayData.findBackgroundImageUrl(imagesResponse.images)
            val bannerTextColor = imagesResponse.colors.bannerTextColor
            val buttonTextColor = imagesResponse.colors.buttonTextColor
            val buttonBackgroundColor = imagesResponse.colors.buttonBackgroundColor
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
            // setValue is allowed only on the main thread, unlike the postValue used by
            // BirthdayViewModel.
            mutableState.setValue(it)
        }, {
            Logger.logError(it)
        })

        disposables.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
