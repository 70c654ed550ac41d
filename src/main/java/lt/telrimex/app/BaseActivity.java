/*
 * Gathers the Hilt activity-level component interfaces and the activity inject contracts into one
 * abstract type with no members, so a concrete subclass must supply all of their methods.
 */
package lt.telrimex.app;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivityInjector;

/**
 * The inject methods from LauncherActivityInjector, LoginActivityInjector and MainActivityInjector
 * meet here as overloads, chosen by the argument's activity type.
 */
public abstract class BaseActivity implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint,
    GeneratedComponent, LauncherActivityInjector, LoginActivityInjector, MainActivityInjector,
    BaseLoggedInActivityInjector {

}
