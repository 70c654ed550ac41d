/*
 * Wraps the ShopApi announcement calls and applies the scheduler provider to each result. One
 * method posts a user's action on an announcement, and the other turns the fetched list into a
 * stream of at most one announcement.
 */
package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.Announcement
import lt.telrimex.aciu.model.AnnouncementAction
import lt.telrimex.aciu.model.request.AnnouncementActionRequest
import app.scheduler.SchedulerProvider

class AnnouncementsRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    /**
     * The action travels inside an AnnouncementActionRequest. Scheduling comes from the provider's
     * completable transformer rather than from explicit subscribeOn and observeOn calls.
     */
    fun performAnnouncementAction(id: String, action: AnnouncementAction): Completable {
        return this.api.performAnnouncementAction(id, AnnouncementActionRequest(action))
            .compose(this.schedulerProvider.completableTransformer())
    }

    /**
     * Only the first announcement in the list is passed on. An empty list yields Observable.empty() instead.
     */
    fun getAnnouncements(): Observable<Announcement> {
        return this.api.getAnnouncements()
            .flatMap { announcements ->
                if (announcements.isNotEmpty()) Observable.just(announcements[0]) else Observable.empty()
            }
            .subscribeOn(this.schedulerProvider.computation()).observeOn(this.schedulerProvider.main())
    }
}
