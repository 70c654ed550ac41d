/*
 * Holds the game banners for a screen and forwards game-opening actions to a presenter whose state
 * it exposes. onAttach attaches that presenter and starts the first load. A load maps each game to
 * a GameBanner and publishes the list. A failed load publishes an empty list and an error paired
 * with its resolved message. Every subscription goes into one CompositeDisposable, which onCleared
 * disposes after detaching the presenter.
 */
package games

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ErrorMessageResolver
import app.offers.ui.GameDiscounts
import event.SingleLiveEvent
import gameopen.GameOpenPresenter
import gameopen.GameOpenState
import gameopen.GameRequirementsResults
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger.AppLogger
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.model.GameBanner

class GamesViewModel(
    private val gameUseCase: GameDiscounts,
    private val gameOpen: GameOpenPresenter,
    private val errorHandler: ErrorMessageResolver,
) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * Starts as an empty list, so observers get a value before the first load finishes.
     */
    private val banners by lazy { MutableLiveData<List<GameBanner>>(emptyList()) }
    private val errors by lazy { SingleLiveEvent<Pair<Throwable, String>>() }

    fun observeGameOpened(): LiveData<GameOpenState> = gameOpen.getState()

    fun observeBanners(): LiveData<List<GameBanner>> = banners

    fun observeErrors(): LiveData<Pair<Throwable, String>> = errors

    fun onAttach() {
        AppLogger.d("AciuGamesViewModel | onAttach")
        gameOpen.onAttach()
        loadGames()
    }

    fun onGameAgree(gameRequirementsResults: GameRequirementsResults, gameItem: GameItem) {
        AppLogger.d("AciuGamesViewModel | onGameAgree")
        disposables.add(gameOpen.onGameAgree(gameRequirementsResults, gameItem))
    }

    fun openGame(gameItem: GameItem) {
        disposables.add(gameOpen.openGame(gameItem))
    }

    fun reloadGames() {
        loadGames()
    }

    private fun loadGames() {
        disposables.add(
            gameUseCase.getGames()
                .map { it.map(::GameBanner) }
                .doOnSuccess { AppLogger.d("games loaded") }
                .subscribe(
                    { banners.value = it },
                    {
                        // Clearing the banners on failure keeps games from an earlier load from
                        // staying on screen next to the error.
                        AppLogger.e(it)
                        banners.value = emptyList()
                        errors.value = it to errorHandler.getErrorMessage(it)
                    },
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        AppLogger.d("AciuGamesViewModel | onCleared")
        gameOpen.onDetach()
        // Disposing stops pending loads and game actions from writing to LiveData after the
        // ViewModel is gone.
        disposables.dispose()
    }
}
