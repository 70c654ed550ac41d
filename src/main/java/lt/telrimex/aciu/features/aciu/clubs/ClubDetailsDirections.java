/*
 * Creates the navigation action from the club details screen to a detailed offer, holding an
 * OfferInfo, a DetailedOfferAppearance and a DetailedOfferBehavior. Outside callers obtain it
 * through toDetailedOffer because the constructor is private; the constructor refuses nulls and
 * files each value in a map under a fixed string key. Navigation reads getActionId for where to go
 * and getArguments for the Bundle built from that map, and equals, hashCode and toString are
 * derived from the same three values and the action id.
 */
package lt.telrimex.aciu.features.aciu.clubs;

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

public class ClubDetailsDirections {

    /**
     * Adds no checks of its own; a null argument reaches the constructor and raises
     * IllegalArgumentException there.
     */
    @NonNull
    public static ActionClubToDetailedOffer toDetailedOffer(@NonNull OfferInfo offer,
                                                            @NonNull DetailedOfferAppearance appearance,
                                                            @NonNull DetailedOfferBehavior behavior) {
        return new ActionClubToDetailedOffer(offer, appearance, behavior);
    }

    @SuppressWarnings("unused")
    public static class ActionClubToDetailedOffer implements NavDirections {
        /**
         * Untyped name-to-value map; its keys double as the Bundle keys, so the getters and
         * getArguments must use identical strings.
         */
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        private ActionClubToDetailedOffer(@NonNull OfferInfo offer,
                                          @NonNull DetailedOfferAppearance appearance,
                                          @NonNull DetailedOfferBehavior behavior) {
            // Arguments are validated in declaration order, so with several nulls the message
            // names the earliest one.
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
            // One Bundle entry per key present; because the constructor always stores all three,
            // the result always carries offer, appearance and behavior.
            Bundle __result = new Bundle();
            if (arguments.containsKey("offer")) {
                OfferInfo offer = (OfferInfo) arguments.get("offer");
                // The branch depends on the declared type OfferInfo, not on the runtime value:
                // Parcelable types use putParcelable, otherwise Serializable types use
                // putSerializable, and a null value would also go to putParcelable.
                if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
                    __result.putParcelable("offer", Parcelable.class.cast(offer));
                } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
                    __result.putSerializable("offer", Serializable.class.cast(offer));
                } else {
                    // Thrown only if OfferInfo is neither Parcelable nor Serializable; an enum
                    // cannot land here since all enums are Serializable.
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
            // Identifies this navigation action and takes part in equals, hashCode and toString.
            return R.id.action_club_to_detailed_offer;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public OfferInfo getOffer() {
            // Casts the stored reference back; it is non-null because the constructor rejected
            // null.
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
            ActionClubToDetailedOffer that = (ActionClubToDetailedOffer) object;
            // Presence of each key is compared before its value, so a missing key never matches a
            // key mapped to null.
            if (arguments.containsKey("offer") != that.arguments.containsKey("offer")) {
                return false;
            }
            // Null-aware comparison using the value's own equals.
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
            // Hash built with multiplier 31 over the three value hashes and then the action id;
            // for value hashes 0, 0 and 0 the steps are 31, 961 and 29791, and the result is
            // 923521 plus the action id, with int overflow wrapping.
            int result = 1;
            result = 31 * result + (getOffer() != null ? getOffer().hashCode() : 0);
            result = 31 * result + (getAppearance() != null ? getAppearance().hashCode() : 0);
            result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Yields ActionClubToDetailedOffer(actionId=N){offer=..., appearance=...,
            // behavior=...} using each value's toString.
            return "ActionClubToDetailedOffer(actionId=" + getActionId() + "){" +
                    "offer=" + getOffer() +
                    ", appearance=" + getAppearance() +
                    ", behavior=" + getBehavior() +
                    "}";
        }
    }
}
