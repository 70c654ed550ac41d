/*
 * Reads the dual-offer screen's three arguments from a Bundle once, in fromBundle, and keeps them
 * in final fields. The getters return those stored references.
 */
package dualoffer;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Arrays;

import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.features.discounts.game.GameItem;
import lt.telrimex.aciu.model.OfferInfo;

/**
 * The dual-offer screen's arguments, as GameFragmentDirections.ActionGameToGameDualOffer puts them: "game",
 * "offers" and "behavior", all required.
 */
public class DualOfferArgs implements NavArgs {
    private final GameItem game;
    private final OfferInfo[] offers;
    private final DetailedOfferBehavior behavior;

    private DualOfferArgs(GameItem game, OfferInfo[] offers, DetailedOfferBehavior behavior) {
        this.game = game;
        this.offers = offers;
        this.behavior = behavior;
    }

    public static DualOfferArgs fromBundle(Bundle bundle) {
        // The class loader must be set before the reads so the app's Parcelable types can be
        // unmarshalled.
        bundle.setClassLoader(DualOfferArgs.class.getClassLoader());
        GameItem game = (GameItem) bundle.get("game");
        Parcelable[] parcelables = bundle.getParcelableArray("offers");
        DetailedOfferBehavior behavior = (DetailedOfferBehavior) bundle.get("behavior");
        // A single missing key fails the whole read, with one message that names all three keys.
        if (game == null || parcelables == null || behavior == null) {
            throw new IllegalArgumentException("Required argument \"game\", \"offers\" or \"behavior\" is missing");
        }
        // getParcelableArray returns a Parcelable[]. copyOf with OfferInfo[].class builds an array
        // of the right runtime type and throws ArrayStoreException if an element is not an
        // OfferInfo. For example, two parcelables give a two-element OfferInfo[].
        OfferInfo[] offers = Arrays.copyOf(parcelables, parcelables.length, OfferInfo[].class);
        return new DualOfferArgs(game, offers, behavior);
    }

    public GameItem getGame() {
        return game;
    }

    /**
     * Returns the stored array itself, not a copy.
     */
    public OfferInfo[] getOffers() {
        return offers;
    }

    public DetailedOfferBehavior getBehavior() {
        return behavior;
    }
}
