package app.home.notifications;

/**
 * Implemented by the generated component and called once from BaseDialogFragment.inject.
 */
public interface HomeNotificationsComponent {

    void injectHomeNotificationsController(HomeNotificationsController controller);
}
