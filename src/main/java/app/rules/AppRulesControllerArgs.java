/*
 * Navigation arguments for the app rules screen, holding one required non-null AppRulesType under
 * the key "type" in a private map. fromBundle validates the value and reads it from a Bundle, the
 * Builder makes one from a value, and toBundle writes it back. equals, hashCode and toString all
 * go through getType.
 */
package app.rules;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.onboarding.apprules.AppRulesType;

public class AppRulesControllerArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private AppRulesControllerArgs() {
  }

  private AppRulesControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  /**
   * Throws IllegalArgumentException when "type" is absent or null, so any instance this returns
   * holds a non-null type.
   */
  public static AppRulesControllerArgs fromBundle(Bundle bundle) {
    AppRulesControllerArgs __result = new AppRulesControllerArgs();
    // Sets the class loader so the Bundle can rebuild the app's AppRulesType class when it reads
    // the value.
    bundle.setClassLoader(AppRulesControllerArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      AppRulesType type;
      // Checks the declared class, not the value, so it gives the same result on every call.
      if (Parcelable.class.isAssignableFrom(AppRulesType.class)
          || Serializable.class.isAssignableFrom(AppRulesType.class)) {
        type = (AppRulesType) bundle.get("type");
      } else {
        throw new UnsupportedOperationException(AppRulesType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("type", type);
    } else {
      throw new IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public AppRulesType getType() {
    return (AppRulesType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      AppRulesType type = (AppRulesType) arguments.get("type");
      // A null type would take this branch and be written with putParcelable, storing null under
      // the key.
      if (Parcelable.class.isAssignableFrom(AppRulesType.class) || type == null) {
        __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(AppRulesType.class)) {
        __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(AppRulesType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    AppRulesControllerArgs that = (AppRulesControllerArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    return getType() == null ? that.getType() == null : getType().equals(that.getType());
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a null type this gives 31; otherwise it gives 31 plus the type's hash.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AppRulesControllerArgs{"
        + "type=" + getType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null up front, matching the rule that fromBundle enforces.
     */
    public Builder(AppRulesType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public AppRulesControllerArgs build() {
      // The private constructor copies the Builder's map with putAll, so each built instance owns
      // its own map.
      AppRulesControllerArgs result = new AppRulesControllerArgs(arguments);
      return result;
    }
  }
}
