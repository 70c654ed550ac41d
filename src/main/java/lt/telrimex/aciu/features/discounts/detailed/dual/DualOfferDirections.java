/*
 * Builds the single navigation action from the dual offer screen to the game offer screen,
 * carrying an OfferInfo, a DetailedOfferAppearance and a DetailedOfferBehavior. The static factory
 * calls a private constructor that rejects null and stores each value in a HashMap by name. When
 * navigation runs, getActionId gives the route constant from ResourceIds. getArguments copies the
 * map into a new Bundle, choosing putParcelable or putSerializable for each value by its type.
 * equals and hashCode use the same values and the action id, so equal arguments give equal
 * actions.
 */
package lt.telrimex.aciu.features.discounts.detailed.dual;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.model.OfferInfo;

public class DualOfferDirections {
  public static ToGameOfferAction actionDualOfferToGameOffer(OfferInfo offer,
      DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
    return new ToGameOfferAction(offer, appearance, behavior);
  }

  public static class ToGameOfferAction implements NavDirections {
    /**
     * The keys here and in the Bundle are the same strings, offer, appearance and behavior, so
     * renaming one changes what the receiving side must look up.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToGameOfferAction(OfferInfo offer,
        DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
      // Checks run in argument order, and the exception names the first null found.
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
    public Bundle getArguments() {
      // A fresh Bundle on every call means a caller that modifies it leaves the stored arguments
      // unchanged.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("offer")) {
        OfferInfo offer = (OfferInfo) arguments.get("offer");
        // A type test, not a value test, picks the branch. If OfferInfo is Parcelable every value
        // goes to putParcelable, otherwise a Serializable type goes to putSerializable. Any other
        // type throws UnsupportedOperationException at navigation time rather than at
        // construction.
        if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
          __outBundle.putParcelable("offer", (Parcelable) Parcelable.class.cast(offer));
        } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
          __outBundle.putSerializable("offer", (Serializable) Serializable.class.cast(offer));
        } else {
          throw new UnsupportedOperationException(OfferInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("appearance")) {
        DetailedOfferAppearance appearance = (DetailedOfferAppearance) arguments.get("appearance");
        if (Parcelable.class.isAssignableFrom(DetailedOfferAppearance.class) || appearance == null) {
          __outBundle.putParcelable("appearance", (Parcelable) Parcelable.class.cast(appearance));
        } else if (Serializable.class.isAssignableFrom(DetailedOfferAppearance.class)) {
          __outBundle.putSerializable("appearance", (Serializable) Serializable.class.cast(appearance));
        } else {
          throw new UnsupportedOperationException(DetailedOfferAppearance.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("behavior")) {
        DetailedOfferBehavior behavior = (DetailedOfferBehavior) arguments.get("behavior");
        if (Parcelable.class.isAssignableFrom(DetailedOfferBehavior.class) || behavior == null) {
          __outBundle.putParcelable("behavior", (Parcelable) Parcelable.class.cast(behavior));
        } else if (Serializable.class.isAssignableFrom(DetailedOfferBehavior.class)) {
          __outBundle.putSerializable("behavior", (Serializable) Serializable.class.cast(behavior));
        } else {
          throw new UnsupportedOperationException(DetailedOfferBehavior.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      // The route id is read from ResourceIds rather than R; equals compares it too, although it
      // is the same constant for every instance of this class.
      return ResourceIds.action_dualOffer_to_gameOffer;
    }

    @SuppressWarnings("unchecked")
    public OfferInfo getOffer() {
      return (OfferInfo) arguments.get("offer");
    }

    @SuppressWarnings("unchecked")
    public DetailedOfferAppearance getAppearance() {
      return (DetailedOfferAppearance) arguments.get("appearance");
    }

    @SuppressWarnings("unchecked")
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
      ToGameOfferAction that = (ToGameOfferAction) object;
      if (arguments.containsKey("offer") != that.arguments.containsKey("offer")) {
        return false;
      }
      // Each argument pair is compared while tolerating null: both null counts as equal, one null
      // does not, and otherwise equals on the value type decides.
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
      int result = 1;
      // Folding with 31 from 1 over offer o, appearance p, behavior b and action id a yields
      // 923521 + 29791o + 961p + 31b + a, wrapping on int overflow.
      result = 31 * result + (getOffer() != null ? getOffer().hashCode() : 0);
      result = 31 * result + (getAppearance() != null ? getAppearance().hashCode() : 0);
      result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Argument values are printed through their own toString implementations.
      return "ActionDualOfferToGameOffer(actionId=" + getActionId() + "){"
          + "offer=" + getOffer()
          + ", appearance=" + getAppearance()
          + ", behavior=" + getBehavior()
          + "}";
    }
  }
}
