/*
 * Declares the user account operations as RxJava streams: loading, refreshing and updating user
 * info, logging in with a token, logging out, and checking the loyalty terms agreement.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.response.HasLoyaltyTermsAgreeResponse

interface UserService {
    fun fetchUserInfo(): Observable<UserInfo>
    fun refreshUserInfo(): Observable<UserInfo>
    fun updateUserInfo(userInfo: UserInfo): Observable<UserInfo>
    fun logInWithToken(token: String): Completable
    fun hasLoyaltyTerms(): Observable<Boolean>
    fun logout(): Observable<Empty>
    fun getLoyaltyTermsAgreement(): Observable<HasLoyaltyTermsAgreeResponse>
}
