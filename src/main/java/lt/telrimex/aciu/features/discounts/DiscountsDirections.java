/*
 * Builds the two navigation actions that leave the discounts start screen. One opens a detailed
 * offer with an OfferInfo, a DetailedOfferAppearance and a DetailedOfferBehavior, and the other
 * opens a web screen with a URL string. The constructors are private, so the static factories are
 * the only way to create them. Each constructor rejects null arguments and records them in a
 * HashMap by name; getArguments later turns that map into a Bundle, choosing the Bundle method by
 * argument type, and getActionId supplies the route. equals, hashCode and toString all work from
 * the same map values and the action id.
 */
package lt.telrimex.aciu.features.discounts;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.model.OfferInfo;

public class DiscountsDirections {
  public static ToDetailedOfferAction actionStartToDetailedOffer(OfferInfo offer,
      DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
    return new ToDetailedOfferAction(offer, appearance, behavior);
  }

  public static ToWebScreenAction actionStartToWebScreen(String url) {
    return new ToWebScreenAction(url);
  }

  public static class ToDetailedOfferAction implements NavDirections {
    /**
     * Filled only by the constructor, under the keys offer, appearance and behavior; the same key
     * strings are used when writing the Bundle, so they define what a receiver must read back.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToDetailedOfferAction(OfferInfo offer,
        DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
      // Arguments are checked in declared order, so when several are null the exception names the
      // first one, offer before appearance before behavior.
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
      // The three arguments are written one after another in the order offer, appearance,
      // behavior. If a type is neither Parcelable nor Serializable, the
      // UnsupportedOperationException ends the method after the earlier entries were added to a
      // Bundle that is then discarded.
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("offer")) {
        OfferInfo offer = (OfferInfo) arguments.get("offer");
        // Parcelable wins when a type implements both interfaces, because that branch is tested
        // first.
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
      return R.id.action_start_to_detailedOffer;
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
      ToDetailedOfferAction that = (ToDetailedOfferAction) object;
      // For each argument, key presence is compared first and then the values by equals,
      // tolerating null. The first difference ends the check, and the action id is compared last.
      if (arguments.containsKey("offer") != that.arguments.containsKey("offer")) {
        return false;
      }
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
      // Hash fold with multiplier 31 over offer o, appearance p, behavior b and action id a: the
      // result expands to 923521 + 29791o + 961p + 31b + a, with int overflow wrapping rather than
      // failing.
      result = 31 * result + (getOffer() != null ? getOffer().hashCode() : 0);
      result = 31 * result + (getAppearance() != null ? getAppearance().hashCode() : 0);
      result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Each argument is printed through its own toString, so whatever those types expose appears
      // in this text.
      return "ActionStartToDetailedOffer(actionId=" + getActionId() + "){"
          + "offer=" + getOffer()
          + ", appearance=" + getAppearance()
          + ", behavior=" + getBehavior()
          + "}";
    }
  }

  public static class ToWebScreenAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ToWebScreenAction(String url) {
      // Only a null URL is rejected; a string of any form is accepted unparsed and passed on
      // unchanged.
      if (url == null) {
        throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("url", url);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("url")) {
        // Stored and passed as a plain String, with no type dispatch.
        String url = (String) arguments.get("url");
        __outBundle.putString("url", url);
      }
      return __outBundle;
    }

    @Override
    public int getActionId() {
      return R.id.action_start_to_webScreen;
    }

    @SuppressWarnings("unchecked")
    public String getUrl() {
      return (String) arguments.get("url");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ToWebScreenAction that = (ToWebScreenAction) object;
      if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
        return false;
      }
      if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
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
      // With URL hash u and action id a this gives 961 + 31u + a, consistent with equals, which
      // compares the URL and the action id.
      result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionStartToWebScreen(actionId=" + getActionId() + "){"
          + "url=" + getUrl()
          + "}";
    }
  }
}
