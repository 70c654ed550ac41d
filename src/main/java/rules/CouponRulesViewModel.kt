/*
 * Loads the campaign rules address once from stored settings and exposes it through url, while
 * load failures and web view errors reach errors as a (throwable, message) pair, each logged
 * first. The settings subscription starts in init and is disposed in onCleared.
 */
package rules

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ErrorMessageResolver
import app.util2.WebViewHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable
import logging.Logger
import lt.telrimex.aciu.model.SettingDomainModel
import settings.SettingsService

/**
 * The coupon (campaign) rules page: its address comes from the CAMPAIGN_RULES_URL setting, and the web view's load
 * errors that matter come back as (error, message) pairs.
 */
class CouponRulesViewModel(
    private val settingsService: SettingsService,
    private val errorHandler: ErrorMessageResolver
) : ViewModel() {

    private val disposables = CompositeDisposable()
    private val urlState = MutableLiveData<String?>()
    private val errorState = MutableLiveData<Pair<Throwable, String>?>()

    val url: LiveData<String?> get() = urlState
    val errors: LiveData<Pair<Throwable, String>?> get() = errorState

    init {
        // firstOrError takes only the first stored value, so a later change to the setting does
        // not reload the page, and a stream that ends empty goes to the error branch.
        disposables.add(
            settingsService.observeStoredSetting(SettingDomainModel.Name.CAMPAIGN_RULES_URL)
                .firstOrError()
                .subscribe(
                    { urlState.postValue(it.value) },
                    { postError(it) }
                )
        )
    }

    fun onReceivedError(errorCode: Int, url: String) {
        // When buildWebError returns null for a code, nothing is posted and the page error is not
        // shown.
        WebViewHelper.buildWebError(errorCode, url)?.let { postError(it) }
    }

    private fun postError(throwable: Throwable) {
        Logger.logError(throwable)
        errorState.postValue(Pair(throwable, errorHandler.getErrorMessage(throwable)))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
