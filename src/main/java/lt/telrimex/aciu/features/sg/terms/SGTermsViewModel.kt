/*
 * Loads a terms URL from stored settings and exposes it as state, using side effects to drive
 * progress display, error reporting and agreement. On creation a coroutine shows progress, awaits
 * the first stored value, then hides progress and publishes the URL. On failure it logs, hides
 * progress and emits a resolved error message. Callers report agreement through agree() and
 * numeric load errors through handleError().
 */
package lt.telrimex.aciu.features.sg.terms

import app.injection.BaseViewModel
import app.net.AutoCloseIOException
import app.network.ErrorMessageResolver
import app.network2.toDeferredFirstOrNull
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import lt.telrimex.aciu.model.SettingDomainModel
import logging.Logger.AppLogger
import settings.SettingsService

class SGTermsViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val settingsUseCase: SettingsService
) : BaseViewModel<SGTermsViewModel.ViewModelState, SGTermsViewModel.SideEffect>() {

    init {
        viewModelScope.launch {
            setEffect { SideEffect.ShowProgress }
            try {
                // The supervisorScope lets a failure in the deferred lookup come back out of
                // await() and reach the catch below, instead of cancelling the surrounding scope.
                supervisorScope {
                    val url = settingsUseCase.observeStoredSetting(SettingDomainModel.Name.SG_TERMS_URL)
                        .toDeferredFirstOrNull(this)
                        .await()
                    // Fall back to the default terms page when no setting is stored
                    val destination = url?.value ?: "https://terms.example/scan-go-taisykles"
                    setEffect { SideEffect.HideProgress }
                    setState {
                        withUrl(destination)
                    }
                }
            } catch (e: Exception) {
                AppLogger.logError(e)
                // Progress is hidden on the failure path too, so ShowProgress is matched by
                // HideProgress whichever way the load ends.
                setEffect { SideEffect.HideProgress }
                setEffect { SideEffect.ErrorSideEffect(errorHandler.getErrorMessage(e), e) }
            }
        }
    }

    fun agree() {
        setEffect { SideEffect.AgreeSuccess }
    }

    fun handleError(errorCode: Int) {
        // A code of -2 builds an AutoCloseIOException and any other code a plain Exception, so the
        // resolver picks its message by exception type.
        val message: Pair<Exception, String> = if (errorCode == -2) {
            AutoCloseIOException().let { it to errorHandler.getErrorMessage(it) }
        } else Exception().let { it to errorHandler.getErrorMessage(it) }
        setEffect { SideEffect.ErrorSideEffect(message.second, message.first) }
    }

    override fun createInitialState(): ViewModelState = ViewModelState()

    companion object

    data class ViewModelState(val url: String = "") {
        fun withUrl(url: String): ViewModelState = ViewModelState(url = url)
    }

    sealed class SideEffect {
        data object HideProgress : SideEffect()
        data class ErrorSideEffect(val message: String, val error: Throwable) : SideEffect()
        data object ShowProgress : SideEffect()
        data object AgreeSuccess : SideEffect()
    }

}
