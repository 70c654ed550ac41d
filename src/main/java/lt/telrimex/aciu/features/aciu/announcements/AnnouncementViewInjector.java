/*
 * Declares the one call that the component in BaseAnnouncementView uses to inject an
 * AnnouncementView.
 */
package lt.telrimex.aciu.features.aciu.announcements;

public interface AnnouncementViewInjector {

    void inject(AnnouncementView announcementView);
}
