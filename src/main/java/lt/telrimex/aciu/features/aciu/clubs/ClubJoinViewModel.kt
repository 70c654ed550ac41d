/*
 * Turns a club click into one-shot screen states: a join or info link with the account's access
 * token, a loaded offer list, a close signal, progress or an error. For a joined club, offers are
 * fetched first through an RxJava subscription, and an empty result falls back to the link. All
 * states go through one SingleLiveEvent, exposed read-only as viewState.
 */
package lt.telrimex.aciu.features.aciu.clubs

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth2.AccountStore
import event.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import lt.telrimex.aciu.model.Club
import lt.telrimex.aciu.model.OfferInfoViewModel
import app.network.ErrorMessageResolver
import app.repository.ConfigRepository

class ClubJoinViewModel(
    private val clubsRepository: ConfigRepository,
    private val accountHelper: AccountStore,
    private val errorHandler: ErrorMessageResolver
) : ViewModel() {
  private val disposables = CompositeDisposable()

  /**
   * Created on the first read of viewState or on the first emitted state, whichever comes first;
   * every method writes to this same instance.
   */
  private val state = lazy { SingleLiveEvent<ViewState>() }

  val viewState: LiveData<ViewState>
    get() = state.value

  // only the first click on a club not yet joined opens the join link; later ones close the screen
  private var isFirstLoad = true

  private fun handleError(throwable: Throwable) {
    Logger.logError(throwable)
    // Progress is switched off before the error is posted, so a spinner started by
    // loadOffersAndJoin does not stay up; the error pairs the throwable with the resolver's
    // message.
    state.value.value = ViewState.ProgressState(false)
    state.value.value =
        ViewState.ErrorState(
            Pair(throwable, errorHandler.getErrorMessage(throwable))
        )
  }

  private fun close() {
    Logger.log("close")
    state.value.value = ViewState.CloseState
  }

  private fun emitJoinUrl(club: Club) {
    // Joined clubs get the info path and others the register path, so club id 7 not yet joined
    // gives a URL ending in clubs/7/register.
    val action = if (club.actionFlags.joinedClub) "info" else "register"
    val url = "https://api.shop.example/api/v2/clubs/${club.id}/${action}"
    state.value.value = ViewState.LinkState(url, accountHelper.getAccessToken()!!)
  }

  private fun loadOffersAndJoin(club: Club) {
    disposables.add(
        clubsRepository
            .getOffers(club.id)
            .map { list -> list.map { OfferInfoViewModel(it) } }
            .doOnSubscribe { state.value.value = ViewState.ProgressState(true) }
            .subscribe(
                { list ->
                  state.value.value = ViewState.ProgressState(false)
                  // With no offers there is nothing to choose from, so the link is emitted right
                  // after progress is cleared.
                  if (list.isEmpty()) {
                    emitJoinUrl(club)
                  } else {
                    state.value.value = ViewState.OffersLoaded(club, list)
                  }
                },
                { handleError(it) }
            )
    )
  }

  fun onClubClicked(club: Club) {
    if (club.actionFlags.joinedClub) {
      loadOffersAndJoin(club)
    } else if (!isFirstLoad) {
      close()
    } else {
      emitJoinUrl(club)
    }
    // Cleared after every click, joined or not, so even a first click on a joined club makes a
    // later click on an unjoined one close the screen.
    isFirstLoad = false
  }

  fun onJoinRequested(club: Club) {
    emitJoinUrl(club)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing here stops a pending offers request from writing into the state after the view
    // model is gone.
    disposables.dispose()
  }

  sealed class ViewState {
    class ProgressState(val inProgress: Boolean) : ViewState()
    data object CloseState : ViewState()
    class ErrorState(val error: Pair<Throwable, String>) : ViewState()
    class LinkState(val url: String, val token: String) : ViewState()
    class OffersLoaded(val club: Club, val offers: List<OfferInfoViewModel>) : ViewState()
  }
}
