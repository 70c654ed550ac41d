package app.home.presenter;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;

/**
 * Navigation actions leading from the More page (graph_offers' start); none carries arguments.
 */
public class MoreFragmentDirections {

    private MoreFragmentDirections() {
    }

    /** To the card-number help sheet. */
    public static NavDirections actionMoreStartToMainWalletHelp() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToMainWalletHelp);
    }

    /** To the shops map. */
    public static NavDirections actionStartToMapShops() {
        return new ActionOnlyNavDirections(R.id.actionStartToMapShops);
    }

    /** To the shopping lists. */
    public static NavDirections actionMoreStartToShoppingListsFragment() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToShoppingListsFragment);
    }

    /** To the settings root (profile, consents, PIN, card, terms, logout). */
    public static NavDirections actionMoreStartToProfileRootViewController() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToProfileRootViewController);
    }

    /** To support: FAQ, call and feedback. */
    public static NavDirections actionMoreStartToFeedbackFaqViewController() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToFeedbackFaqViewController);
    }

    /** To the wallet, when a payment card is stored. */
    public static NavDirections actionMoreStartToWalletWithCard() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToWalletWithCard);
    }

    /** To adding a payment card, when none is stored. */
    public static NavDirections actionMoreStartToWalletAddCard() {
        return new ActionOnlyNavDirections(R.id.actionMoreStartToWalletAddCard);
    }
}
