package app.home.presenter;

import lt.telrimex.aciu.features.more.MoreViewController;

/**
 * Injects the More page's members; called from MoreFragmentBase.inject at most once per fragment.
 */
public interface MoreInjector {

    void injectMoreViewController(MoreViewController moreViewController);
}
