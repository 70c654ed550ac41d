/*
 * Hands an AnnouncementPresenter to an AnnouncementView by setting the view's presenter field
 * directly.
 */
package lt.telrimex.aciu.features.aciu.announcements;

public final class AnnouncementViewBinder {

    public static void bindPresenter(AnnouncementView view, AnnouncementPresenter presenter) {
        view.presenter = presenter;
    }
}
