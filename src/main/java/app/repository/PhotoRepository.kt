/*
 * Declares storage of PhotoItem records as Rx streams; saving and single deletion emit the
 * affected item back to the caller.
 */
package app.repository

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.PhotoItem

interface PhotoRepository {
    fun savePhoto(photoItem: PhotoItem): Observable<PhotoItem>
    fun getPhotos(): Observable<List<PhotoItem>>
    fun deletePhoto(photoItem: PhotoItem): Observable<PhotoItem>
    fun deleteAllPhotos(): Completable
}
