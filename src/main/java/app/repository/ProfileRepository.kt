/*
 * Keeps the user profile in three layers: an in-memory field, a single ObjectBox record and the
 * server. It also wraps the profile, login, direct-marketing and e-receipt calls of ShopApi with
 * the scheduler transformer. Reads go to memory, then the store, then the server; a server load
 * replaces the stored record, fills the memory field and is pushed to a BehaviorSubject that
 * refreshProfile exposes. Direct-marketing updates are pushed to a second subject for
 * observeDirectMarketing.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import app.onboarding.BlockedUntilStore
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.subjects.BehaviorSubject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import lt.telrimex.aciu.model.request.RemoveProfileValueRequest
import lt.telrimex.aciu.model.request.profile.ProfileChangeLoginRequest
import lt.telrimex.aciu.model.request.profile.ProfileChangeRequest
import lt.telrimex.aciu.model.request.profile.ProfileConfirmationRequest
import lt.telrimex.aciu.model.response.EReceiptAgreementResponse

class ProfileRepository(profileInfoBox: Box<ProfileInfo>,
                        api: ShopApi,
                        schedulerProvider: SchedulerProvider): ApiRepository(api, schedulerProvider), ProfileApi {

    private val profileBox: Box<ProfileInfo> = profileInfoBox
    private var cachedProfile: ProfileInfo? = null
    /**
     * Fed only by getCurrentProfile; as a BehaviorSubject it replays the latest loaded profile to
     * each new subscriber.
     */
    private val profileSubject: BehaviorSubject<ProfileInfo> = BehaviorSubject.create()

    /**
     * Fed only by updateDirectMarketing, so values from fetchDirectMarketing do not reach its
     * observers.
     */
    private val marketingSubject: BehaviorSubject<DirectMarketing> = BehaviorSubject.create()


    /**
     * Every stored profile is cleared before the new one is put, which keeps the box to one
     * record; nothing runs until the Observable is subscribed.
     */
    private fun saveProfile2(profileInfo: ProfileInfo): Observable<ProfileInfo> {
        return Observable.fromCallable {
            removeProfileFromDb()
            profileBox.put(profileInfo)
            return@fromCallable profileInfo
        }
    }

    private fun removeProfileFromDb() {
        profileBox.removeAll()
    }

    /**
     * The field is read when this method is called, not on subscription, so fetchProfile captures
     * the memory value at the moment it is invoked.
     */
    private fun getCachedProfile(): Observable<ProfileInfo> {
        val cachedProfile = cachedProfile
        if (cachedProfile != null) {
            // The stored profile was removed, so the in-memory copy is stale too
            if (profileBox.isEmpty) {
                clearCachedProfile()
                return Observable.empty()
            }
            return Observable.just(cachedProfile)
        }
        return Observable.empty()
    }

    private fun getSavedProfile(): Observable<ProfileInfo> {
        return Observable.defer {
            // Takes the first stored record and copies it into the memory field, so the next
            // fetchProfile can stop at memory.
            val profileInfo = profileBox.query().build().findFirst()
            if (profileInfo == null) {
                Observable.empty()
            } else {
                Observable.just(profileInfo)
            }
        }
            .doOnNext { cachedProfile = it }
    }

    // Memory first, then the local store, then the server; the first profile found wins
    override fun fetchProfile(): Observable<ProfileInfo> {
        // concat subscribes to each source only after the previous one completes empty, and
        // firstElement cancels after the first profile, so the server is reached only when memory
        // and the store are both empty.
        return Observable.concat(getCachedProfile(), getSavedProfile(), getCurrentProfile())
            .firstElement()
            .toObservable()
    }

    override fun refreshProfile(): Observable<ProfileInfo> {
        return profileSubject.hide()
    }

    fun clearCachedProfile() {
        cachedProfile = null
    }

    override fun updateProfile(profileInfo: ProfileInfo, loginType: LoginType): Observable<Any> {
        return api.removeLogin(RemoveProfileValueRequest(loginType))
            .compose(schedulerProvider.observableTransformer())
    }

    override fun fetchDirectMarketing(): Observable<DirectMarketing> {
        return api.getDirectMarketing()
            .compose(schedulerProvider.observableTransformer())
    }

    override fun saveProfile(profileInfo: ProfileInfo): Observable<ProfileInfo> {
        val dateTime = profileInfo.birthdate
        // The birthdate is formatted in Vilnius time with a numeric offset, so an instant at 21:00
        // UTC in summer becomes the next day's 00:00:00 followed by +0300; a null birthdate sends
        // null.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())
        simpleDateFormat.timeZone = TimeZone.getTimeZone("Europe/Vilnius")
        val dateString = dateTime?.let { simpleDateFormat.format(it) }

        return api.updateProfile(
            ProfileChangeRequest(
                profileInfo.name,
                profileInfo.surname,
                profileInfo.gender,
                dateString
            )
        )
            .doOnNext {
                // The edited profile, not the server response, is written locally and is what the
                // map below emits.
                cacheProfile(profileInfo)
            }
            .compose(schedulerProvider.observableTransformer())
            .map { profileInfo }
    }

    override fun cacheProfile(profileInfo: ProfileInfo) {
        // Dropping the memory copy makes the next fetchProfile read the stored record instead.
        cachedProfile = null
        profileBox.put(profileInfo)
    }

    override fun getCurrentProfile(): Observable<ProfileInfo> {
        return api.getProfile()
            .flatMap { saveProfile2(it) }
            .doOnNext { cachedProfile = it }
            .doOnNext { profileSubject.onNext(it) }
            .compose(schedulerProvider.observableTransformer())
    }

    override fun confirmProfileChange(source: String, loginType: LoginType, code: String, profileInfo: ProfileInfo): Observable<Any> {
        return api.changeLogin(ProfileChangeLoginRequest(source, loginType, code))
            .compose(schedulerProvider.observableTransformer())
    }

    override fun requestProfileConfirmation(source: String, loginType: LoginType): Observable<Any> {
        return api.confirmProfile(ProfileConfirmationRequest(source, loginType))
            .doOnNext { BlockedUntilStore.blockedUntil = null }
            .compose(schedulerProvider.observableTransformer())
    }

    override fun getEReceiptAgreement(): Single<EReceiptAgreementResponse> {
        return api.getEReceiptAgreement()
            .compose(schedulerProvider.singleTransformer())
    }

    override fun updateDirectMarketing(request: DirectMarketingRequest): Observable<DirectMarketing> {
        return api.updateDirectMarketing(request)
            .compose(schedulerProvider.observableTransformer())
            .doOnNext {
                marketingSubject.onNext(it)
            }
    }

    override fun getDirectMarketing(): Observable<DirectMarketing> = fetchDirectMarketing()

    override fun observeDirectMarketing(): Observable<DirectMarketing> {
        return marketingSubject.hide()
    }

}
