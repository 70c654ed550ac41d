/*
 * Builds the NavDirections for the single action that leads from the splash screen to the game.
 * The action carries one required GameItem argument. getArguments writes that argument into a
 * Bundle under the key "game", which the game destination reads back. equals and hashCode take in
 * the game and the action id, so two directions for equal games compare equal.
 */
package lt.telrimex.aciu.features.discounts.game;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;

public class GameSplashDirections {
  public static ActionSplashToGame actionSplashToGame(GameItem game) {
    return new ActionSplashToGame(game);
  }

  public static class ActionSplashToGame implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSplashToGame(GameItem game) {
      // The null check is the only validation. It runs once, at construction, and the private
      // constructor means callers have to go through actionSplashToGame.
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
        // The branch depends on GameItem's declared type, so every call takes the same path. A
        // type that is neither Parcelable nor Serializable fails here with
        // UnsupportedOperationException, only at navigation time.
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
      // The navigation graph must define this action on the splash destination for navigate to
      // accept it.
      return R.id.action_splash_to_game;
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
      ActionSplashToGame that = (ActionSplashToGame) object;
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
      // A game with hash 5 and action id 7 gives 31 * 1 + 5 = 36, then 31 * 36 + 7 = 1123.
      result = 31 * result + (getGame() != null ? getGame().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSplashToGame(actionId=" + getActionId() + "){" +
          "game=" + getGame() +
          "}";
    }
  }
}
