/*
 * Declares the contract for streaming the list of shop banners.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.Banner

interface BannerService {
    fun getBanners(): Observable<List<Banner>>
}
