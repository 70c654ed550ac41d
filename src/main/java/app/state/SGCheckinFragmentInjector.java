/*
 * Declares one hook through which a check-in fragment receives its dependencies.
 */
package app.state;

import lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinFragment;

public interface SGCheckinFragmentInjector {

    void inject(final SGCheckinFragment fragment);
}
