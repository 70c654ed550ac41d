/*
 * Implements the shop repository by calling the shop API and mirroring results in two ObjectBox
 * boxes. Every method switches to the IO dispatcher. Each transaction write here empties the
 * transaction box before putting one entry, so reads with findFirst see that entry. Fetching the
 * payment, or cancelling auto payment when the call returns a value, replaces the stored
 * transaction with the server copy. Cancelling a payment or deleting clears both boxes; the
 * barcode box is never written here.
 */
package app.repository

import app.api.ShopApi
import app.network2.toDeferredFirstOrNull
import io.objectbox.Box
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import lt.telrimex.aciu.features.shop.v2.BarcodeDomain
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction

class ShopRepositoryV2Impl(
    private val api: ShopApi,
    private val transactionBox: Box<ShopTransaction>,
    private val barcodeBox: Box<Barcode>
) : ShopRepository {

    override suspend fun isTransactionActive(): Boolean {
        // Because of the short circuit, the barcode query only runs when a transaction is stored.
        return getSavedTransaction() != null && getSavedBarcode() != null
    }

    override suspend fun cancelAutoPayment(transactionId: String) {
        withContext(Dispatchers.IO) {
            // A null first result leaves the stored transaction untouched; otherwise the timestamp
            // is set before saving.
            api.cancelAutoPayment(transactionId).toDeferredFirstOrNull(this).await()
                ?.let { t ->
                    t.updatedTimeStamp = System.currentTimeMillis()
                    transactionBox.removeAll()
                    transactionBox.put(t)
                }
        }
    }

    override suspend fun getSavedTransaction(): ShopTransactionDomain? = withContext(Dispatchers.IO) {
        transactionBox.query().build()
            .findFirst()?.let { entity -> ShopTransactionDomain.fromTransaction(entity) }
    }

    override suspend fun fetchTransaction(transactionId: String): ShopTransactionDomain = withContext(Dispatchers.IO) {
        // The !! makes a missing API result throw NullPointerException, before anything is stored
        // or removed.
        api.getPayment(transactionId).toDeferredFirstOrNull(this).await()!!
            .let { t ->
                t.updatedTimeStamp = System.currentTimeMillis()
                // Clearing first leaves this as the only transaction, so getSavedTransaction
                // returns it afterwards.
                transactionBox.removeAll()
                transactionBox.put(t)
                ShopTransactionDomain.fromTransaction(t)
            }
    }

    override suspend fun cancelTransaction(transactionId: String) {
        withContext(Dispatchers.IO) {
            // The response value is ignored; an exception from this call skips the local clearing
            // below.
            api.cancelPayment(transactionId).toDeferredFirstOrNull(this).await()
            deleteShopTransaction()
        }
    }

    override suspend fun deleteShopTransaction() {
        withContext(Dispatchers.IO) {
            barcodeBox.removeAll()
            transactionBox.removeAll()
        }
    }

    override suspend fun getSavedBarcode(): BarcodeDomain? = withContext(Dispatchers.IO) {
        barcodeBox.query().build().findFirst()?.let { entity -> BarcodeDomain.fromBarcode(entity) }
    }
}
