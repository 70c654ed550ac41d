/*
 * Runs a scan-and-go checkout. It fetches the current trip and looks up the scanned QR code
 * against that trip's uuid. On success it stores the returned transaction and barcode, clears the
 * in-progress flag and passes the response to onSuccess. On failure it records and logs the error
 * and passes it to handleError. startProgress and stopProgress bracket the work in both outcomes,
 * and storage runs on the IO dispatcher.
 */
package app.shop.qr

import app.network2.AsyncResult
import app.repository.ScanAndGoApi
import app.util2.CrashReporter.recordException
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.response.BarcodeResponse

class ShopQrScanAndGoCheckoutUseCase(
    private val scanAndGoRepository: ScanAndGoApi,
    private val restrictionManager: RestrictionManager,
    private val transactionBox: Box<ShopTransaction>,
    private val barcodeBox: Box<Barcode>
) {
    suspend fun checkout(
        qrCode: String,
        onSuccess: (BarcodeResponse) -> Unit,
        handleError: (Throwable) -> Unit,
        startProgress: () -> Unit,
        stopProgress: () -> Unit
    ) {
        startProgress()
        // A failed trip fetch becomes the result itself, so lookupBarcode is skipped and the
        // failure branch below handles it.
        val result = when (val tripResult = scanAndGoRepository.getCurrentTrip()) {
            is AsyncResult.Failure -> tripResult
            is AsyncResult.Success -> scanAndGoRepository.lookupBarcode(tripResult.value.uuid, qrCode)
        }
        if (result is AsyncResult.Success) {
            val response = result.value
            // saveTransaction suspends until the IO block completes, so the data is stored before
            // stopProgress and onSuccess run.
            saveTransaction(response)
            stopProgress()
            restrictionManager.setScanAndGoInProgress(false)
            onSuccess(response)
        }
        if (result is AsyncResult.Failure) {
            val error = result.throwable
            recordException(error)
            Logger.error(error)
            stopProgress()
            handleError(error)
        }
    }

    private suspend fun saveTransaction(response: BarcodeResponse) {
        withContext(Dispatchers.IO) {
            val thisTransaction = response.transaction
            thisTransaction.updatedTimeStamp = System.currentTimeMillis()
            // Clearing before each put leaves a single transaction and a single barcode stored,
            // the same scheme BarcodeRemoteRepository uses.
            transactionBox.removeAll()
            transactionBox.put(thisTransaction)
            barcodeBox.removeAll()
            barcodeBox.put(response.barcode)
        }
    }
}
