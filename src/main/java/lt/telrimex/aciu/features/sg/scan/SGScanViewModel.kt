/*
 * Turns camera barcode scans into add or remove requests against the current trip and reports each
 * outcome to the UI only through one-shot effects, since the state object carries no data. An
 * accepted scan emits StartProgress, fetches the current trip, then calls addBarcode or
 * removeBarcode; the success and failure paths both emit HideProgress before their result effect.
 * Only one scan is handled at a time. onCreated starts a short window in which success effects are
 * held back.
 */
package lt.telrimex.aciu.features.sg.scan

import androidx.lifecycle.viewModelScope
import app.injection.BaseViewModel
import logging.Logger.AppLogger
import app.network.ErrorMessageResolver
import app.network2.AsyncResult
import app.repository.ScanAndGoApi
import app.util2.CrashReporter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SGScanViewModel(
    private val scanAndGoRepository: ScanAndGoApi,
    private val errorHandler: ErrorMessageResolver
) : BaseViewModel<SGScanViewModel.ScanState, SGScanViewModel.ScanEffect>() {

    companion object

    /**
     * Holds no fields, so everything the screen reacts to arrives as a ScanEffect.
     */
    data object ScanState

    /**
     * The job for the scan in flight; onBarcodeScanned checks it to reject overlapping scans.
     */
    private var barcodeJob: Job? = null

    // Success effects are delayed only shortly after the screen is created
    private var delayEnabled = true

    override fun createInitialState() = ScanState

    /**
     * After 800 ms in viewModelScope, the delay is switched off. If the ViewModel is cleared
     * sooner, the coroutine is cancelled and the delay stays on.
     */
    fun onCreated() {
        viewModelScope.launch {
            delay(800)
            setDelayEnabled(false)
        }
    }

    fun setDelayEnabled(enabled: Boolean) {
        delayEnabled = enabled
    }

    fun onBarcodeScanned(sgScanType: SGScanType, value: String) {
        // A scan that arrives while the previous request is still running is logged and dropped,
        // with no progress effect, so repeated reads cannot start overlapping requests.
        if (barcodeJob?.isActive == true) {
            AppLogger.warn("job is active, skipping barcode %s", value)
            return
        }

        // Progress is shown before the job starts, so each branch below ends by emitting
        // HideProgress.
        setEffect {
            ScanEffect.StartProgress
        }

        barcodeJob = viewModelScope.launch {
            // The trip is fetched again for every scan, and its uuid identifies the trip for
            // addItem or removeItem.
            val completableTrip = scanAndGoRepository.getCurrentTrip()

            if (completableTrip is AsyncResult.Success) {
                val trip = completableTrip.value
                when (sgScanType) {
                    SGScanType.ADDING -> addBarcode(trip.uuid, value)
                    SGScanType.REMOVING -> removeBarcode(trip.uuid, value)
                }
            }

            if (completableTrip is AsyncResult.Failure) {
                val throwable = completableTrip.error
                AppLogger.error(throwable)

                CrashReporter.recordException(throwable)

                // HideProgress comes before BarcodeError so the error is shown after the spinner
                // is gone.
                setEffect {
                    ScanEffect.HideProgress
                }

                setEffect {
                    ScanEffect.BarcodeError(throwable, errorHandler.getErrorMessage(throwable))
                }
            }
        }
    }

    /**
     * On success, waits 500 ms while the delay is still on. For example, a scan 300 ms after
     * onCreated reports success at least 500 ms after addItem returns.
     */
    private suspend fun addBarcode(tripId: String, value: String) {
        val completable = scanAndGoRepository.addItem(tripId, value)

        if (completable is AsyncResult.Success) {

            if (delayEnabled) {
                AppLogger.debug("delaying...")
                delay(500)
            }

            setEffect {
                ScanEffect.HideProgress
            }

            setEffect {
                ScanEffect.SuccessEffect(SGScanType.ADDING, value)
            }
        }

        if (completable is AsyncResult.Failure) {
            val throwable = completable.error
            AppLogger.error(throwable)
            // Logs the trip id and barcode under their own tag, so a failed add can be matched to
            // its inputs.
            AppLogger.tag("S&G:addBarcode").i("tripId: $tripId, value: $value")

            CrashReporter.recordException(throwable)

            setEffect {
                ScanEffect.HideProgress
            }

            setEffect {
                ScanEffect.BarcodeError(throwable, errorHandler.getErrorMessage(throwable))
            }
        }
    }

    /**
     * Works like addBarcode but calls removeItem and tags the success with REMOVING.
     */
    private suspend fun removeBarcode(tripId: String, value: String) {
        val completable = scanAndGoRepository.removeItem(tripId, value)

        if (completable is AsyncResult.Success) {

            if (delayEnabled) {
                AppLogger.debug("delaying...")
                delay(500)
            }

            setEffect {
                ScanEffect.HideProgress
            }

            setEffect {
                ScanEffect.SuccessEffect(SGScanType.REMOVING, value)
            }
        }

        if (completable is AsyncResult.Failure) {
            val throwable = completable.error
            AppLogger.error(throwable)
            AppLogger.tag("S&G:removeBarcode").i("tripId: $tripId, value: $value")

            CrashReporter.recordException(throwable)

            setEffect {
                ScanEffect.HideProgress
            }

            setEffect {
                ScanEffect.BarcodeError(throwable, errorHandler.getErrorMessage(throwable))
            }
        }
    }

    /**
     * One-shot UI events. SuccessEffect carries the scan type and barcode, and BarcodeError
     * carries the throwable and its user-facing message from ErrorMessageResolver.
     */
    sealed interface ScanEffect {
        data object StartProgress : ScanEffect
        data object HideProgress : ScanEffect
        data class SuccessEffect(val type: SGScanType, val value: String) : ScanEffect
        data class BarcodeError(val error: Throwable, val message: String) : ScanEffect
    }
}
