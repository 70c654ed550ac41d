/*
 * Prepares a web view of one purchase. load raises progress, waits on the IO dispatcher for
 * allSettings, and then emits a side effect with an authorize URL and the stored access token; any
 * failure is logged, clears progress and becomes an error effect. Page progress reports go through
 * one replaceable job that sets the progress flag.
 */
package lt.telrimex.aciu.features.receipt.web

import app.auth2.AccountStore
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.injection.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import app.network.ErrorMessageResolver
import app.network2.toDeferredFirstOrNull
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withContext
import logging.Logger
import settings.SettingsService

@HiltViewModel
class ReceiptWebViewModel @Inject constructor(
    private val accountHelper: AccountStore,
    private val settingsUseCase: SettingsService,
    private val errorHandler: ErrorMessageResolver
) : BaseViewModel<ReceiptWebViewModel.ReceiptState, ReceiptWebViewModel.ReceiptSideEffect>() {
    companion object {
        private const val TRANSACTION_URL: String = "{host}pirkimu-istorija?id={transactionId}&app=true"
        private const val AUTHORIZE_URL: String = "https://api.shop.example/api/v1/users/web-view/authorize"
    }

    // Fills the transaction id and host placeholders of the purchase history page
    private fun buildPurchaseHistoryUrl(transactionId: String): String =
        TRANSACTION_URL
            .replace("{transactionId}", transactionId)
            .replace("{host}", "https://web.shop.example/")

    /**
     * appendQueryParameter percent-encodes the whole purchase history URL, so its ? and & stay
     * inside redirect_url rather than becoming parameters of the authorize call.
     */
    private fun buildAuthorizeUrl(transactionId: String): String =
        Uri.parse(AUTHORIZE_URL).buildUpon()
            .appendQueryParameter("redirect_url", buildPurchaseHistoryUrl(transactionId))
            .build()
            .toString()

    fun load(transactionId: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            try {

                supervisorScope {
                    updateState {
                        copy(progress = true)
                    }

                    withContext(context = Dispatchers.IO) {
                        settingsUseCase.allSettings
                            .toDeferredFirstOrNull(this)
                            .await()
                    }

                    // The !! throws when no access token is stored, and the catch below turns that
                    // into an error effect; on success progress stays true here.
                    setEffect { LoadUrlSideEffect(buildAuthorizeUrl(transactionId.toString()), accountHelper.accessToken!!) }
                }
            } catch (ex: Exception) {
                Logger.logError(ex)
                updateState { copy(progress = false) }
                setEffect { ErrorSideEffect(ex, errorHandler.getErrorMessage(ex)) }
            }
        }
    }

    private var progressJob: Job? = null

    fun onWebProgressChanged(inProgress: Boolean) {
        // Only the latest report applies. For example, false followed by true within one second
        // cancels the pending hide, so the indicator never blinks off.
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            // Keep the progress indicator a little longer once loading has finished
            if (!inProgress) {
                delay(1000)
            }
            updateState {
                copy(progress = inProgress)
            }
        }
    }

    override fun createInitialState() = ReceiptState()


    data class ReceiptState(
        val progress: Boolean = false
    )

    sealed interface ReceiptSideEffect

    data class LoadUrlSideEffect(
        val url: String = "",
        val token: String = "",
    ) : ReceiptSideEffect

    data class ErrorSideEffect(
        val throwable: Throwable,
        val message: String
    ) : ReceiptSideEffect
}
