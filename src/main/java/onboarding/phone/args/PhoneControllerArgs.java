/*
 * Holds the phone screen's navigation arguments in a map keyed by "type" and moves them between
 * that map and a Bundle. fromBundle reads and checks the bundle, and the Builder checks its value
 * before copying its map into a new instance. toBundle writes the value back as a Parcelable or
 * Serializable, chosen by PhoneScreenType's class. equals, hashCode and toString all go through
 * getType.
 */
package onboarding.phone.args;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.onboarding.phone.PhoneScreenType;

/**
 * Navigation arguments for the phone screen. The only key is "type", and it is required and
 * non-null.
 */
public class PhoneControllerArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private PhoneControllerArgs() {
  }

  private PhoneControllerArgs(HashMap argumentsMap) {
    // Copies the entries, so a Builder that is changed or reused after build leaves an instance it
    // already built as it was.
    this.arguments.putAll(argumentsMap);
  }

  public static PhoneControllerArgs fromBundle(Bundle bundle) {
    PhoneControllerArgs __result = new PhoneControllerArgs();
    // Sets the class loader before reading so the stored PhoneScreenType value can be unmarshalled
    // from the bundle.
    bundle.setClassLoader(PhoneControllerArgs.class.getClassLoader());
    if (bundle.containsKey("type")) {
      PhoneScreenType type;
      // The check is on the class, not the value, so for a given PhoneScreenType every read either
      // succeeds or throws.
      if (Parcelable.class.isAssignableFrom(PhoneScreenType.class)
          || Serializable.class.isAssignableFrom(PhoneScreenType.class)) {
        // bundle.get returns whatever object was stored under "type", so a value of another class
        // fails this cast with ClassCastException.
        type = (PhoneScreenType) bundle.get("type");
      } else {
        throw new UnsupportedOperationException(PhoneScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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

  public PhoneScreenType getType() {
    // fromBundle and the Builder both put a non-null value, so on any instance they produce this
    // returns non-null.
    return (PhoneScreenType) arguments.get("type");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("type")) {
      PhoneScreenType type = (PhoneScreenType) arguments.get("type");
      // Parcelable is checked first, so a PhoneScreenType that implements both interfaces is
      // written with putParcelable.
      if (Parcelable.class.isAssignableFrom(PhoneScreenType.class) || type == null) {
        __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
      } else if (Serializable.class.isAssignableFrom(PhoneScreenType.class)) {
        __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
      } else {
        throw new UnsupportedOperationException(PhoneScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    PhoneControllerArgs that = (PhoneControllerArgs) object;
    if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
      return false;
    }
    return getType() == null ? that.getType() == null : getType().equals(that.getType());
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With a single field, the result is 31 + the type's hash, or 31 when it is null. For example,
    // a hash of 5 gives 31 * 1 + 5 = 36.
    result = 31 * result + (getType() != null ? getType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PhoneControllerArgs{"
        + "type=" + getType()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(PhoneScreenType type) {
      // Rejecting null here means build never makes an instance that fromBundle would refuse when
      // reading its bundle back.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
    }

    public PhoneControllerArgs build() {
      PhoneControllerArgs result = new PhoneControllerArgs(arguments);
      return result;
    }
  }
}
