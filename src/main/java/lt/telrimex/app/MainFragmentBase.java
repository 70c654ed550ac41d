/*
 * Gathers view-injection, main-UI listener, announcement, balances and form-binding interfaces
 * into one abstract type with no members.
 */
package lt.telrimex.app;

import app.injection.base.HasViewInjector;
import app.injection.generated.GeneratedComponent;
import ui.feedback.FormInputBinder;
import lt.telrimex.aciu.common.ui.main.MainUiListener;
import lt.telrimex.aciu.features.aciu.announcements.AnnouncementViewInjector;
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesViewInjector;

/**
 * GeneratedComponent here is the app.injection.generated type, not Hilt's, and a concrete subclass
 * must implement every inherited abstract method.
 */
public abstract class MainFragmentBase implements HasViewInjector,
    GeneratedComponent, MainUiListener, AnnouncementViewInjector,
    MaximaBalancesViewInjector, FormInputBinder {

}
