/*
 * Decides whether a game may be opened and publishes each step as a GameOpenState for the view to
 * observe. openGame loads the marketing consent and login availability together. When both are
 * satisfied, it asks the repository whether the game can be played; otherwise it emits RulesPopup.
 * onGameAgree fills in the missing requirements and then runs the same play check. Both flows wrap
 * their work in Progress(true) and Progress(false) and emit Error on failure.
 */
package gameopen

import androidx.lifecycle.LiveData
import app.auth2.PinInteractor
import app.network.ErrorMessageResolver
import event.SingleLiveEvent
import app.image.prefetch.ImagePrefetcher
import logging.Logger.AppLogger
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import app.repository.GameRepository
import app.repository.ProfileApi

class GameOpenPresenter(
    private val profileRepository: ProfileApi,
    private val userUseCase: PinInteractor,
    private val errorHandler: ErrorMessageResolver,
    private val gameRepository: GameRepository,
    private val gameImagesLoader: ImagePrefetcher
) {

  private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
  /**
   * Both flows write to this holder; getState exposes it only as read-only LiveData.
   */
  private val state = SingleLiveEvent<GameOpenState>()

  fun getState(): LiveData<GameOpenState> = state

  fun onAttach() {
    AppLogger.info("GameOpen | onAttach")
  }

  fun onDetach() {
    AppLogger.info("GameOpen | onDetach")
    disposables.clear()
  }

  /**
   * For each can-play response, images are prefetched only when play is allowed, and the flag is
   * then re-emitted for doOnNext. ShowGame is therefore set only after the prefetch completes, and
   * a prefetch failure ends the stream with an error.
   */
  private fun playGame(game: GameItem): io.reactivex.rxjava3.core.Completable =
      gameRepository.canPlayGame(game.id)
          .switchMapSingle { response ->
            io.reactivex.rxjava3.core.Single.just(response.isCanPlay)
                .flatMapCompletable { allowed ->
                  if (allowed) {
                    gameImagesLoader.prefetch(game)
                  } else {
                    io.reactivex.rxjava3.core.Completable.complete()
                  }
                }
                .andThen(io.reactivex.rxjava3.core.Single.just(response.isCanPlay))
          }
          .doOnNext { allowed ->
            if (allowed) {
              AppLogger.info("GameOpen | ShowGame")
              state.setValue(GameOpenState.ShowGame(game))
            } else {
              AppLogger.info("GameOpen | TryAgainLater")
              state.setValue(GameOpenState.TryAgainLater)
            }
          }
          .ignoreElements()

  /**
   * Zip pairs the n-th result of each source, so nothing happens until both have emitted.
   * switchMapCompletable drops an unfinished play check when a new pair arrives. The caller owns
   * the returned Disposable.
   */
  fun openGame(game: GameItem): io.reactivex.rxjava3.disposables.Disposable =
      io.reactivex.rxjava3.core.Observable.zip(
              profileRepository.getDirectMarketing(),
              userUseCase.isLoginAvailable(),
              // Pairs the marketing consent with the login availability
              { directMarketing: DirectMarketing, isLoginAvailable: Boolean ->
                GameRequirementsResults(directMarketing = directMarketing, isLoginAvailable = isLoginAvailable)
              }
          )
          .switchMapCompletable { requirements ->
            if (requirements.directMarketing.profiling && requirements.isLoginAvailable) {
              // Example: with profiling true and login available, the flow goes straight to the
              // play check; profiling false or no login shows the popup instead.
              playGame(game)
            } else {
              // The popup is set in doOnComplete, so it is emitted before the subscriber's
              // Progress(false).
              io.reactivex.rxjava3.core.Completable.complete().doOnComplete {
                AppLogger.info("GameOpen | RulesPopup")
                state.setValue(
                    GameOpenState.RulesPopup(
                        gameRequirementsResults = requirements,
                        game = game
                    )
                )
              }
            }
          }
          .doOnSubscribe { AppLogger.info("GameOpen | Start");state.setValue(GameOpenState.Progress(true)) }
          .subscribe(
              { AppLogger.info("GameOpen | Finished");state.setValue(GameOpenState.Progress(false)) },
              { e ->
                AppLogger.error(e)
                AppLogger.info("GameOpen | Error")
                // Progress(false) is set before Error, so the loading state is cleared before the
                // error is shown.
                state.setValue(GameOpenState.Progress(false))
                state.setValue(
                    GameOpenState.Error(throwable = e, message = errorHandler.getErrorMessage(e))
                )
              }
          )

  /**
   * This takes the requirements carried by the rules popup and forwards the same results object
   * through each step. The play check runs once both optional steps have emitted.
   */
  fun onGameAgree(gameRequirementsResults: GameRequirementsResults, game: GameItem): io.reactivex.rxjava3.disposables.Disposable {
    AppLogger.info("GameOpen | onGameAgree")
    return io.reactivex.rxjava3.core.Observable.just(gameRequirementsResults)
        .switchMap { results ->
          if (!results.isLoginAvailable) {
            // The PIN result is discarded by map, so the flow continues whatever the answer is.
            userUseCase.isPinRequired().map { results }
          } else {
            io.reactivex.rxjava3.core.Observable.just(results)
          }
        }
        .switchMap { results ->
          if (!results.directMarketing.profiling) {
            // The request is built from the current consent with profiling forced to true.
            profileRepository.updateDirectMarketing(
                with(DirectMarketingRequest) { results.directMarketing.toRequest(profiling = true) }
            )
                .map { results }
          } else {
            io.reactivex.rxjava3.core.Observable.just(results)
          }
        }
        .switchMapCompletable { playGame(game) }
        .doOnSubscribe { state.setValue(GameOpenState.Progress(true)) }
        .subscribe(
            { state.setValue(GameOpenState.Progress(false)) },
            { e ->
              AppLogger.error(e)
              state.setValue(GameOpenState.Progress(false))
              state.setValue(
                  GameOpenState.Error(throwable = e, message = errorHandler.getErrorMessage(e))
              )
            }
        )
  }
}
