/*
 * Wraps ShopApi user calls with the scheduler transformer and keeps the current UserInfo as a
 * single ObjectBox record. refreshUserInfo emits the stored record first and then the server's
 * copy after fetchUserInfo has saved it. The loyalty-terms calls mirror their result into
 * AccountStore.
 */
package app.repository

import app.api.ShopApi
import app.auth2.AccountStore
import app.cache.ApiRepository
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.request.NotificationTokenRequest
import lt.telrimex.aciu.model.response.HasLoyaltyTermsAgreeResponse

class UserRepository(userInfoBox: Box<UserInfo>, api: ShopApi,
                     schedulerProvider: SchedulerProvider,
                     accountHelper: AccountStore): ApiRepository(api, schedulerProvider), app.repository.UserService {
    private val userInfoBox: Box<UserInfo> = userInfoBox
    private val accountHelper: AccountStore = accountHelper

    override fun hasLoyaltyTerms(): Observable<Boolean> {
        // The response body is ignored: each response sets the agreed flag in AccountStore and
        // emits true.
        return api.agreeLoyaltyTerms()
            .compose(schedulerProvider.observableTransformer())
            .flatMap {
                accountHelper.setHasAgreedWithLoyaltyTerms(true)
                Observable.just(true)
            }
    }

    private fun getCachedUserInfo(): Observable<UserInfo> {
        // The box is queried as soon as this method is called; getStoredUserInfo defers the call
        // so the read happens on subscription.
        val userInfo = userInfoBox.query().build().findFirst()
        return if (userInfo == null) {
            Observable.empty()
        } else {
            Observable.just(userInfo)
        }
    }


    override fun logInWithToken(token: String): Completable {
        return api.registerNotificationToken(NotificationTokenRequest(token))
            .compose(schedulerProvider.completableTransformer())
    }

    private fun saveUserInfo(userInfo: UserInfo): Observable<UserInfo> {
        return Observable.fromCallable {
            // Removing all records before the put leaves the new user as the only stored record.
            userInfoBox.removeAll()

            userInfoBox.put(userInfo)
            userInfo
        }
    }

    private fun getStoredUserInfo(): Observable<UserInfo> {
        return Observable.defer {
            getCachedUserInfo()
        }
    }

    // Stored user info first, then the fresh one from the server
    override fun refreshUserInfo(): Observable<UserInfo> {
        // Both sources are emitted in turn, so a subscriber may receive two values, the stored one
        // and then the server one; with an empty store only the server value arrives.
        return Observable.concat(getStoredUserInfo(), fetchUserInfo())
    }

    override fun fetchUserInfo(): Observable<UserInfo> {
        return api.getCurrentUser()
            .flatMap {
                updateUserInfo(it)
            }
            .compose(schedulerProvider.observableTransformer())
    }

    override fun updateUserInfo(userInfo: UserInfo): Observable<UserInfo>  {
        return saveUserInfo(userInfo)
    }

    override fun getLoyaltyTermsAgreement(): Observable<HasLoyaltyTermsAgreeResponse> {
        return api.getLoyaltyTermsAgreement()
            .compose(schedulerProvider.observableTransformer())
            .flatMap {
                // The server's agreement flag is copied into AccountStore, whether it is true or
                // false, and then the response is passed on.
                accountHelper.setHasAgreedWithLoyaltyTerms(it.isAgreedToLoyaltyTerms)
                Observable.just(it)
            }
    }

    override fun logout(): Observable<Empty> {
        return api.logout()
            .compose(schedulerProvider.observableTransformer())
    }

}
