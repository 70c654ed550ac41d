/*
 * Builds the NavDirections for the three navigation actions that leave the game screen: a single
 * offer, the lose screen, and a pair of offers. Each action object keeps its arguments in a map
 * keyed by argument name. The constructor rejects null arguments. getArguments copies the map into
 * a Bundle under the same keys, which is what the destination reads. equals and hashCode cover
 * every argument plus the action id, so two directions built from equal arguments compare equal.
 * The one exception is the offers array, which is compared by reference.
 */
package lt.telrimex.aciu.features.discounts.game;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.discounts.detailed.appearance.DetailedOfferAppearance;
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior;
import lt.telrimex.aciu.model.OfferInfo;

public class GameFragmentDirections {
  /**
   * The three arguments must be non-null. They are checked in order offer, appearance, behavior,
   * so the first null one names the exception.
   */
  public static ActionGameToGameOffer actionGameToGameOffer(OfferInfo offer,
      DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
    return new ActionGameToGameOffer(offer, appearance, behavior);
  }

  public static ActionGameToGameLose actionGameToGameLose(GameItem game) {
    return new ActionGameToGameLose(game);
  }

  public static ActionGameToGameDualOffer actionGameToGameDualOffer(GameItem game,
      OfferInfo[] offers, DetailedOfferBehavior behavior) {
    return new ActionGameToGameDualOffer(game, offers, behavior);
  }

