/*
 * Offers an RxJava view of the stored shop transaction and barcode, and its code here touches only
 * the local ObjectBox boxes. Reads are deferred, so each subscription queries the boxes anew and
 * emits one item or completes empty. Saving replaces the whole transaction box with one entry, and
 * clearing empties both boxes.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiClientHolder
import logging.Logger.AppLogger
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction

class ShopTransactionRxRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider,
    private val transactionBox: Box<ShopTransaction>,
    private val barcodeBox: Box<Barcode>
) : ApiClientHolder(api, schedulerProvider), ShopTransactionService {

    // True only when both a barcode and a transaction are stored; any failure counts as false.
    fun observeActive(): Single<Boolean> = Observable.zip(
        observeBarcode(),
        observeTransactions()
    ) { _: Barcode, _: ShopTransaction ->
        true
    }.firstOrError().onErrorReturn { false }

    /**
     * fromCallable runs the save on each subscription, not when this method is called, and emits
     * the same instance with its new timestamp.
     */
    override fun sendTransaction(transaction: ShopTransaction): Observable<ShopTransaction> =
        Observable.fromCallable { saveTransaction(transaction) }

    /**
     * defer postpones deletion until subscription; calling without subscribing clears nothing.
     */
    override fun clearPendingTransactions(): Completable = Completable.defer { deleteTransaction() }

    /**
     * Blocks the calling thread while both boxes are queried.
     */
    override fun hasPendingTransactions(): Boolean = observeActive().blockingGet()

    override fun observeTransactions(): Observable<ShopTransaction> = Observable.defer { loadTransaction() }

    fun observeBarcode(): Observable<Barcode> = Observable.defer { loadBarcode() }

    private fun loadTransaction(): Observable<ShopTransaction> {
        val transaction = transactionBox.query().build().findFirst()
        // Empty instead of an error when no row exists: zip in observeActive then completes with
        // no value, firstOrError raises NoSuchElementException, and onErrorReturn turns it into
        // false.
        return if (transaction != null) {
            Observable.just(transaction)
        } else {
            Observable.empty()
        }
    }

    private fun loadBarcode(): Observable<Barcode> {
        val barcode = barcodeBox.query().build().findFirst()
        return if (barcode != null) {
            Observable.just(barcode)
        } else {
            Observable.empty()
        }
    }

    private fun saveTransaction(transaction: ShopTransaction): ShopTransaction {
        transaction.updatedTimeStamp = System.currentTimeMillis()
        // Removing all first keeps at most one stored transaction, which findFirst in
        // loadTransaction relies on.
        transactionBox.removeAll()
        transactionBox.put(transaction)
        AppLogger.d("update transaction: %s, auto payment: %s", transaction.id, transaction.autoPayment)
        return transaction
    }

    private fun deleteTransaction(): Completable {
        AppLogger.i("deleteShopTransaction")
        barcodeBox.removeAll()
        transactionBox.removeAll()
        // Both boxes are already cleared at this point, so the returned Completable only signals
        // completion.
        return Completable.complete()
    }
}
