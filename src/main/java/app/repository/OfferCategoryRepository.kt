/*
 * Declares a source that streams the list of offer categories.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.OfferCategory

interface OfferCategoryRepository {
    fun getOfferCategories(): Observable<List<OfferCategory>>
}