  public static class ActionGameToGameOffer implements NavDirections {
    /**
     * The map keys double as the Bundle keys in getArguments and must match the argument names the
     * destination expects.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGameToGameOffer(OfferInfo offer,
        DetailedOfferAppearance appearance, DetailedOfferBehavior behavior) {
      // The check happens before the put, so a rejected call leaves no partial entry behind.
      // Because the constructor is private, the static factory is the only way to build this
      // object.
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
      Bundle __result = new Bundle();
      if (arguments.containsKey("offer")) {
        OfferInfo offer = (OfferInfo) arguments.get("offer");
        // The choice is made on the declared class, not on the runtime value, so every call takes
        // the same branch. A Parcelable type is written with putParcelable, a Serializable one
        // with putSerializable.
        if (Parcelable.class.isAssignableFrom(OfferInfo.class) || offer == null) {
          __result.putParcelable("offer", Parcelable.class.cast(offer));
        } else if (Serializable.class.isAssignableFrom(OfferInfo.class)) {
          __result.putSerializable("offer", Serializable.class.cast(offer));
        } else {
          // This fails only when getArguments is called, not when the action is built, so a type
          // that is neither Parcelable nor Serializable goes unnoticed until navigation.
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
      // The resource id must name an action in the navigation graph that starts at the current
      // destination.
      return R.id.action_game_to_game_offer;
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
      ActionGameToGameOffer that = (ActionGameToGameOffer) object;
      // Key presence is compared before the values. Otherwise an absent key and a key holding null
      // would look the same, since get returns null for both.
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
      // The action id is fixed for this class, but comparing it keeps equals consistent with
      // hashCode, which folds it in.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // This uses the 31-multiplier fold, with int overflow simply wrapping. For example, with
      // offer, appearance and behavior hashes of 1, 2 and 3 and an action id of 10, the result
      // goes 32, 994, 30817, and ends at 955337.
      int result = 1;
      result = 31 * result + (getOffer() != null ? getOffer().hashCode() : 0);
      result = 31 * result + (getAppearance() != null ? getAppearance().hashCode() : 0);
      result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGameToGameOffer(actionId=" + getActionId() + "){" +
          "offer=" + getOffer() +
          ", appearance=" + getAppearance() +
          ", behavior=" + getBehavior() +
          "}";
    }
  }

  /**
   * Carries the played game to the lose screen. Its single argument must be non-null.
   */
  public static class ActionGameToGameLose implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGameToGameLose(GameItem game) {
      if (game == null) {
        throw new IllegalArgumentException("Argument \"game\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("game", game);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("game")) {
        GameItem game = (GameItem) arguments.get("game");
        if (Parcelable.class.isAssignableFrom(GameItem.class) || game == null) {
          __result.putParcelable("game", Parcelable.class.cast(game));
        } else if (Serializable.class.isAssignableFrom(GameItem.class)) {
          __result.putSerializable("game", Serializable.class.cast(game));
        } else {
          throw new UnsupportedOperationException(GameItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_game_to_game_lose;
    }

    @SuppressWarnings("unchecked")
    public GameItem getGame() {
      return (GameItem) arguments.get("game");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGameToGameLose that = (ActionGameToGameLose) object;
      if (arguments.containsKey("game") != that.arguments.containsKey("game")) {
        return false;
      }
      if (getGame() != null ? !getGame().equals(that.getGame()) : that.getGame() != null) {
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
      result = 31 * result + (getGame() != null ? getGame().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGameToGameLose(actionId=" + getActionId() + "){" +
          "game=" + getGame() +
          "}";
    }
  }

  /**
   * Carries the game, an array of offers and a behavior to the dual-offer screen. All three
   * arguments must be non-null.
   */
  public static class ActionGameToGameDualOffer implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionGameToGameDualOffer(GameItem game, OfferInfo[] offers,
        DetailedOfferBehavior behavior) {
      if (game == null) {
        throw new IllegalArgumentException("Argument \"game\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("game", game);
      if (offers == null) {
        throw new IllegalArgumentException("Argument \"offers\" is marked as non-null but was passed a null value.");
      }
      // The caller's array is stored by reference, so changes made to it after construction show
      // up in getOffers and getArguments.
      this.arguments.put("offers", offers);
      if (behavior == null) {
        throw new IllegalArgumentException("Argument \"behavior\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("behavior", behavior);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("game")) {
        GameItem game = (GameItem) arguments.get("game");
        if (Parcelable.class.isAssignableFrom(GameItem.class) || game == null) {
          __result.putParcelable("game", Parcelable.class.cast(game));
        } else if (Serializable.class.isAssignableFrom(GameItem.class)) {
          __result.putSerializable("game", Serializable.class.cast(game));
        } else {
          throw new UnsupportedOperationException(GameItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("offers")) {
        OfferInfo[] offers = (OfferInfo[]) arguments.get("offers");
        // putParcelableArray takes a Parcelable[], and this passes OfferInfo[] directly, so
        // OfferInfo must implement Parcelable. That same fact makes the Parcelable branch the one
        // taken for offer in ActionGameToGameOffer.
        __result.putParcelableArray("offers", offers);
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
      return R.id.action_game_to_game_dual_offer;
    }

    @SuppressWarnings("unchecked")
    public GameItem getGame() {
      return (GameItem) arguments.get("game");
    }

    @SuppressWarnings("unchecked")
    public OfferInfo[] getOffers() {
      return (OfferInfo[]) arguments.get("offers");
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
      ActionGameToGameDualOffer that = (ActionGameToGameDualOffer) object;
      if (arguments.containsKey("game") != that.arguments.containsKey("game")) {
        return false;
      }
      if (getGame() != null ? !getGame().equals(that.getGame()) : that.getGame() != null) {
        return false;
      }
      if (arguments.containsKey("offers") != that.arguments.containsKey("offers")) {
        return false;
      }
      // Arrays use Object.equals, so this test passes only when both directions hold the same
      // array instance.
      if (getOffers() != null ? !getOffers().equals(that.getOffers()) : that.getOffers() != null) {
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
      result = 31 * result + (getGame() != null ? getGame().hashCode() : 0);
      // Arrays.hashCode is computed from the elements and returns 0 for a null array, so no
      // separate null check is needed here.
      result = 31 * result + Arrays.hashCode(getOffers());
      result = 31 * result + (getBehavior() != null ? getBehavior().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGameToGameDualOffer(actionId=" + getActionId() + "){" +
          "game=" + getGame() +
          ", offers=" + getOffers() +
          ", behavior=" + getBehavior() +
          "}";
    }
  }
}
