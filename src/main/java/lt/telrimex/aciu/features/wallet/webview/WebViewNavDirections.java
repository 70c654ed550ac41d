/*
 * Builds the three navigation actions that leave the card web view: one to PIN confirmation, one
 * to PIN editing and one to a success screen. Each action class keeps its single required argument
 * in a map keyed by name and rejects null in its constructor. Its getArguments turns the map into
 * a Bundle, choosing parcel or serializable storage from the argument's declared class. equals,
 * hashCode and toString read the same map and include the action id. Two actions are therefore
 * equal only when both their argument and their destination match.
 */
package lt.telrimex.aciu.features.wallet.webview;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.pin.PinScreenType;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;
import lt.telrimex.app.R;

public class WebViewNavDirections {
  public static ActionWebViewToPinConfirm toPinConfirm(PinScreenType type) {
    return new ActionWebViewToPinConfirm(type);
  }

  /**
   * Takes the PinScreenType from the pin.edit package, which is a different class from the one
   * imported for toPinConfirm; that is why the name is fully qualified.
   */
  public static ActionWebViewToPinEdit toPinEdit(lt.telrimex.aciu.features.pin.edit.PinScreenType type) {
    return new ActionWebViewToPinEdit(type);
  }


  public static ActionWebViewToSuccess toSuccess(SuccessDataHolder data) {
    return new ActionWebViewToSuccess(data);
  }

  public static class ActionWebViewToPinConfirm implements NavDirections {
    /**
     * Holds only the "type" entry, and the constructor always sets it.
     */
    private final HashMap arguments = new HashMap();

    private ActionWebViewToPinConfirm(PinScreenType type) {
      // The null check means getType returns non-null for every instance built through
      // toPinConfirm.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("type", type);
      }
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("type")) {
        PinScreenType type = (PinScreenType) this.arguments.get("type");
        // The storage call depends on PinScreenType's declared interfaces. Parcelable is used
        // first, and Serializable is the fallback (every enum is Serializable). A class that
        // implements neither throws UnsupportedOperationException here.
        if (Parcelable.class.isAssignableFrom(PinScreenType.class) || type == null) {
          __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else {
          if (!Serializable.class.isAssignableFrom(PinScreenType.class)) {
            throw new UnsupportedOperationException(PinScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
        }
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionCardWebViewToPinConfirm;
    }

    public PinScreenType getType() {
      return (PinScreenType) this.arguments.get("type");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && this.getClass() == object.getClass()) {
        WebViewNavDirections.ActionWebViewToPinConfirm that = (WebViewNavDirections.ActionWebViewToPinConfirm)object;
        // The constructor always stores the key, so this check passes for any two instances.
        // Equality rests on the type value and the action id.
        if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
          return false;
        } else {
          if (this.getType() != null) {
            if (!this.getType().equals(that.getType())) {
              return false;
            }
          } else if (that.getType() != null) {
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
      // For example, a type hash of 10 and an action id of 3 give 31*1+10=41, then 41*31+3=1274.
      result = 31 * result + (this.getType() != null ? this.getType().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      return "ActionCardWebViewToPinConfirm(actionId=" + this.getActionId() + "){type=" + this.getType() + "}";
    }
  }

  public static class ActionWebViewToPinEdit implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * Null is rejected, so getType on this action never returns null.
     */
    private ActionWebViewToPinEdit(lt.telrimex.aciu.features.pin.edit.PinScreenType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("type", type);
      }
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("type")) {
        lt.telrimex.aciu.features.pin.edit.PinScreenType type = (lt.telrimex.aciu.features.pin.edit.PinScreenType) this.arguments.get("type");
        // Decided by the edit-package PinScreenType's class. It is stored with putParcelable if
        // that class is Parcelable, with putSerializable if it is Serializable, and otherwise
        // UnsupportedOperationException is thrown.
        if (Parcelable.class.isAssignableFrom(lt.telrimex.aciu.features.pin.edit.PinScreenType.class) || type == null) {
          __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else {
          if (!Serializable.class.isAssignableFrom(lt.telrimex.aciu.features.pin.edit.PinScreenType.class)) {
            throw new UnsupportedOperationException(lt.telrimex.aciu.features.pin.edit.PinScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
        }
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionCardWebViewToPinEdit;
    }

    public lt.telrimex.aciu.features.pin.edit.PinScreenType getType() {
      return (lt.telrimex.aciu.features.pin.edit.PinScreenType) this.arguments.get("type");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && this.getClass() == object.getClass()) {
        ActionWebViewToPinEdit that = (ActionWebViewToPinEdit)object;
        // The key is always present, so equality comes down to the edit-package type value and the
        // action id.
        if (this.arguments.containsKey("type") != that.arguments.containsKey("type")) {
          return false;
        } else {
          if (this.getType() != null) {
            if (!this.getType().equals(that.getType())) {
              return false;
            }
          } else if (that.getType() != null) {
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
      // The same 31-based mixing of the type hash and the action id. Two actions with equal types
      // but different destinations hash differently in most cases.
      result = 31 * result + (this.getType() != null ? this.getType().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      return "ActionCardWebViewToPinEdit(actionId=" + this.getActionId() + "){type=" + this.getType() + "}";
    }
  }

  public static class ActionWebViewToSuccess implements NavDirections {

    private final HashMap arguments = new HashMap();

    /**
     * A null SuccessDataHolder fails here with IllegalArgumentException when the action is built,
     * not later during navigation.
     */
    private ActionWebViewToSuccess(SuccessDataHolder data) {
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      } else {
        this.arguments.put("data", data);
      }
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (this.arguments.containsKey("data")) {
        SuccessDataHolder data = (SuccessDataHolder) this.arguments.get("data");
        // SuccessDataHolder's class decides the call. Parcelable goes through putParcelable, then
        // Serializable through putSerializable, and any other class makes getArguments throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class) || data == null) {
          __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
        } else {
          if (!Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
            throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }

          __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
        }
      }

      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionCardWebViewToSuccess;
    }

    public SuccessDataHolder getData() {
      return (SuccessDataHolder) this.arguments.get("data");
    }

    public boolean equals(Object object) {
      if (this == object) {
        return true;
      } else if (object != null && this.getClass() == object.getClass()) {
        ActionWebViewToSuccess that = (ActionWebViewToSuccess)object;
        // The "data" key is always set by the constructor, so the result rests on
        // SuccessDataHolder.equals and the action id.
        if (this.arguments.containsKey("data") != that.arguments.containsKey("data")) {
          return false;
        } else {
          if (this.getData() != null) {
            if (!this.getData().equals(that.getData())) {
              return false;
            }
          } else if (that.getData() != null) {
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
      // A data hash of 2 and an action id of 9 give 31+2=33, then 33*31+9=1032.
      result = 31 * result + (this.getData() != null ? this.getData().hashCode() : 0);
      result = 31 * result + this.getActionId();
      return result;
    }

    public String toString() {
      return "ActionCardWebViewToSuccess(actionId=" + this.getActionId() + "){data=" + this.getData() + "}";
    }
  }
}
