/*
 * Builds a navigation action to the check-in destination that carries no arguments.
 */
package app.state;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

public class SGCheckinArgsProvider {

    public static NavDirections create() {
        return new ActionOnlyNavDirections(R.id.navToCheckIn);
    }
}
