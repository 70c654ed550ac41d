/*
 * Looks up single settings by name in the repository's settings lists and turns their string
 * values into numbers, with fallback defaults. observeSetting and observeStoredSetting flatten
 * each emitted list into separate settings and keep only the ones whose name matches. The typed
 * getters build on these. Getters that use singleOrError emit only once the general-settings
 * stream completes.
 */
package settings

import app.repository.SettingsApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.model.SettingDomainModel

class SettingsService(private val settingsRepository: SettingsApi) {

    val allSettings: Observable<List<SettingDomainModel>>
        get() {
            return settingsRepository.getPrivacySettings()
        }

    fun observeStoredSetting(name: SettingDomainModel.Name): Observable<SettingDomainModel> {
        return settingsRepository.getDisplaySettings()
                .flatMap { source -> Observable.fromIterable(source) }
                .filter { (settingName) -> settingName == name }
    }

    fun observeSetting(name: SettingDomainModel.Name): Observable<SettingDomainModel> {
        return settingsRepository.getGeneralSettings()
                .flatMap { source -> Observable.fromIterable(source) }
                .filter { (settingName) -> settingName == name }
    }

    fun getTransactionTtlMinutes(): Single<Int> {
        val timeToLiveKey = SettingDomainModel.Name.TRANSACTION_TIME_TO_LIVE_IN_MINUTES
        // singleOrError fails on no match, on more than one match, or on an upstream error, and
        // each of these cases yields the default "20". Parsing runs after the fallback, so a
        // stored value that is not an integer fails the Single.
        return observeSetting(timeToLiveKey)
                .singleOrError()
                .onErrorReturnItem(SettingDomainModel(timeToLiveKey, "20"))
                .map { (_, value) -> value.toInt() }
    }

    fun getTransactionTtlMillis(): Single<Long> {
        // With the default of 20 minutes this gives 1,200,000 ms.
        return getTransactionTtlMinutes()
                .map { min -> TimeUnit.MINUTES.toMillis(min.toLong()) }
    }

    fun getPinAttemptsTillBlock(): Single<Int> {
        val timeToLiveKey = SettingDomainModel.Name.PIN_ENTER_ATTEMPTS_TILL_BLOCK
        return observeSetting(timeToLiveKey)
                .singleOrError()
                .onErrorReturnItem(SettingDomainModel(timeToLiveKey, "5"))
                .map { (_, value) -> value.toInt() }
    }

    fun getPinBlockDelayMillis(): Single<Long> {
        val timeToLiveKey = SettingDomainModel.Name.PIN_ENTER_ATTEMPT_BLOCK_DELAY_IN_SECONDS
        return observeSetting(timeToLiveKey)
                .singleOrError()
                .onErrorReturnItem(SettingDomainModel(timeToLiveKey, DEFAULT_BLOCK_DELAY_SECONDS.toString()))
                .map { (_, value) -> value.toInt() }
                .map { TimeUnit.SECONDS.toMillis(it.toLong()) }
    }

    fun alertTimeToLeave(): Observable<Int> {
        val timeToLiveKey = SettingDomainModel.Name.ALERT_TIME_TO_LEAVE_IN_SECONDS
        // first takes the earliest matching emission, or "2" if the stream completes without a
        // match. Unlike the singleOrError getters, an upstream error is passed on rather than
        // replaced.
        return observeStoredSetting(timeToLiveKey)
                .first(SettingDomainModel(timeToLiveKey, "2"))
                .map { (_, value) -> value.toInt() }
                .toObservable()
    }

    companion object {

        /**
         * Ten minutes is 600 seconds, which getPinBlockDelayMillis turns into 600,000 ms when no
         * setting is found.
         */
        private val DEFAULT_BLOCK_DELAY_SECONDS = java.util.concurrent.TimeUnit.MINUTES.toSeconds(10).toInt()
    }
}
