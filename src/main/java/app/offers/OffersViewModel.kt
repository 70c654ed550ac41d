/*
 * Holds an observable offer list that starts empty; publishOffers wraps each OfferInfo in an
 * OfferInfoViewModel and replaces the whole list.
 */
package app.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel

class OffersViewModel : ViewModel() {

    /**
     * Created on first access of offers or publishOffers.
     */
    private val offersState: Lazy<MutableLiveData<List<OfferInfoViewModel>>> = lazy { MutableLiveData(emptyList()) }

    private val mutableOffers: MutableLiveData<List<OfferInfoViewModel>>
        get() = offersState.value

    val offers: LiveData<List<OfferInfoViewModel>>
        get() = mutableOffers

    fun publishOffers(offers: List<OfferInfo>) {
        // Setting value directly requires the main thread.
        mutableOffers.value = offers.map { OfferInfoViewModel(it) }
    }
}
