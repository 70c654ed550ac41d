package app.voucher;

import navigation.ActionDirections;
import navigation.NavDirections;

import lt.telrimex.app.ResourceIds;

public class DepositsTermsArgsProvider {

    /**
     * Directions carry only the navToDepositsTerms action id, with no argument values.
     */
    public static NavDirections create() {
        return new ActionDirections(ResourceIds.navToDepositsTerms);
    }
}
