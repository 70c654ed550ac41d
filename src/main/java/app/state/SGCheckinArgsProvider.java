package app.state;

import navigation.ActionDirections;
import navigation.NavDirections;

import lt.telrimex.app.ResourceIds;

public class SGCheckinArgsProvider {

    /**
     * Directions carry only the navToCheckIn action id, with no argument values.
     */
    public static NavDirections create() {
        return new ActionDirections(ResourceIds.navToCheckIn);
    }
}
