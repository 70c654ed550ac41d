/*
 * Fetches user balances from OffersStatisticsRepository and publishes them, or a wrapped error,
 * through LiveData for the balances view. Subscriptions are disposed when the view model is
 * cleared.
 */
package lt.telrimex.aciu.features.aciu.maximabalances

import timber.log.Timber
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ErrorMessageResolver
import app.repository.OffersStatisticsRepository
import event.Event
import lt.telrimex.aciu.model.UserBalance

class MaximaBalancesViewModel(private val userStatisticsRepository: OffersStatisticsRepository, private val errorHandler: ErrorMessageResolver) :
    ViewModel() {

    /**
     * Both are written with postValue, so updates may come from any thread and land on the main
     * thread.
     */
    val balances = MutableLiveData<List<UserBalance>>()
    val errors = MutableLiveData<Event<Pair<String, Throwable>>>()

    private val compositeDisposable = io.reactivex.rxjava3.disposables.CompositeDisposable()

    /**
     * Each call adds another subscription, kept until onCleared. On error the failure is logged
     * and posted to errors, and balances keeps its last value.
     */
    fun loadBalances() {
        Timber.i("MaximaBalancesViewModel loadData")
        compositeDisposable.add(
            userStatisticsRepository.getUserBalances()
                .flatMapIterable { it }
                .toList()
                .toObservable()
                .subscribe(
                    {
                        // flatMapIterable and toList gather every element of every emitted list
                        // into one list. If the source emits [a, b] and then [c], the result is
                        // [a, b, c]. Nothing is posted until the source completes.
                        balances.postValue(it)
                    },
                    {
                        Timber.e(it)
                        // The message is resolved from the throwable and paired with it; Event
                        // wraps the pair for the view's one-time handling.
                        errors.postValue(Event(Pair(errorHandler.getErrorMessage(it), it)))
                    }
                )
        )
    }

    override fun onCleared() {
        Timber.d("onCleared")
        super.onCleared()
        compositeDisposable.dispose()
    }

}
