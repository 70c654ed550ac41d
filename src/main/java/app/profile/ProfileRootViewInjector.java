package app.profile;

import lt.telrimex.aciu.features.profile.edit.ProfileRootViewController;

/**
 * Injects the settings root's members; called from ProfileRootControllerBase.inject at most once per fragment.
 */
public interface ProfileRootViewInjector {

    void injectProfileRootViewController(ProfileRootViewController profileRootViewController);
}
