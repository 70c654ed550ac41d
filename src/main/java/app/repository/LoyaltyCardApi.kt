/*
 * Declares loyalty card operations as Rx results: leaving loyalty, blocking a card and confirming
 * the block as Completables, and fetching or observing the block status as Boolean Observables.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.request.ConfirmationRequest

interface LoyaltyCardApi {
    fun leaveLoyalty(selectorValue: String, code: String): Completable
    fun observeBlockStatus(): Observable<Boolean>
    fun confirmBlock(confirmationRequest: ConfirmationRequest): Completable
    fun blockCard(blockCard: Boolean, selectorValue: String, code: String): Completable
    fun fetchBlockStatus(): Observable<Boolean>
}
