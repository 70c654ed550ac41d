/*
 * Refreshes cached server data by running these requests one after another as a single
 * Completable: cards, profile, direct marketing, notification token and loyalty block status. If a
 * step fails, the chain ends and the remaining steps never run. syncIfCacheEmpty uses the
 * CacheCheck box as a marker: while the box is empty, it runs that full sync plus a user info
 * fetch and then stores one CacheCheck, so later calls complete at once. Failures are swallowed
 * there, so the marker is written only after every step succeeds, and a failed run is retried on
 * the next call.
 */
package lt.telrimex.app

import timber.log.Timber
import app.net.ApiErrorException
import app.buglife.BugLifeWrapper
import io.objectbox.Box
import io.objectbox.BoxStore
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.LoyaltyErrorCode
import app.notification.NotificationUseCase
import app.repository.CardService
import app.repository.LoyaltyCardApi
import app.repository.ProfileApi
import app.repository.UserService

class CacheSyncer(
    boxStore: BoxStore,
    private val cardRepositoryV2: CardService,
    private val profileRepository: ProfileApi,
    private val notificationUseCase: NotificationUseCase,
    private val loyaltyCardRepository: LoyaltyCardApi,
    private val userRepository: UserService,
    private val bugLifeWrapper: BugLifeWrapper,
) {
    /**
     * Holds the marker entities; the code only checks whether the box is empty and never reads
     * their contents.
     */
    private val cacheCheckBox: Box<CacheCheck> = boxStore.boxFor(CacheCheck::class.java)

    fun syncAll(): Completable {
        return cardRepositoryV2.listCards()
            .onErrorResumeNext { throwable ->
                if (throwable is ApiErrorException && throwable.error.errorCode == LoyaltyErrorCode.TokenCardExpired) {
                    Observable.just(listOf<Card>())
                } else {
                    Observable.error(throwable)
                }
            }
            .ignoreElements()
                .andThen(
                    profileRepository.fetchProfile()
                        .doOnNext { profileInfo ->
                            Timber.i("Profile fetched")
                            bugLifeWrapper.setUserEmail(profileInfo.email)
                        }
                        .ignoreElements()
                )
            .andThen(CompletableSource(::subscribeProfileSync))
            .andThen(CompletableSource(::subscribeNotificationSync))
            .andThen(CompletableSource(::subscribeLoyaltySync))
    }

    private fun subscribeProfileSync(it: CompletableObserver) {
        profileRepository.getDirectMarketing().ignoreElements().subscribe(it)
    }

    private fun subscribeNotificationSync(it: CompletableObserver) {
        notificationUseCase.updateTokenOnServer().subscribe(it)
    }

    private fun subscribeLoyaltySync(it: CompletableObserver) {
        loyaltyCardRepository.fetchBlockStatus()
            .ignoreElements()
            .subscribe(it)
    }

    fun syncIfCacheEmpty(): Completable {
        return Single.fromCallable {
            cacheCheckBox.isEmpty
        }.flatMapCompletable { isEmpty ->
            if (isEmpty) {
                // If the cache is empty, run a full sync and record the check
                syncAll()
                    .andThen(CompletableSource {
                        userRepository.fetchUserInfo().ignoreElements().subscribe(it)
                    }).andThen(
                        Completable.fromAction {
                            cacheCheckBox.put(CacheCheck())
                        }
                    )
            } else {
                Completable.complete()
            }
        }.onErrorComplete()
    }
}
