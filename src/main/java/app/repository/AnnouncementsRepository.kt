package app.repository

import app.api.ShopApi
import app.cache.ApiRepository
import g7.b_2
import g7.m_2
import lt.telrimex.aciu.model.Announcement
import lt.telrimex.aciu.model.AnnouncementAction
import lt.telrimex.aciu.model.request.AnnouncementActionRequest
import scheduler.SchedulerProvider

class AnnouncementsRepository(
    api: ShopApi,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider) {

    /**
     * The action is wrapped in AnnouncementActionRequest and sent for a single announcement id.
     */
    fun performAnnouncementAction(id: String, action: AnnouncementAction): b_2 {
        return this.api.performAnnouncementAction(id, AnnouncementActionRequest(action))
            .h(this.schedulerProvider.completableTransformer())
    }

    /**
     * Only the first announcement in the list is passed on. An empty list yields m_2.E() instead.
     */
    fun getAnnouncements(): m_2<Announcement> {
        return this.api.getAnnouncements()
            .L { announcements ->
                if (announcements.isNotEmpty()) m_2.c0(announcements[0]) else m_2.E()
            }
            .e(this.schedulerProvider.computation())
    }
}
