/*
 * Contract the activity component implements to inject a BaseLoggedInActivity's members.
 */
package lt.telrimex.aciu.base.loggedin;

public interface BaseLoggedInActivityInjector {
    void inject(BaseLoggedInActivity baseLoggedInActivity);
}
