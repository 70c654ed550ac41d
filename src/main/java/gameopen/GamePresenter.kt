/*
 * Drives one play of the gift game. pickGift locks in the choice and starts the animation,
 * finishGame asks the repository for the play result, and deliver turns the number of offers into
 * one of three screen calls. Outcome calls made while no view is attached are kept in pending and
 * run on the next attachView that has a view; only the latest one is kept. The picked and playing
 * flags make a second pick or a second request on the same presenter do nothing. restore repeats a
 * pick's view calls on a recreated view, without the animation.
 */
package gameopen

import app.network.ErrorMessageResolver
import app.repository.GameRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger.AppLogger
import lt.telrimex.aciu.features.discounts.game.GiftItem
import lt.telrimex.aciu.model.response.GamePlayResponse

/**
 * One play of a game: a gift is picked once, finishGame posts the play, and the outcome (no offer = lost,
 * one offer, or several) goes to the view, or waits for it if none is attached.
 */
class GamePresenter(
    private val gameRepository: GameRepository,
    private val errorHandler: ErrorMessageResolver
) {
    private val disposables = CompositeDisposable()
    private var view: GameView? = null
    private var picked = false
    private var playing = false
    /**
     * Holds at most one outcome call. A second post while detached replaces the first, so a lose
     * screen queued earlier would be dropped for a later error.
     */
    private var pending: ((GameView) -> Unit)? = null

    fun attachView(view: GameView?) {
        this.view = view
        if (view != null) {
            // pending is cleared before it runs, so an outcome is delivered once even if the
            // action attaches another view.
            pending?.let { pending = null; it(view) }
        }
    }

    /** Re-applies a pick made before the view was recreated. */
    fun restore(selectedGift: GiftItem?) {
        // Does nothing without a view, and nothing unless pickGift already set picked on this same
        // presenter.
        val v = view ?: return
        if (picked && selectedGift != null) {
            v.disableButtons()
            v.hideFooter()
            v.hideBackground()
            v.onGiftPicked(selectedGift)
        }
    }

    fun pickGift(gift: GiftItem) {
        // With no view attached the pick is dropped without setting picked, so a later pick can
        // still go through.
        val v = view ?: return
        if (picked) return
        picked = true
        v.disableButtons()
        v.hideFooter()
        v.hideBackground()
        v.onGiftPicked(gift)
        v.playGiftAnimation(gift)
    }

    fun finishGame(gameId: String) {
        // playing is only reset on failure. After a successful play, further finishGame calls on
        // this presenter return at once; after an error, a retry can run.
        if (playing) return
        playing = true
        disposables.add(
            gameRepository.playGame(gameId)
                .firstOrError()
                .subscribe(::deliver) { e ->
                    AppLogger.error(e)
                    playing = false
                    val message = errorHandler.getErrorMessage(e)
                    // The error message is resolved now, but the view call waits in pending if no
                    // view is attached.
                    post { it.handleError(e, message) }
                }
        )
    }

    private fun deliver(response: GamePlayResponse) {
        val offers = response.offers
        when {
            // Example: zero offers shows the lose screen, one offer shows that offer, and two or
            // more go to showDualOffer as a new ArrayList copy.
            offers.isEmpty() -> post { it.showLoseScreen() }
            offers.size == 1 -> post { it.showOffer(offers[0]) }
            else -> post { it.showDualOffer(ArrayList(offers)) }
        }
    }

    private fun post(action: (GameView) -> Unit) {
        val v = view
        // Runs at once on the current view, otherwise waits for the next attachView.
        if (v != null) action(v) else pending = action
    }
}
