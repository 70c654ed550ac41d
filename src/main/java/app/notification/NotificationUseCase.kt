/*
 * Keeps the server's notification token in step with the device token, behind a feature flag that
 * short-circuits both public methods.
 */
package app.notification

import app.auth2.AccountStore
import logging.Logger
import app.repository.UserService
import app.util2.ConstantTrue
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.rx3.rxSingle
import lt.telrimex.aciu.model.UserType

class NotificationUseCase(
  private val accountHelper: AccountStore,
  private val userRepository: UserService,
  private val notificationTokenRepository: NotificationTokenRepository,
  private val notificationFeature: ConstantTrue,
) {

  /**
   * Wraps the suspending repository call. getOrThrow turns a failed result into a Single error.
   */
  private fun singleToken(): Single<String> = rxSingle { notificationTokenRepository.getToken().getOrThrow() }
  /**
   * Pushes the token only for logged-in users whose stored token differs. updateTokenOnServer then
   * fetches the token a second time. Errors from the first fetch are not swallowed here.
   */
  fun updateTokenIfUserChanged(): Completable {
    if (!notificationFeature.isEnabled()) return Completable.complete()

    return singleToken().flatMapCompletable { token ->
      if (accountHelper.getNotificationUserToken() != token && accountHelper.getUserType() == UserType.LOGGED_IN) {
        updateTokenOnServer()
      } else {
        Completable.complete()
      }
    }
  }

  /**
   * The token is stored locally only after logInWithToken completes. Any failure is logged, and
   * the Completable still completes.
   */
  fun updateTokenOnServer(): Completable {
    if (!notificationFeature.isEnabled()) return Completable.complete()

    return singleToken()
      .flatMap {
        userRepository.logInWithToken(it).andThen(Single.just(it))
      }
      .doOnSuccess {
        accountHelper.setNotificationUserToken(it)
      }
      .ignoreElement()
      .doOnError { Logger.e(it) }
      .onErrorComplete()
  }
}
