/*
 * Declares a paged purchase history lookup filtered by year, month and a mobile-only flag.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.response.PurchaseHistoryResponse

interface PurchaseHistoryApi {
    fun getPurchaseHistory(year: Int, month: Int, page: Int, mobileOnly: Boolean): Observable<PurchaseHistoryResponse>;
}
