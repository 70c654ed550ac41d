/*
 * Declares saving a list of ShopInfo and streaming the stored list back.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.ShopInfo

interface ShopInfoRepository2 {
    fun saveShops(shopsInfoList: List<ShopInfo>): Completable
    fun getShops(): Observable<List<ShopInfo>>
}
