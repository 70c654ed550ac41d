/*
 * Loads marketing and push consents for the settings screen and sends the user's edits to the
 * matching backend endpoint. Loading runs in order: e-receipt availability, then the profile, then
 * direct marketing merged with push flags, and each step fills shared state (profileInfo,
 * cachedMarketingSettings). Edits update the cache at once, then deactivate offers before calling
 * the endpoint. If either call fails, the cache is restored to its pre-edit value.
 * submitMarketingEdit needs loadInitialSettings to have completed first, because it reads both
 * lateinit fields.
 */
package app.marketing

import android.annotation.SuppressLint
import android.view.View
import app.injection.BasePresenter
import app.net.AutoCloseIOException
import app.network.ErrorMessageResolver
import app.repository.NotificationSettingsApi
import app.repository.OffersApi
import app.repository.ProfileApi
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.edit.EditProfileType
import lt.telrimex.aciu.model.DirectMarketing.Companion.toMarketingSettings
import lt.telrimex.aciu.model.request.DirectMarketingRequest.Companion.toRequest
import lt.telrimex.aciu.model.request.profile.NotificationSettingsRequest.Companion.toNotificationsSettingsRequest
import timber.log.Timber
class MarketingSettingsPresenter(
        errorHandler: ErrorMessageResolver,
        private val profileRepository: ProfileApi,
        private val notificationSettingsRepository: NotificationSettingsApi,
        private val offersRepository: OffersApi
) : BasePresenter<MarketingSettingsView>(errorHandler) {

    /**
     * Holds the in-flight edit request so that a newer edit can cancel it.
     */
    private var updateDisposable: Disposable? = null

    lateinit var profileInfo: ProfileInfo

    /**
     * Always the latest known settings. Accessing it before the first successful load throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cachedMarketingSettings: MarketingSettings

    /**
     * This member extension is chosen over the standard isBlank, and it treats only null or "" as
     * blank, so a whitespace-only value counts as present.
     */
    private fun String?.isBlank(): Boolean = this == null || this.isEmpty()

    /**
     * Uses only the first direct marketing emission, and takes the two push flags from the
     * notification settings, because direct marketing does not carry them.
     */
    private fun createMarketingSettingsSingle(): Single<MarketingSettings> {
        return profileRepository.getDirectMarketing()
                .firstOrError()
                .flatMap { directMarketing ->
                    notificationSettingsRepository.getNotificationSettings().map {
                        directMarketing.toMarketingSettings(it.agreesToInfoPush, it.agreesToAdvPush)
                    }
                }
                .doOnSuccess {
                    cachedMarketingSettings = it
                }
    }

    /**
     * Each profile emission replaces profileInfo and reloads the settings again, and each result
     * re-renders the screen. Any error in the chain replaces the screen with an error state.
     */
    fun loadInitialSettings() {
        disposables.add(profileRepository.getEReceiptAgreement()
                .doOnSuccess { (eReceiptAvailable) ->
                    val visibility = if (eReceiptAvailable) View.VISIBLE else View.GONE
                    view?.setEReceiptVisibility(MarketingEditType.E_RECEIPT_AGREEMENT, visibility)
                }
                .flatMapObservable { profileRepository.fetchProfile() }
                .doOnNext {
                    profileInfo = it
                }
                .flatMapSingle { createMarketingSettingsSingle() }
                .doOnSubscribe {
                    view?.showMessage(R.string.loading_data)
                }
                .subscribe(
                        {
                            view?.dismissProgress()
                            view?.showMarketingSettings(it)
                        }, {
                    Timber.e(it)
                    view?.dismissProgress()
                    view?.handleErrorWithReplace(it, errorHandler.getErrorMessage(it), true)
                }
                )
        )
    }

    /**
     * SMS and email consent can be changed only when the given profile has a phone number or an
     * email address. Every other type is always editable.
     */
    fun canEdit(marketingEditType: MarketingEditType, profileInfo: ProfileInfo): Boolean = when (marketingEditType) {
        MarketingEditType.PUSH_MARKETING -> true
        MarketingEditType.PUSH_INFO -> true
        MarketingEditType.INFORM_SMS -> !profileInfo.phone.isBlank()
        MarketingEditType.INFORM_EMAIL -> !profileInfo.email.isBlank()
        MarketingEditType.PROFILING -> true
        MarketingEditType.E_RECEIPT_AGREEMENT -> true
        MarketingEditType.E_RECEIPT_AND_POS_AGREEMENT -> true
        MarketingEditType.EMAIL_RECEIPT_WAIVER -> true
    }

    @SuppressLint("CheckResult")
    fun submitMarketingEdit(editType: MarketingEditType, isChecked: Boolean) {

        // If the edit needs an email address and the profile has none, the user is sent to profile
        // editing instead, and the settings stay unchanged.
        if (editType.requiresEmail && profileInfo.email!!.isEmpty()) {
            val profileType = if (editType == MarketingEditType.E_RECEIPT_AND_POS_AGREEMENT) {
                EditProfileType.EMAIL_WITH_E_RECEIPT_POS
            } else {
                EditProfileType.EMAIL_WITH_E_RECEIPT_NO_POS
            }
            view?.showProfileEditRequired(profileInfo, profileType)
            return
        }
        // Kept for rollback if the request fails.
        val oldMarketingSettings = cachedMarketingSettings.copy()
        val newMarketingSettings = cachedMarketingSettings.withMarketingEdit(editType, isChecked)
        // The cache is updated before the network call, so a quick second edit builds on this one
        // rather than on stale data.
        cachedMarketingSettings = newMarketingSettings

        // Disposing the older request means neither of its callbacks runs, so its rollback is
        // skipped and the newer edit takes over.
        updateDisposable?.dispose()

        val offersDeactivate = offersRepository.deactivateOffers()
        // The request is chosen by the endpoint of the edit type. Both branches emit the settings
        // to display.
        val profileRequest = when (editType.marketingEndpoint) {
            MarketingEndpoint.DIRECT_MARKETING -> {
                profileRepository.updateDirectMarketing(newMarketingSettings.toRequest())
                        .map {
                            // The response is converted using the cached push flags, because only
                            // notification settings hold them.
                            val marketing = it.toMarketingSettings(cachedMarketingSettings.agreesToInfoPush, cachedMarketingSettings.agreesToAdvPush)
                            marketing
                        }
                        .doOnNext {
                            cachedMarketingSettings = it
                        }
            }
            MarketingEndpoint.NOTIFICATION_SETTINGS -> {
                notificationSettingsRepository.updateNotificationSettings(
                        newMarketingSettings.toNotificationsSettingsRequest()
                ).andThen(Observable.just(cachedMarketingSettings))
            }
        }


        // The profile request is subscribed only after offer deactivation completes. A failure in
        // either step goes to the error branch.
        offersDeactivate
                .andThen(profileRequest)
                .doOnSubscribe {
                    // Also tracked in disposables, so tearing down the presenter cancels it.
                    updateDisposable = it
                    disposables.add(it)
                }
                .subscribe(
                        { view?.showMarketingSettings(it) },
                        {
                            Timber.e(it)
                            // Restores the cache to its pre-edit value in both error cases.
                            cachedMarketingSettings = oldMarketingSettings
                            // AutoCloseIOException is shown as an error message and the view is
                            // not redrawn. Any other error re-renders the old settings, so the
                            // toggle flips back.
                            if (it is AutoCloseIOException) {
                                view?.handleError(it, errorHandler.getErrorMessage(it))
                            } else {
                                view?.showMarketingSettings(oldMarketingSettings)
                            }
                        }
                )
    }

}
