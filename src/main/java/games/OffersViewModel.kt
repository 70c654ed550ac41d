/*
 * Holds the offers screen's state: three offer lists, clubs, activation flags and one-shot
 * messages, all exposed as read-only LiveData. At construction it checks the direct-marketing
 * profiling flag and, if set, queries offer activation; each onResume re-posts an unhandled
 * activation message and then reloads. A reload queries activation status, reads the profiling
 * flag, and then fetches the three offer lists and the clubs together, each writing its own
 * LiveData as it succeeds. Failures go to errorMessage as an Event holding the throwable and
 * resolved text, and every subscription lives in one CompositeDisposable cleared with the
 * ViewModel.
 */
package games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.auth2.AccountStore
import app.network.ErrorMessageResolver
import app.repository.ConfigRepository
import app.repository.OffersApi
import app.repository.ProfileApi
import event.Event
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import lt.telrimex.aciu.model.response.ActivateOffersResponse
import lt.telrimex.aciu.model.response.OffersResponse
import timber.log.Timber
class OffersViewModel(
    private val offersRepository: OffersApi,
    private val clubsRepository: ConfigRepository,
    private val profileRepository: ProfileApi,
    private val accountHelper: AccountStore,
    private val errorHandler: ErrorMessageResolver
) : ViewModel() {
    /**
     * Created on first access with an empty list, so observers get an empty list rather than null
     * before the first load.
     */
    private val expiredOffers: MutableLiveData<List<OfferInfoViewModel>> by lazy { MutableLiveData(emptyList()) }
    private val pendingOffers: MutableLiveData<List<OfferInfoViewModel>> by lazy { MutableLiveData(emptyList()) }
    private val activeOffers: MutableLiveData<List<OfferInfoViewModel>> by lazy { MutableLiveData(emptyList()) }
    /**
     * Starts as true and is overwritten whenever a profiling check emits.
     */
    private val activationSuccess: MutableLiveData<Boolean> by lazy { MutableLiveData(true) }
    /**
     * Not lazy and has no initial value, so it stays null until an activation status reports
     * activated.
     */
    private val activationMessage = MutableLiveData<Event<Boolean>>()
    private val clubs: MutableLiveData<List<Club>> by lazy { MutableLiveData(emptyList()) }
    private val activationLoading: MutableLiveData<Boolean> by lazy { MutableLiveData() }
    private val errorMessage: MutableLiveData<Event<Pair<Throwable, String>>> by lazy { MutableLiveData() }
    private val disposables = CompositeDisposable()
    /**
     * Guards loadOffers against overlapping reloads; set when the chain is subscribed and cleared
     * on its success or error.
     */
    private var loading = false

    init {
        observeProfiling()
    }

    /**
     * Each emission of the profiling flag becomes a Boolean: if profiling is on, the activation
     * status is queried first and true follows its success, otherwise false comes at once.
     */
    private fun observeProfiling() {
        disposables.add(
            profileRepository.fetchDirectMarketing()
                .flatMapSingle { directMarketing: DirectMarketing ->
                    if (directMarketing.profiling) {
                        activateOffers().map { true }
                    } else {
                        Single.just(false)
                    }
                }
                .subscribe({ profiling: Boolean ->
                        activationSuccess.value = profiling
                    },
                    { error: Throwable ->
                        Timber.e(error)
                    })
        )
    }

    val activationMessageLive: LiveData<Event<Boolean>>
        get() = activationMessage

    val pendingOffersLive: LiveData<List<OfferInfoViewModel>>
        get() = pendingOffers

    val expiredOffersLive: LiveData<List<OfferInfoViewModel>>
        get() = expiredOffers

    /**
     * Re-posts the activation message when getContentIfNotHandled on the current event returns
     * non-null, so observers attached on resume receive it again as a fresh Event(true).
     */
    private fun showPendingActivationMessage() {
        val result = activationMessage.value
        if (result != null && result.getContentIfNotHandled() != null) {
            Timber.d("activation message was pending, trying to show again")
            activationMessage.value = Event(true)
        }
    }

    private fun loadOffers() {
        if (loading) {
            Timber.w("offers already loading, skipping...")
            return
        }
        // The card check comes after the loading check, so a blocked card skips activation and all
        // list loads while leaving the loading flag untouched.
        if (accountHelper.isLoyaltyCardBlocked()) {
            Timber.w("loyalty card is blocked, so skipping offers activation and loading")
            return
        }
        disposables.add(
            activateOffers()
                .flatMapObservable {
                    // Activation status is fetched first, then every profiling-flag emission maps
                    // to a Boolean; each of those Booleans starts a new zipped load below.
                    profileRepository.getDirectMarketing()
                        .flatMapSingle { directMarketing: DirectMarketing ->
                            if (directMarketing.profiling) {
                                Single.just(true)
                            } else {
                                Single.just(false)
                            }
                        }
                }
                .doOnNext { success: Boolean ->
                    activationSuccess.value = success
                }
                // Loads all offer lists and clubs together; the combined result is only a log message
                .flatMapSingle {
                    // Single.zip subscribes to all four loads; if any one fails, the whole zip
                    // fails into the error handler, while lists already set by their own
                    // doOnSuccess or doOnNext keep the new values.
                    Single.zip(
                        loadExpiredOffers(),
                        loadClubs(),
                        loadPendingOffers(),
                        loadActiveOffers()
                    ) { _: OffersResponse, _: List<Club>, _: OffersResponse, _: OffersResponse -> "Offers load finished" }
                }
                .doOnSubscribe { loading = true }
                .subscribe({ message: String ->
                        Timber.d(message)
                        loading = false
                    },
                    { error: Throwable ->
                        Timber.e(error)
                        // The resolved text is paired with the original throwable so observers get
                        // both in one Event.
                        val errorMessage = errorHandler.getErrorMessage(error)
                        this.errorMessage.value = Event(Pair(error, errorMessage))
                        loading = false
                    })
        )
    }

    /**
     * Used by both the initial profiling check and every reload, so each activated status pushes a
     * new Event(true) to activationMessage.
     */
    private fun activateOffers(): Single<ActivateOffersResponse> {
        return offersRepository.getActivationStatus()
            .doOnSuccess { status: ActivateOffersResponse ->
                if (status.activated) {
                    activationMessage.value = Event(true)
                }
            }
    }

    private fun loadClubs(): Single<List<Club>> {
        return clubsRepository.getClubs()
            .doOnSuccess { clubs: List<Club> ->
                this.clubs.value = clubs
            }
    }

    /**
     * activeOffers is filled from getAvailableOffers; firstOrError keeps only the first response,
     * and an empty stream turns into a NoSuchElementException error.
     */
    private fun loadActiveOffers(): Single<OffersResponse> {
        return offersRepository.getAvailableOffers()
            .doOnNext { response: OffersResponse ->
                activeOffers.value = response.offers
                    .map { info: OfferInfo -> OfferInfoViewModel(info) }
            }
            .firstOrError()
    }

    /**
     * pendingOffers is filled from getActiveOffers, using the same first-response rule as the
     * other two list loads.
     */
    private fun loadPendingOffers(): Single<OffersResponse> {
        return offersRepository.getActiveOffers()
            .doOnNext { response: OffersResponse ->
                pendingOffers.value = response.offers
                    .map { info: OfferInfo -> OfferInfoViewModel(info) }
            }
            .firstOrError()
    }

    /**
     * expiredOffers is filled from getAllOffers; each OfferInfo is wrapped one-to-one, so a
     * response with 3 offers gives a list of 3 items.
     */
    private fun loadExpiredOffers(): Single<OffersResponse> {
        return offersRepository.getAllOffers()
            .doOnNext { response: OffersResponse ->
                expiredOffers.value = response.offers
                    .map { info: OfferInfo -> OfferInfoViewModel(info) }
            }
            .firstOrError()
    }

    fun reloadOffers() {
        loadOffers()
    }

    /**
     * Reads the current direct-marketing settings and sends them back with profiling set to true.
     */
    fun activateDirectMarketing() {
        disposables.add(
            profileRepository.getDirectMarketing()
                .flatMap { directMarketing: DirectMarketing ->
                    // Only this flag is set; all other request fields keep their defaults
                    val request = with(DirectMarketingRequest) {
                        directMarketing.toRequest(profiling = true)
                    }
                    // The outcome shows up only through activationLoading, the debug log and
                    // errorMessage.
                    profileRepository.updateDirectMarketing(request)
                }
                .doOnSubscribe { activationLoading.value = true }
                .doFinally { activationLoading.value = false }
                .subscribe(
                    { profile: DirectMarketing? -> Timber.d("Profiling enabled from offers") },
                    { error: Throwable ->
                        Timber.e(error)
                        // Failures use the same Event pair shape as loadOffers, so one observer
                        // handles both.
                        val errorMessage = errorHandler.getErrorMessage(error)
                        this.errorMessage.value = Event(Pair(error, errorMessage))
                    })
        )
    }

    /**
     * Showing the pending message before loading means an old message is re-posted before a new
     * activation status can replace it.
     */
    fun onResume() {
        showPendingActivationMessage()
        loadOffers()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels every running request, so no callback writes LiveData after the
        // ViewModel is cleared.
        disposables.dispose()
    }

    /**
     * Follows the most recent profiling check from either the init chain or a reload.
     */
    val activationSuccessLive: LiveData<Boolean>
        get() = activationSuccess

    val clubsLive: LiveData<List<Club>>
        get() = clubs

    val errorMessageLive: LiveData<Event<Pair<Throwable, String>>>
        get() = errorMessage

    val activationLoadingLive: LiveData<Boolean>
        get() = activationLoading

    val activeOffersLive: LiveData<List<OfferInfoViewModel>>
        get() = activeOffers
}
