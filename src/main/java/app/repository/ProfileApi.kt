/*
 * Declares the contract for reading, caching, updating and confirming a user's profile, together
 * with direct-marketing preferences and the e-receipt agreement.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import lt.telrimex.aciu.model.response.EReceiptAgreementResponse

/**
 * Profile operations; cacheProfile returns nothing, getEReceiptAgreement returns Single, every other
 * call returns Observable.
 */
interface ProfileApi {
    fun fetchProfile(): Observable<ProfileInfo>
    fun refreshProfile(): Observable<ProfileInfo>
    /**
     * Returns Observable<Any>, so callers can react to an emission or an error but get no typed
     * result.
     */
    fun updateProfile(profileInfo: ProfileInfo, loginType: LoginType): Observable<Any>
    fun getDirectMarketing(): Observable<DirectMarketing>
    fun observeDirectMarketing(): Observable<DirectMarketing>
    fun cacheProfile(profileInfo: ProfileInfo)
    fun getCurrentProfile(): Observable<ProfileInfo>
    /**
     * Takes the confirmation code with its source and login type, along with the ProfileInfo being
     * confirmed.
     */
    fun confirmProfileChange(source: String, loginType: LoginType, code: String, profileInfo: ProfileInfo): Observable<Any>
    fun requestProfileConfirmation(source: String, loginType: LoginType): Observable<Any>
    fun getEReceiptAgreement(): Single<EReceiptAgreementResponse>
    /**
     * Takes a DirectMarketingRequest but emits a DirectMarketing, so the request and result types
     * differ.
     */
    fun updateDirectMarketing(request: DirectMarketingRequest): Observable<DirectMarketing>
    fun fetchDirectMarketing(): Observable<DirectMarketing>
    fun saveProfile(profileInfo: ProfileInfo): Observable<ProfileInfo>
}
