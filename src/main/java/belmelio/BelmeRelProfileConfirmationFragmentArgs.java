/*
 * Carries the five navigation arguments of the profile confirmation screen in one untyped map
 * keyed by the bundle key strings. fromBundle reads a Bundle into that map and rejects any missing
 * key or null value, while Builder fills the same map from typed constructor parameters. toBundle
 * writes the map back out under the same keys. Getters cast map entries back to their types, and
 * equals, hashCode and toString all read through those getters, so two instances compare by their
 * five values.
 */
package belmelio;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.password.code.CodeSendViewController;
import lt.telrimex.aciu.features.profile.edit.EditProfileType;
import lt.telrimex.aciu.model.LoginType;

public class BelmeRelProfileConfirmationFragmentArgs implements NavArgs {
  /**
   * The only state. Keys are the bundle key strings, not the getter names (getEditProfileType
   * reads "edit_profile_type"), so every read and write must use those exact strings.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Leaves the map empty for fromBundle, which puts every entry itself.
   */
  private BelmeRelProfileConfirmationFragmentArgs() {
  }

  /**
   * Copies the Builder's entries into this instance's own map instead of sharing the Builder's
   * map.
   */
  private BelmeRelProfileConfirmationFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static BelmeRelProfileConfirmationFragmentArgs fromBundle(@NonNull Bundle bundle) {
    BelmeRelProfileConfirmationFragmentArgs __result = new BelmeRelProfileConfirmationFragmentArgs();
    // Sets this class's loader on the bundle before bundle.get is called, so Parcelable or
    // Serializable values of the app's own classes can be unmarshalled.
    bundle.setClassLoader(BelmeRelProfileConfirmationFragmentArgs.class.getClassLoader());
    // Every argument is required and the checks run in a fixed order (emailReceiptAgreement,
    // source, edit_profile_type, login_type, screen_type), so the first missing key in that order
    // is the one named in the IllegalArgumentException.
    if (bundle.containsKey("emailReceiptAgreement")) {
      boolean emailReceiptAgreement;
      // Bundle.getBoolean returns false when the key maps to a value that is not a boolean, so a
      // wrongly typed entry passes silently as false.
      emailReceiptAgreement = bundle.getBoolean("emailReceiptAgreement");
      __result.arguments.put("emailReceiptAgreement", emailReceiptAgreement);
    } else {
      throw new IllegalArgumentException("Required argument \"emailReceiptAgreement\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("source")) {
      String source;
      source = bundle.getString("source");
      // A present key can still map to null, or to a non-String, in which case getString also
      // returns null; both are rejected here.
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("source", source);
    } else {
      throw new IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("edit_profile_type")) {
      EditProfileType editProfileType;
      // The test is on the declared class, not on the stored value, so its outcome is fixed for
      // every call; an enum passes because enums are Serializable. If the stored value has another
      // type, the cast below throws ClassCastException.
      if (Parcelable.class.isAssignableFrom(EditProfileType.class) || Serializable.class.isAssignableFrom(EditProfileType.class)) {
        editProfileType = (EditProfileType) bundle.get("edit_profile_type");
      } else {
        throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // Covers a key that is present but explicitly holds null.
      if (editProfileType == null) {
        throw new IllegalArgumentException("Argument \"edit_profile_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("edit_profile_type", editProfileType);
    } else {
      throw new IllegalArgumentException("Required argument \"edit_profile_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("login_type")) {
      LoginType loginType;
      // Same pattern as edit_profile_type: type check on the class, cast of the raw value, then a
      // null check.
      if (Parcelable.class.isAssignableFrom(LoginType.class) || Serializable.class.isAssignableFrom(LoginType.class)) {
        loginType = (LoginType) bundle.get("login_type");
      } else {
        throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("login_type", loginType);
    } else {
      throw new IllegalArgumentException("Required argument \"login_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screen_type")) {
      CodeSendViewController.ScreenType screenType;
      // Same pattern again for the nested ScreenType class.
      if (Parcelable.class.isAssignableFrom(CodeSendViewController.ScreenType.class) || Serializable.class.isAssignableFrom(CodeSendViewController.ScreenType.class)) {
        screenType = (CodeSendViewController.ScreenType) bundle.get("screen_type");
      } else {
        throw new UnsupportedOperationException(CodeSendViewController.ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("screen_type", screenType);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_type\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Returns null only when the key is absent, and neither fromBundle nor Builder lets that happen.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public EditProfileType getEditProfileType() {
    return (EditProfileType) arguments.get("edit_profile_type");
  }

  public boolean getEmailReceiptAgreement() {
    // Unboxes the stored Boolean. If the key were absent this would throw NullPointerException,
    // but both creation paths always store it.
    return (boolean) arguments.get("emailReceiptAgreement");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public LoginType getLoginType() {
    return (LoginType) arguments.get("login_type");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public CodeSendViewController.ScreenType getScreenType() {
    return (CodeSendViewController.ScreenType) arguments.get("screen_type");
  }

  @Nullable
  public String getSource() {
    return (String) arguments.get("source");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    BelmeRelProfileConfirmationFragmentArgs that = (BelmeRelProfileConfirmationFragmentArgs) object;
    // Each key is compared first by presence and then by value, so an instance missing a key never
    // equals one that has it.
    if (arguments.containsKey("emailReceiptAgreement") != that.arguments.containsKey("emailReceiptAgreement")) {
      return false;
    }
    if (getEmailReceiptAgreement() != that.getEmailReceiptAgreement()) {
      return false;
    }
    if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
      return false;
    }
    // Null-safe comparison: the sides match when both are null or when equals returns true.
    if (getSource() != null ? !getSource().equals(that.getSource()) : that.getSource() != null) {
      return false;
    }
    if (arguments.containsKey("edit_profile_type") != that.arguments.containsKey("edit_profile_type")) {
      return false;
    }
    if (getEditProfileType() != null ? !getEditProfileType().equals(that.getEditProfileType()) : that.getEditProfileType() != null) {
      return false;
    }
    if (arguments.containsKey("login_type") != that.arguments.containsKey("login_type")) {
      return false;
    }
    if (getLoginType() != null ? !getLoginType().equals(that.getLoginType()) : that.getLoginType() != null) {
      return false;
    }
    if (arguments.containsKey("screen_type") != that.arguments.containsKey("screen_type")) {
      return false;
    }
    if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Combines the five values in the same order as equals, with null counting as 0 and wrapping
    // int overflow. For example, true with the four object hashes all 0 gives 32, 992, 30752,
    // 953312, 29552672.
    int result = 1;
    result = 31 * result + (getEmailReceiptAgreement() ? 1 : 0);
    result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
    result = 31 * result + (getEditProfileType() != null ? getEditProfileType().hashCode() : 0);
    result = 31 * result + (getLoginType() != null ? getLoginType().hashCode() : 0);
    result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Reads through the getters, so a missing entry prints as null, except for the boolean, whose
    // getter would throw instead.
    return "BelmeRelProfileConfirmationFragmentArgs{"
        + "emailReceiptAgreement=" + getEmailReceiptAgreement()
        + ", source=" + getSource()
        + ", editProfileType=" + getEditProfileType()
        + ", loginType=" + getLoginType()
        + ", screenType=" + getScreenType()
        + "}";
  }

  @NonNull
  public Bundle toBundle() {
    // Writes only keys that are present. Values round-trip through fromBundle because the same key
    // strings are used.
    Bundle __result = new Bundle();
    if (arguments.containsKey("emailReceiptAgreement")) {
      boolean emailReceiptAgreement = (boolean) arguments.get("emailReceiptAgreement");
      __result.putBoolean("emailReceiptAgreement", emailReceiptAgreement);
    }
    if (arguments.containsKey("source")) {
      String source = (String) arguments.get("source");
      __result.putString("source", source);
    }
    if (arguments.containsKey("edit_profile_type")) {
      EditProfileType editProfileType = (EditProfileType) arguments.get("edit_profile_type");
      // A Parcelable class or a null value goes through putParcelable (Class.cast of null yields
      // null). Otherwise putSerializable is used, which is where enums end up.
      if (Parcelable.class.isAssignableFrom(EditProfileType.class) || editProfileType == null) {
        __result.putParcelable("edit_profile_type", (Parcelable) Parcelable.class.cast(editProfileType));
      } else if (Serializable.class.isAssignableFrom(EditProfileType.class)) {
        __result.putSerializable("edit_profile_type", (Serializable) Serializable.class.cast(editProfileType));
      } else {
        throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("login_type")) {
      LoginType loginType = (LoginType) arguments.get("login_type");
      // Same choice between putParcelable and putSerializable for LoginType.
      if (Parcelable.class.isAssignableFrom(LoginType.class) || loginType == null) {
        __result.putParcelable("login_type", (Parcelable) Parcelable.class.cast(loginType));
      } else if (Serializable.class.isAssignableFrom(LoginType.class)) {
        __result.putSerializable("login_type", (Serializable) Serializable.class.cast(loginType));
      } else {
        throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("screen_type")) {
      CodeSendViewController.ScreenType screenType = (CodeSendViewController.ScreenType) arguments.get("screen_type");
      // Same choice for ScreenType.
      if (Parcelable.class.isAssignableFrom(CodeSendViewController.ScreenType.class) || screenType == null) {
        __result.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
      } else if (Serializable.class.isAssignableFrom(CodeSendViewController.ScreenType.class)) {
        __result.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
      } else {
        throw new UnsupportedOperationException(CodeSendViewController.ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  /**
   * Typed entry point for creating the arguments in code; it yields the same map that fromBundle
   * builds.
   */
  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * All five arguments must be given up front. The boolean is stored before any check, and the
     * object arguments are checked in order, throwing IllegalArgumentException at the first null.
     */
    public Builder(boolean emailReceiptAgreement,@NonNull String source,@NonNull EditProfileType editProfileType,@NonNull LoginType loginType,@NonNull CodeSendViewController.ScreenType screenType) {
      this.arguments.put("emailReceiptAgreement", emailReceiptAgreement);
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("source", source);
      if (editProfileType == null) {
        throw new IllegalArgumentException("Argument \"edit_profile_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("edit_profile_type", editProfileType);
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("login_type", loginType);
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("screen_type", screenType);
    }

    @NonNull
    public BelmeRelProfileConfirmationFragmentArgs build() {
      BelmeRelProfileConfirmationFragmentArgs result = new BelmeRelProfileConfirmationFragmentArgs(arguments);
      return result;
    }
  }
}
