/*
 * Stores PhotoItem records in an ObjectBox box and, on deletion, also removes image files the app
 * created itself through the ContentResolver, leaving gallery photos alone. Every operation runs
 * its work on the computation scheduler and delivers results on the main thread.
 */
package app.repository

import android.content.Context
import android.net.Uri
import app.api.ShopApi
import app.cache.ApiClientHolder
import logging.Logger
import app.scheduler.SchedulerProvider
import io.objectbox.Box
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.PhotoItem

class PhotoRepositoryImpl(
    api: ShopApi,
    private val context: Context,
    schedulerProvider: SchedulerProvider,
    private val photoItemBox: Box<PhotoItem>
) : ApiClientHolder(api, schedulerProvider), PhotoRepository {

    /**
     * A returned count of 0 is only logged, so callers go on to remove the database record
     * regardless.
     */
    private fun deletePhotoFile(photoUri: Uri) {
        val photoDeleteResult = context.contentResolver.delete(photoUri, null, null)
        // photoDeleteResult == 1 if file was deleted, otherwise (fails or something else) 0
        Logger.AppLogger.log("Photo delete result: %d", photoDeleteResult)
    }

    override fun savePhoto(photoItem: PhotoItem): Observable<PhotoItem> =
        Observable.fromCallable {
            photoItemBox.put(photoItem)
            return@fromCallable photoItem
        }.subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())

    override fun deletePhoto(photoItem: PhotoItem): Observable<PhotoItem> =
        Observable.fromCallable {
            if (!photoItem.isFromGallery) { // Photo was saved by application not in user's gallery
                deletePhotoFile(photoItem.photoUri)
            }
            photoItemBox.remove(photoItem)
            return@fromCallable photoItem
        }.subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())

    override fun getPhotos(): Observable<List<PhotoItem>> =
        Observable.fromCallable {
            return@fromCallable photoItemBox.query().build().find()
        }.subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())

    override fun deleteAllPhotos(): Completable =
        Completable.fromCallable {
            // The list is read before removeAll because the box no longer holds the URIs
            // afterwards; Completable discards the returned list.
            val photosToDelete = photoItemBox.query().build().find()
            // Records are removed before any file is touched, whereas deletePhoto deletes the file
            // first.
            photoItemBox.removeAll()
            photosToDelete.forEach {
                if (!it.isFromGallery) { // Photo was saved by application not in user's gallery
                    deletePhotoFile(it.photoUri)
                }
            }
            return@fromCallable photosToDelete
        }.subscribeOn(schedulerProvider.computation()).observeOn(schedulerProvider.main())
}
