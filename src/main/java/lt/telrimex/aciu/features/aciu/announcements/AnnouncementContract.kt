/*
 * Lets the announcement presenter show or hide an announcement and report errors through the
 * inherited ErrorView methods.
 */
package lt.telrimex.aciu.features.aciu.announcements

import app.injection.ErrorView
import lt.telrimex.aciu.model.Announcement

interface AnnouncementContract : ErrorView {

    fun showAnnouncement(announcement: Announcement)

    fun dismiss()
}
