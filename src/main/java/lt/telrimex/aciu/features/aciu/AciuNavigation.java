/*
 * Builds navigation directions for leaving the start screen: three argument-free actions, plus
 * three actions that carry a single club, birthday data, or an offer with its appearance and
 * behavior. Each argument-carrying class stores its values in a HashMap keyed by argument name and
 * rejects null in its private constructor. Its getArguments turns that map into a Bundle, writing
 * each value as Parcelable or Serializable according to the value's declared class. equals and
 * hashCode compare the stored arguments and the action id, so two directions built from equal
 * values match.
 */
package lt.telrimex.aciu.features.aciu;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.features.aciu.birthday.BirthdayData;
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.model.Club;
import lt.telrimex.aciu.model.OfferInfo;

public class AciuNavigation {

    /**
     * A null argument fails here with IllegalArgumentException, thrown by the constructor before
     * any navigation is attempted.
     */
    public static StartToBirthdayOffers birthdayOffers(BirthdayData data) {
        return new StartToBirthdayOffers(data);
    }

    public static StartToClub club(Club club) {
        return new StartToClub(club);
    }

    /**
     * All three arguments are required; the first null, checked in the order offer, appearance,
     * behavior, decides the exception message.
     */
    public static StartToDetailedOffer detailedOffer(OfferInfo offer, DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
        return new StartToDetailedOffer(offer, appearance, behavior);
    }

    /**
     * These three carry no arguments; each wraps only its action id, so its arguments Bundle is
     * empty.
     */
    public static NavDirections aciuStartFirst() {
        return new ActionOnlyNavDirections(ResourceIds.resId2131361926);
    }

    public static NavDirections aciuStartSecond() {
        return new ActionOnlyNavDirections(ResourceIds.resId2131361929);
    }

    public static NavDirections aciuStartThird() {
        return new ActionOnlyNavDirections(ResourceIds.resId2131361931);
    }

    /**
     * Direction to the detailed offer screen with three required arguments, each stored under its
     * own name.
     */
    public static class StartToDetailedOffer implements NavDirections {
        /**
         * Raw map keyed by argument name; a key is present only once its value has been stored,
         * and equals relies on that.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Checks and stores arguments one at a time, so a null appearance or behavior is reported
         * after the earlier arguments were already stored, and the partly filled object is
         * discarded with the exception.
         */
        private StartToDetailedOffer(OfferInfo offer, DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
            if (offer == null) {
                throw new IllegalArgumentException("Argument \"offer\" is marked as non-null but was passed a null value.");
            } else {
                arguments.put("offer", offer);
                if (appearance == null) {
                    throw new IllegalArgumentException("Argument \"appearance\" is marked as non-null but was passed a null value.");
                } else {
                    arguments.put("appearance", appearance);
                    if (behavior == null) {
                        throw new IllegalArgumentException("Argument \"behavior\" is marked as non-null but was passed a null value.");
                    } else {
                        arguments.put("behavior", behavior);
                    }
                }
            }
        }

