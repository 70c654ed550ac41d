/*
 * Static setters the injector calls to assign BaseLoggedInActivity's three injected fields:
 * notification navigator, account store and presenter.
 */
package lt.telrimex.aciu.base.loggedin;

import app.auth2.AccountStore;
import app.notification.NotificationNavigator;

public final class BaseLoggedInActivityMembers {

    public static void injectNotificationNavigator(
            BaseLoggedInActivity instance,
            NotificationNavigator notificationNavigator
    ) {
        instance.notificationNavigator = notificationNavigator;
    }

    /**
     * The AccountStore is stored in the field named accountHelper.
     */
    public static void injectAccountHelper(BaseLoggedInActivity instance, AccountStore accountHelper) {
        instance.accountHelper = accountHelper;
    }

    public static void injectPresenter(BaseLoggedInActivity instance, LoggedInPresenter presenter) {
        instance.presenter = presenter;
    }
}
