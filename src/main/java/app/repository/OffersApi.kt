/*
 * Declares the offer operations: listing all, active, available or redeemed offers, paging regular
 * offers, fetching one offer's details, reading the activation status, and refreshing or
 * deactivating offers.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import lt.telrimex.aciu.model.OfferCategory
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.response.ActivateOffersResponse
import lt.telrimex.aciu.model.response.OffersResponse
import lt.telrimex.aciu.model.response.RegularOffersResponse

/**
 * containsCategories answers directly with a Boolean. Every other member returns Completable, Single or Observable.
 */
interface OffersApi {
    fun refreshOffers(): Completable
    fun getOfferDetails(id: String): Single<OfferInfo>
    fun containsCategories(categories: List<OfferCategory>): Boolean
    fun deactivateOffers(): Completable
    fun getAllOffers(): Observable<OffersResponse>
    fun getActiveOffers(): Observable<OffersResponse>
    /**
     * Filters regular offers by the category list and the keyword. The page number selects which
     * batch of results comes back.
     */
    fun getRegularOffers(categories: List<OfferCategory>, keyword: String, page: Int): Observable<RegularOffersResponse>
    fun getActivationStatus(): Single<ActivateOffersResponse>
    fun getAvailableOffers(): Observable<OffersResponse>
    fun getRedeemedOffers(): Observable<OffersResponse>
}