        @Override
        public int getActionId() {
            // Fixed action resource id; it also takes part in equals and hashCode.
            return ResourceIds.resId2131361848;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so changing the returned Bundle does not touch
            // this object's map.
            Bundle bundle = new Bundle();
            if (arguments.containsKey("offer")) {
                OfferInfo offer = (OfferInfo) arguments.get("offer");
                // The choice rests on the declared class, not the runtime object. A Parcelable
                // class goes through putParcelable, otherwise a Serializable one goes through
                // putSerializable, and a class that is neither throws
                // UnsupportedOperationException here rather than at construction. A null value
                // also takes the Parcelable path.
                if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
                    bundle.putParcelable("offer", (Parcelable) Parcelable.class.cast(offer));
                } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
                    bundle.putSerializable("offer", (Serializable) Serializable.class.cast(offer));
                } else {
                    throw new UnsupportedOperationException(OfferInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // Same Parcelable-first, then Serializable rule as for the offer, under the key
            // appearance.
            if (arguments.containsKey("appearance")) {
                DetailedOfferAppearance appearance = (DetailedOfferAppearance) arguments.get("appearance");
                if (Parcelable.class.isAssignableFrom(DetailedOfferAppearance.class) || appearance == null) {
                    bundle.putParcelable("appearance", (Parcelable) Parcelable.class.cast(appearance));
                } else if (Serializable.class.isAssignableFrom(DetailedOfferAppearance.class)) {
                    bundle.putSerializable("appearance", (Serializable) Serializable.class.cast(appearance));
                } else {
                    throw new UnsupportedOperationException(DetailedOfferAppearance.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            // Same rule again, under the key behavior.
            if (arguments.containsKey("behavior")) {
                DetailedOfferBehavior behavior = (DetailedOfferBehavior) arguments.get("behavior");
                if (Parcelable.class.isAssignableFrom(DetailedOfferBehavior.class) || behavior == null) {
                    bundle.putParcelable("behavior", (Parcelable) Parcelable.class.cast(behavior));
                } else if (Serializable.class.isAssignableFrom(DetailedOfferBehavior.class)) {
                    bundle.putSerializable("behavior", (Serializable) Serializable.class.cast(behavior));
                } else {
                    throw new UnsupportedOperationException(DetailedOfferBehavior.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return bundle;
        }

        /**
         * The getters read straight from the map, return the stored object itself and give null
         * for a missing key.
         */
        public OfferInfo getOffer() {
            return (OfferInfo) arguments.get("offer");
        }

        public DetailedOfferAppearance getAppearance() {
            return (DetailedOfferAppearance) arguments.get("appearance");
        }

        public DetailedOfferBehavior getBehavior() {
            return (DetailedOfferBehavior) arguments.get("behavior");
        }

        @Override
        public boolean equals(Object object) {
            // Two directions are equal when they are the same instance, or when they share the
            // exact class, each argument is present in both or neither, present values are equal
            // by their own equals, and the action ids match.
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                StartToDetailedOffer that = (StartToDetailedOffer) object;
                if (this.arguments.containsKey("offer") != that.arguments.containsKey("offer")) {
                    return false;
                } else if (this.getOffer() != null ? !this.getOffer().equals(that.getOffer()) : that.getOffer() != null) {
                    return false;
                } else if (this.arguments.containsKey("appearance") != that.arguments.containsKey("appearance")) {
                    return false;
                } else if (this.getAppearance() != null ? !this.getAppearance().equals(that.getAppearance()) : that.getAppearance() != null) {
                    return false;
                } else if (this.arguments.containsKey("behavior") != that.arguments.containsKey("behavior")) {
                    return false;
                } else if (this.getBehavior() != null ? !this.getBehavior().equals(that.getBehavior()) : that.getBehavior() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Hash over the same fields that equals compares, each step multiplying by 31 and a
            // null counting as 0, so equal objects hash alike. Overflow simply wraps in int
            // arithmetic.
            int result = 1;
            result = 31 * result + (this.getOffer() != null ? this.getOffer().hashCode() : 0);
            result = 31 * result + (this.getAppearance() != null ? this.getAppearance().hashCode() : 0);
            result = 31 * result + (this.getBehavior() != null ? this.getBehavior().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Lists the action id and every argument through its own toString.
            return "AciuStartToDetailedOffer(actionId=" + this.getActionId() + "){offer=" + this.getOffer() + ", appearance=" + this.getAppearance() + ", behavior=" + this.getBehavior() + "}";
        }
    }

    /**
     * Direction to the birthday offers screen with one required BirthdayData argument, built and
     * compared the same way as the detailed offer direction.
     */
    public static class StartToBirthdayOffers implements NavDirections {
        private final HashMap arguments = new HashMap();

        private StartToBirthdayOffers(BirthdayData data) {
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("data", data);
            }
        }

        @Override
        public int getActionId() {
            // Fixed action resource id for this direction, used in equals and hashCode.
            return ResourceIds.resId2131361925;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (arguments.containsKey("data")) {
                BirthdayData data = (BirthdayData) arguments.get("data");
                // Parcelable when BirthdayData's class is Parcelable, else Serializable, else
                // UnsupportedOperationException at this call.
                if (Parcelable.class.isAssignableFrom(BirthdayData.class) || data == null) {
                    bundle.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
                } else if (Serializable.class.isAssignableFrom(BirthdayData.class)) {
                    bundle.putSerializable("data", (Serializable) Serializable.class.cast(data));
                } else {
                    throw new UnsupportedOperationException(BirthdayData.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return bundle;
        }

        public BirthdayData getData() {
            return (BirthdayData) arguments.get("data");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                StartToBirthdayOffers that = (StartToBirthdayOffers) object;
                // Equality needs the same class, the same presence of the data key, equal data and
                // the same action id.
                if (this.arguments.containsKey("data") != that.arguments.containsKey("data")) {
                    return false;
                } else if (this.getData() != null ? !this.getData().equals(that.getData()) : that.getData() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For example, with data hashing to 5 this gives 31 * (31 + 5) = 1116, and the next
            // line adds the action id.
            result = 31 * result + (this.getData() != null ? this.getData().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionStartToBirthdayOffers(actionId=" + this.getActionId() + "){data=" + this.getData() + "}";
        }
    }

    /**
     * Direction to the club screen with one required Club argument, following the same storage and
     * comparison rules.
     */
    public static class StartToClub implements NavDirections {
        private final HashMap arguments = new HashMap();

        private StartToClub(Club club) {
            if (club == null) {
                throw new IllegalArgumentException("Argument \"club\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("club", club);
            }
        }

        @Override
        public int getActionId() {
            // Fixed action resource id for the club direction, compared in equals and mixed into
            // hashCode.
            return ResourceIds.resId2131361924;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            if (arguments.containsKey("club")) {
                Club club = (Club) arguments.get("club");
                // Club goes in as Parcelable if its class is Parcelable, otherwise as
                // Serializable, and any other class throws here.
                if (Parcelable.class.isAssignableFrom(Club.class) || club == null) {
                    bundle.putParcelable("club", (Parcelable) Parcelable.class.cast(club));
                } else if (Serializable.class.isAssignableFrom(Club.class)) {
                    bundle.putSerializable("club", (Serializable) Serializable.class.cast(club));
                } else {
                    throw new UnsupportedOperationException(Club.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }

            return bundle;
        }

        public Club getClub() {
            return (Club) arguments.get("club");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                StartToClub that = (StartToClub) object;
                // Equality needs the same class, the same presence of the club key, equal clubs
                // and the same action id.
                if (this.arguments.containsKey("club") != that.arguments.containsKey("club")) {
                    return false;
                } else if (this.getClub() != null ? !this.getClub().equals(that.getClub()) : that.getClub() != null) {
                    return false;
                } else {
                    return this.getActionId() == that.getActionId();
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A missing club contributes 0, so the result is then 31 * 31 = 961 plus the action
            // id.
            result = 31 * result + (this.getClub() != null ? this.getClub().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Shows the action id and the club's own string form.
            return "ActionStartToClub(actionId=" + this.getActionId() + "){club=" + this.getClub() + "}";
        }
    }
}
