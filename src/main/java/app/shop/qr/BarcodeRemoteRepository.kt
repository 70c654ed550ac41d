/*
 * Requests a barcode from the shop API for a given code. As each response arrives, it replaces the
 * locally stored transaction and barcode with the ones in the response, before subscribers receive
 * it. Threading comes from the inherited schedulerProvider.
 */
package app.shop.qr

import app.api.ShopApi
import app.cache.ApiRepository
import io.objectbox.Box
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.request.BarcodeRequest
import lt.telrimex.aciu.model.response.BarcodeResponse
import io.reactivex.rxjava3.core.Observable
import app.scheduler.SchedulerProvider

class BarcodeRemoteRepository(
    private val transactionBox: Box<ShopTransaction>,
    private val barcodeBox: Box<Barcode>,
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    fun fetchBarcode(barcode: String): Observable<BarcodeResponse> {
        return api.getBarcode(BarcodeRequest(barcode))
            .doOnNext(::saveBarcodeResponse)
            .compose(schedulerProvider.applySchedulers())
    }

    /**
     * Stamps the transaction with the current time, then clears each box before putting the new
     * entity, so each box keeps only the latest response's item.
     */
    private fun saveBarcodeResponse(response: BarcodeResponse) {
        response.transaction.updatedTimeStamp = System.currentTimeMillis()
        transactionBox.removeAll()
        transactionBox.put(response.transaction)
        barcodeBox.removeAll()
        barcodeBox.put(response.barcode)
    }
}
