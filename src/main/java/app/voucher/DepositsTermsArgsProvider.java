/*
 * Builds a navigation action to the deposits terms destination that carries no arguments.
 */
package app.voucher;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

public class DepositsTermsArgsProvider {

    public static NavDirections create() {
        return new ActionOnlyNavDirections(R.id.navToDepositsTerms);
    }
}
