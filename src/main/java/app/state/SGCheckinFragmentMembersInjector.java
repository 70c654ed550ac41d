/*
 * Writes a restriction manager directly into the check-in fragment's field; a null fragment
 * throws, and each call replaces any earlier value.
 */
package app.state;

import lt.telrimex.aciu.features.home.RestrictionManager;
import lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinFragment;

public final class SGCheckinFragmentMembersInjector {

    public static void injectDependency(final SGCheckinFragment fragment, final RestrictionManager restrictionManager) {
        fragment.restrictionManager = restrictionManager;
    }
}
