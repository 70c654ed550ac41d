/*
 * Builds the navigation actions that leave the card-entry screen. One action goes to the web view
 * and carries an AddCardResult and a changeCard flag; the other carries no arguments.
 * ActionEnterCardToWebView keeps its values in a map keyed by argument name. getArguments, the
 * getters, equals, hashCode and toString all read that map, so the key strings must match across
 * all of them.
 */
package lt.telrimex.aciu.features.wallet.entercard;

import androidx.navigation.ActionOnlyNavDirections;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;

public class EnterCardNavDirections {
  public static ActionEnterCardToWebView actionWalletEnterCardToWebView(AddCardResult addCardResult,
      boolean changeCard) {
    return new ActionEnterCardToWebView(addCardResult, changeCard);
  }

  public static NavDirections actionWalletEnterCardToWithCard() {
    // ActionOnlyNavDirections has no arguments, so the destination receives only the action id.
    return new ActionOnlyNavDirections(R.id.actionWalletEnterCardToWithCard);
  }

  public static class ActionEnterCardToWebView implements NavDirections {
    /**
     * A raw map holding the AddCardResult and the boxed changeCard flag. The constructor always
     * sets both keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionEnterCardToWebView(AddCardResult addCardResult, boolean changeCard) {
      // Rejecting null here means getAddCardResult never returns null. changeCard is a primitive
      // and needs no check.
      if (addCardResult == null) {
        throw new IllegalArgumentException("Argument \"addCardResult\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("addCardResult", addCardResult);
        this.arguments.put("changeCard", changeCard);
      }
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("addCardResult")) {
        AddCardResult addCardResult = (AddCardResult) this.arguments.get("addCardResult");
        // The storage call is chosen by AddCardResult's declared class, not by the value. A
        // Parcelable class goes through putParcelable, and otherwise a Serializable class goes
        // through putSerializable. A class that is neither throws UnsupportedOperationException
        // when the bundle is built, not when the action is created.
        if (Parcelable.class.isAssignableFrom(AddCardResult.class) || addCardResult == null) {
          __result.putParcelable("addCardResult", (Parcelable) Parcelable.class.cast(addCardResult));
        } else {
          if (!Serializable.class.isAssignableFrom(AddCardResult.class)) {
            throw new UnsupportedOperationException(AddCardResult.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("addCardResult", (Serializable) Serializable.class.cast(addCardResult));
        }
      }

      if (this.arguments.containsKey("changeCard")) {
        // The unboxing cannot hit null, because the constructor always stores the flag.
        boolean changeCard = ((Boolean) this.arguments.get("changeCard")).booleanValue();
        __result.putBoolean("changeCard", changeCard);
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionWalletEnterCardToWebView;
    }

    public AddCardResult getAddCardResult() {
      return (AddCardResult) this.arguments.get("addCardResult");
    }

    public boolean isChangeCard() {
      return ((Boolean) this.arguments.get("changeCard")).booleanValue();
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && this.getClass() == object.getClass()) {
        EnterCardNavDirections.ActionEnterCardToWebView that = (EnterCardNavDirections.ActionEnterCardToWebView)object;
        // Both objects always hold both keys, so these presence checks pass. Equality then comes
        // down to AddCardResult equality, the flag and the action id.
        if (this.arguments.containsKey("addCardResult") != that.arguments.containsKey("addCardResult")) {
          return false;
        } else if (this.getAddCardResult() != null) {
          if (!this.getAddCardResult().equals(that.getAddCardResult())) {
            return false;
          }
        } else if (that.getAddCardResult() != null) {
          return false;
        }

        if (this.arguments.containsKey("changeCard") != that.arguments.containsKey("changeCard")) {
          return false;
        } else {
          if (this.isChangeCard() != that.isChangeCard()) {
            return false;
          }

          return this.getActionId() == that.getActionId();
        }
      } else {
        return false;
      }
    }

    public int hashCode() {
      int result = 1;
      // Combines the fields with a multiplier of 31. For example, a result hash of 5, changeCard
      // true and action id 7 give 31+5=36, then 36*31+1=1117, then 1117*31+7=34634.
      result = 31 * result + (this.getAddCardResult() != null ? this.getAddCardResult().hashCode() : 0);
      result = 31 * result + (this.isChangeCard() ? 1 : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      return "ActionWalletEnterCardToWebView(actionId=" + this.getActionId() + "){addCardResult=" + this.getAddCardResult() + ", changeCard=" + this.isChangeCard() + "}";
    }
  }
}
