/*
 * Declares sending and observing shop transactions, checking pending ones synchronously, and
 * clearing them.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.ShopTransaction

interface ShopTransactionService {
    fun sendTransaction(
        transaction: ShopTransaction
    ): Observable<ShopTransaction>

    fun clearPendingTransactions(): Completable
    fun hasPendingTransactions(): Boolean
    fun observeTransactions(): Observable<ShopTransaction>
}
