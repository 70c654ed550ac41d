package lt.telrimex.app;

import app.injection.base.HasActivityInjector;
import app.injection.builders.ActivityBuilders;
import app.injection.component.ActivityComponentManager;
import app.injection.component.FragmentContextHelper;
import app.injection.generated.GeneratedComponent;

import lt.telrimex.aciu.base.loggedin.LoggedInListener;

/**
 * Declares no members. A concrete subclass must implement every listed interface, including inject
 * for the Launcher, Login and Main activities.
 */
public abstract class BaseActivity implements HasActivityInjector, ActivityBuilders.Builder,
    FragmentContextHelper.Callback, ActivityComponentManager.ComponentCallback,
    GeneratedComponent, LauncherActivityInjector, LoginActivityInjector, MainActivityInjector,
    LoggedInListener {

}
