/*
 * Defines the two navigation actions that leave the home screen: one to the game splash carrying a
 * GameItem, one to the success screen carrying a SuccessDataHolder. The static factories are the
 * only way to build the action objects, since their constructors are private. Each action stores
 * its single argument in a HashMap, then copies it into a Bundle on getArguments, choosing between
 * Parcelable and Serializable by the argument's class. Equality and hashing combine the argument
 * with the destination action id.
 */
package lt.telrimex.aciu.features.home;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.discounts.game.GameItem;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;

public class HomeFragmentDirections {
  @NonNull
  public static ActionHomeToGameSplash actionHomeToGameSplash(@NonNull GameItem game) {
    return new ActionHomeToGameSplash(game);
  }

  @NonNull
  public static ActionMainHomeToSuccess actionMainHomeToSuccess(@NonNull SuccessDataHolder data) {
    return new ActionMainHomeToSuccess(data);
  }

  public static class ActionHomeToGameSplash implements NavDirections {
    /**
     * Holds the one argument under the key "game"; the same key is used in the Bundle.
     */
    private final HashMap arguments = new HashMap();

    private ActionHomeToGameSplash(@NonNull GameItem game) {
      if (game == null) {
        throw new IllegalArgumentException("Argument \"game\" is marked as non-null but was passed a null value.");
      }
      // The constructor's null check means the map always holds a non-null game afterwards.
      this.arguments.put("game", game);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("game")) {
        GameItem game = (GameItem) arguments.get("game");
        // If GameItem implements Parcelable, it is stored with putParcelable. A null value also
        // takes this branch, because a null casts without error.
        if (Parcelable.class.isAssignableFrom(GameItem.class) || game == null) {
          __result.putParcelable("game", Parcelable.class.cast(game));
        } else if (Serializable.class.isAssignableFrom(GameItem.class)) {
          __result.putSerializable("game", Serializable.class.cast(game));
        } else {
          // Reached only if GameItem is neither Parcelable nor Serializable, so the Bundle cannot
          // carry it.
          throw new UnsupportedOperationException(GameItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The action id from the navigation resources; NavController uses it to choose the
      // destination.
      return R.id.actionHomeToGameSplash;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionHomeToGameSplash that = (ActionHomeToGameSplash) object;
      // Two actions are equal only if both have the key, the games are equal and the action ids
      // match.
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
      // Starts from 1 and mixes in the game hash and then the action id; for example, a game hash
      // of 7 gives 31 + 7 = 38, then 38 × 31 = 1178 plus the action id.
      result = 31 * result + (getGame() != null ? getGame().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces text of the form ActionHomeToGameSplash(actionId=N){game=...}.
      return "ActionHomeToGameSplash(actionId=" + getActionId() + "){"
          + "game=" + getGame()
          + "}";
    }
  }

  /**
   * Mirrors ActionHomeToGameSplash, with the argument key "data" and a SuccessDataHolder payload.
   */
  public static class ActionMainHomeToSuccess implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionMainHomeToSuccess(@NonNull SuccessDataHolder data) {
      if (data == null) {
        // A null holder is rejected here, so getData never returns null for an action built by the
        // factory.
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        SuccessDataHolder data = (SuccessDataHolder) arguments.get("data");
        // The choice between Parcelable and Serializable depends on the class, not on the runtime
        // value, so every call takes the same branch.
        if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class) || data == null) {
          __result.putParcelable("data", Parcelable.class.cast(data));
        } else if (Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
          __result.putSerializable("data", Serializable.class.cast(data));
        } else {
          throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // The destination is resolved from this id, not from the arguments.
      return R.id.actionMainHomeToSuccess;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SuccessDataHolder getData() {
      return (SuccessDataHolder) arguments.get("data");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMainHomeToSuccess that = (ActionMainHomeToSuccess) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
      // Null-tolerant comparison of the holders, using SuccessDataHolder.equals.
      if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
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
      // Hash of the data, then 31 times that plus the action id, matching the fields compared in
      // equals.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionMainHomeToSuccess(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + "}";
    }
  }
}
