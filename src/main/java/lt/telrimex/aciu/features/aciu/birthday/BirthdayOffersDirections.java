/*
 * Builds the navigation action that takes the birthday offers screen to a detailed offer, carrying
 * an OfferInfo, a DetailedOfferAppearance and a DetailedOfferBehavior. Outside callers create it
 * only through toDetailedOffer, since the constructor is private; the constructor rejects null and
 * stores the three values in a map under fixed string keys. Navigation then reads getActionId for
 * the destination and getArguments for a Bundle built from that map, while equals, hashCode and
 * toString are all computed from the same three values plus the action id.
 */
package lt.telrimex.aciu.features.aciu.birthday;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.app.R;
import lt.telrimex.aciu.model.OfferInfo;

public class BirthdayOffersDirections {

    /**
     * Thin factory; any null argument surfaces as the IllegalArgumentException thrown by the
     * constructor.
     */
    @NonNull
    public static ActionBirthdayToDetailedOffer toDetailedOffer(@NonNull OfferInfo offer,
                                                                @NonNull DetailedOfferAppearance appearance,
                                                                @NonNull DetailedOfferBehavior behavior) {
        return new ActionBirthdayToDetailedOffer(offer, appearance, behavior);
    }

    @SuppressWarnings("unused")
    public static class ActionBirthdayToDetailedOffer implements NavDirections {
        /**
         * Raw map from argument name to value; the three keys written here are also the Bundle
         * entry names, so every getter and getArguments depend on them matching.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionBirthdayToDetailedOffer(@NonNull OfferInfo offer,
                                              @NonNull DetailedOfferAppearance appearance,
                                              @NonNull DetailedOfferBehavior behavior) {
            // Checks run one argument at a time, so the message names the first null argument in
            // the order offer, appearance, behavior.
            if (offer == null) {
                throw new IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("offer", offer);
            if (appearance == null) {
                throw new IllegalArgumentException("Argument \"appearance\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("appearance", appearance);
            if (behavior == null) {
                throw new IllegalArgumentException("Argument \"behavior\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("behavior", behavior);
        }

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            // Each key present in the map becomes one Bundle entry; since the constructor fills
            // all three, the Bundle always holds offer, appearance and behavior.
            Bundle __result = new Bundle();
            if (arguments.containsKey("offer")) {
                OfferInfo offer = (OfferInfo) arguments.get("offer");
                // The choice is fixed by the declared class, not the value: a Parcelable OfferInfo
                // goes in with putParcelable, otherwise a Serializable one with putSerializable,
                // and a null value would also take the Parcelable path.
                if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
                    __result.putParcelable("offer", Parcelable.class.cast(offer));
                } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
                    __result.putSerializable("offer", Serializable.class.cast(offer));
                } else {
                    // Reached only when OfferInfo implements neither interface; enum types never
                    // get here because every enum is Serializable.
                    throw new UnsupportedOperationException(OfferInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("appearance")) {
                DetailedOfferAppearance appearance = (DetailedOfferAppearance) arguments.get("appearance");
                if (Parcelable.class.isAssignableFrom(DetailedOfferAppearance.class) || appearance == null) {
                    __result.putParcelable("appearance", Parcelable.class.cast(appearance));
                } else if (Serializable.class.isAssignableFrom(DetailedOfferAppearance.class)) {
                    __result.putSerializable("appearance", Serializable.class.cast(appearance));
                } else {
                    throw new UnsupportedOperationException(DetailedOfferAppearance.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("behavior")) {
                DetailedOfferBehavior behavior = (DetailedOfferBehavior) arguments.get("behavior");
                if (Parcelable.class.isAssignableFrom(DetailedOfferBehavior.class) || behavior == null) {
                    __result.putParcelable("behavior", Parcelable.class.cast(behavior));
                } else if (Serializable.class.isAssignableFrom(DetailedOfferBehavior.class)) {
                    __result.putSerializable("behavior", Serializable.class.cast(behavior));
                } else {
                    throw new UnsupportedOperationException(DetailedOfferBehavior.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public int getActionId() {
            // Resource id of this navigation action; it also takes part in equals, hashCode and
            // toString.
            return R.id.action_birthday_to_detailed_offer;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OfferInfo getOffer() {
            // Returns the stored reference after a cast; the constructor guarantees it is
            // non-null.
            return (OfferInfo) arguments.get("offer");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DetailedOfferAppearance getAppearance() {
            return (DetailedOfferAppearance) arguments.get("appearance");
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public DetailedOfferBehavior getBehavior() {
            return (DetailedOfferBehavior) arguments.get("behavior");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionBirthdayToDetailedOffer that = (ActionBirthdayToDetailedOffer) object;
            // Key presence is compared before values, so an action missing a key never equals one
            // holding that key with a null value.
            if (arguments.containsKey("offer") != that.arguments.containsKey("offer")) {
                return false;
            }
            // Values are compared with their own equals, and two nulls count as equal.
            if (getOffer() != null ? !getOffer().equals(that.getOffer()) : that.getOffer() != null) {
                return false;
            }
            if (arguments.containsKey("appearance") != that.arguments.containsKey("appearance")) {
                return false;
            }
            if (getAppearance() != null ? !getAppearance().equals(that.getAppearance()) : that.getAppearance() != null) {
                return false;
            }
            if (arguments.containsKey("behavior") != that.arguments.containsKey("behavior")) {
                return false;
            }
            if (getBehavior() != null ? !getBehavior().equals(that.getBehavior()) : that.getBehavior() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines the three value hashes and then the action id with multiplier 31; with
            // value hashes 1, 2 and 3 the steps give 32, 994, 30817 and finally 955327 plus the
            // action id, wrapping on int overflow.
            int result = 1;
            result = 31 * result + (getOffer() != null ? getOffer().hashCode() : 0);
            result = 31 * result + (getAppearance() != null ? getAppearance().hashCode() : 0);
            result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text of the form ActionBirthdayToDetailedOffer(actionId=N){offer=...,
            // appearance=..., behavior=...}, using each value's own toString.
            return "ActionBirthdayToDetailedOffer(actionId=" + getActionId() + "){" +
                    "offer=" + getOffer() +
                    ", appearance=" + getAppearance() +
                    ", behavior=" + getBehavior() +
                    "}";
        }
    }
}
