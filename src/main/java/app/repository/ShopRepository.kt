/*
 * Declares suspending operations for one shop transaction and its barcode: reading the stored
 * copies, fetching or cancelling by transaction id, and clearing both.
 */
package app.repository

import lt.telrimex.aciu.features.shop.v2.BarcodeDomain
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain

interface ShopRepository {
    suspend fun isTransactionActive(): Boolean
    suspend fun cancelAutoPayment(transactionId: String)

    suspend fun getSavedTransaction(): ShopTransactionDomain?
    suspend fun fetchTransaction(transactionId: String): ShopTransactionDomain
    suspend fun cancelTransaction(transactionId: String)
    suspend fun deleteShopTransaction()

    suspend fun getSavedBarcode(): BarcodeDomain?
}
