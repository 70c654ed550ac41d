/*
 * Creates the navigation action that opens the global success destination with one required
 * SuccessDataHolder argument. createSuccessAction wraps the holder in a SuccessControllerAction,
 * which keeps it in a map under the key "data". The action reports
 * R.id.actionGlobalSuccessController as its action id and packs the argument into a Bundle when
 * asked. Equality and hash code both combine the data with the action id.
 */
package lt.telrimex.app;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.result.success.SuccessDataHolder;
import androidx.navigation.NavDirections;

public class SuccessControllerDirections {

  public static SuccessControllerAction createSuccessAction(SuccessDataHolder data) {
    return new SuccessControllerAction(data);
  }

  public static class SuccessControllerAction implements NavDirections {
    private final HashMap arguments = new HashMap();

    private SuccessControllerAction(SuccessDataHolder data) {
      // Null is rejected here, so getData never returns null for actions made through
      // createSuccessAction.
      if (data == null) {
        throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("data", data);
    }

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

      SuccessControllerAction that = (SuccessControllerAction) object;
      if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
        return false;
      }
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
      // Hashes data first and then the action id with the usual 31 multiplier, covering the same
      // fields that equals compares.
      result = 31 * result + (getData() != null ? getData().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.actionGlobalSuccessController;
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("data")) {
        SuccessDataHolder data = (SuccessDataHolder) arguments.get("data");
        // The check uses the declared class, not the runtime value. A Parcelable SuccessDataHolder
        // goes in as a parcelable, otherwise a Serializable one goes in as serializable; any other
        // type throws when the Bundle is built, not at construction.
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
    public String toString() {
      return "ActionGlobalSuccessController(actionId=" + getActionId() + "){"
          + "data=" + getData()
          + "}";
    }
  }
}
