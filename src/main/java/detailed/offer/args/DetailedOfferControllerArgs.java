/*
 * Holds the three required arguments of a navigation destination (an offer, an appearance and a
 * behavior) in a map keyed "offer", "appearance" and "behavior". fromBundle reads them from a
 * Bundle and the Builder takes them directly, and each path rejects a missing or null value, so
 * every instance they produce holds all three. toBundle writes them back, using Parcelable where
 * the type implements it and Serializable otherwise. equals, hashCode and toString work through
 * the getters.
 */
package detailed.offer.args;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.model.OfferInfo;

public class DetailedOfferControllerArgs implements NavArgs {
    /**
     * Raw map shared by all accessors; the only keys ever stored are "offer", "appearance" and
     * "behavior".
     */
    private final HashMap values = new HashMap();

    private DetailedOfferControllerArgs() {
    }

    @SuppressWarnings("unchecked")
    private DetailedOfferControllerArgs(HashMap args) {
        // Copies the entries out of the builder's map, so putting more into that map later does
        // not change this instance.
        this.values.putAll(args);
    }

    @SuppressWarnings("unchecked")
    public static DetailedOfferControllerArgs fromBundle(Bundle bundle) {
        DetailedOfferControllerArgs result = new DetailedOfferControllerArgs();
        // The class loader is set before any get so the Bundle can rebuild the app's own classes
        // stored in it.
        bundle.setClassLoader(DetailedOfferControllerArgs.class.getClassLoader());
        // Arguments are checked in the order offer, appearance, behavior, and the first missing or
        // null one ends the call with an exception, so a partial instance is never returned.
        if (bundle.containsKey("offer")) {
            // The check is on the class, not the value, so its result is the same on every call;
            // it decides only whether the value can be read from a Bundle at all.
            if (Parcelable.class.isAssignableFrom(OfferInfo.class) || Serializable.class.isAssignableFrom(OfferInfo.class)) {
                OfferInfo offer = (OfferInfo) bundle.get("offer");
                if (offer == null) {
                    throw new IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.");
                }
                result.values.put("offer", offer);
            } else {
                throw new UnsupportedOperationException(OfferInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"offer\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("appearance")) {
            if (Parcelable.class.isAssignableFrom(DetailedOfferAppearance.class) || Serializable.class.isAssignableFrom(DetailedOfferAppearance.class)) {
                DetailedOfferAppearance appearance = (DetailedOfferAppearance) bundle.get("appearance");
                if (appearance == null) {
                    throw new IllegalArgumentException("Argument \"appearance\" is marked as non-null but was passed a null value.");
                }
                result.values.put("appearance", appearance);
            } else {
                throw new UnsupportedOperationException(DetailedOfferAppearance.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"appearance\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("behavior")) {
            if (Parcelable.class.isAssignableFrom(DetailedOfferBehavior.class) || Serializable.class.isAssignableFrom(DetailedOfferBehavior.class)) {
                DetailedOfferBehavior behavior = (DetailedOfferBehavior) bundle.get("behavior");
                if (behavior == null) {
                    throw new IllegalArgumentException("Argument \"behavior\" is marked as non-null but was passed a null value.");
                }
                result.values.put("behavior", behavior);
            } else {
                throw new UnsupportedOperationException(DetailedOfferBehavior.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"behavior\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public DetailedOfferAppearance getAppearance() {
        // Returns null only if the key is absent, which cannot happen for an instance built by
        // fromBundle or the Builder.
        return (DetailedOfferAppearance) this.values.get("appearance");
    }

    @SuppressWarnings("unchecked")
    public DetailedOfferBehavior getBehavior() {
        return (DetailedOfferBehavior) this.values.get("behavior");
    }

    @SuppressWarnings("unchecked")
    public OfferInfo getOffer() {
        return (OfferInfo) this.values.get("offer");
    }

    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (this.values.containsKey("offer")) {
            OfferInfo offer = (OfferInfo) this.values.get("offer");
            // Parcelable is preferred; a null value also takes this branch because casting null
            // always succeeds and putParcelable accepts it.
            if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
                result.putParcelable("offer", (Parcelable) Parcelable.class.cast(offer));
            } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
                result.putSerializable("offer", (Serializable) Serializable.class.cast(offer));
            } else {
                throw new UnsupportedOperationException(OfferInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.values.containsKey("appearance")) {
            DetailedOfferAppearance appearance = (DetailedOfferAppearance) this.values.get("appearance");
            if (Parcelable.class.isAssignableFrom(DetailedOfferAppearance.class) || appearance == null) {
                result.putParcelable("appearance", (Parcelable) Parcelable.class.cast(appearance));
            } else if (Serializable.class.isAssignableFrom(DetailedOfferAppearance.class)) {
                result.putSerializable("appearance", (Serializable) Serializable.class.cast(appearance));
            } else {
                throw new UnsupportedOperationException(DetailedOfferAppearance.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (this.values.containsKey("behavior")) {
            DetailedOfferBehavior behavior = (DetailedOfferBehavior) this.values.get("behavior");
            if (Parcelable.class.isAssignableFrom(DetailedOfferBehavior.class) || behavior == null) {
                result.putParcelable("behavior", (Parcelable) Parcelable.class.cast(behavior));
            } else if (Serializable.class.isAssignableFrom(DetailedOfferBehavior.class)) {
                result.putSerializable("behavior", (Serializable) Serializable.class.cast(behavior));
            } else {
                throw new UnsupportedOperationException(DetailedOfferBehavior.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DetailedOfferControllerArgs that = (DetailedOfferControllerArgs) object;
        // Presence of each key is compared before its value, so a missing key and a key holding
        // null are not treated as equal.
        if (this.values.containsKey("offer") != that.values.containsKey("offer")) {
            return false;
        }
        if (getOffer() != null ? !getOffer().equals(that.getOffer()) : that.getOffer() != null) {
            return false;
        }
        if (this.values.containsKey("appearance") != that.values.containsKey("appearance")) {
            return false;
        }
        if (getAppearance() != null ? !getAppearance().equals(that.getAppearance()) : that.getAppearance() != null) {
            return false;
        }
        if (this.values.containsKey("behavior") != that.values.containsKey("behavior")) {
            return false;
        }
        // Behavior is compared last, and its result is the answer once offer and appearance have
        // matched.
        return getBehavior() != null ? getBehavior().equals(that.getBehavior()) : that.getBehavior() == null;
    }

    @Override
    public int hashCode() {
        // Computed as ((offerHash + 31) * 31 + appearanceHash) * 31 + behaviorHash with 0 for
        // null; with all three hashes 0 this gives 31 * 31 * 31 = 29791. Equal instances have
        // equal parts and so equal hashes.
        return ((((((getOffer() != null ? getOffer().hashCode() : 0) + 31) * 31) + (getAppearance() != null ? getAppearance().hashCode() : 0)) * 31) + (getBehavior() != null ? getBehavior().hashCode() : 0));
    }

    @Override
    public String toString() {
        return "DetailedOfferControllerArgs{offer=" + getOffer() + ", appearance=" + getAppearance() + ", behavior=" + getBehavior() + "}";
    }


    public static final class Builder {
        /**
         * Filled only by the constructor; build copies it into each new instance, so one Builder
         * can build several independent instances.
         */
        private final HashMap values = new HashMap();

        public Builder(OfferInfo offer, DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
            // Checks run in the order offer, appearance, behavior; a null one throws before the
            // Builder exists, so no partly filled Builder escapes.
            if (offer == null) {
                throw new IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.");
            }
            this.values.put("offer", offer);
            if (appearance == null) {
                throw new IllegalArgumentException("Argument \"appearance\" is marked as non-null but was passed a null value.");
            }
            this.values.put("appearance", appearance);
            if (behavior == null) {
                throw new IllegalArgumentException("Argument \"behavior\" is marked as non-null but was passed a null value.");
            }
            this.values.put("behavior", behavior);
        }

        public DetailedOfferControllerArgs build() {
            return new DetailedOfferControllerArgs(this.values);
        }
    }
}
