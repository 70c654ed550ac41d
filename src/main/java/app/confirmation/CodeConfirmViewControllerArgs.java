/*
 * Holds the two required arguments of the code confirmation screen, a login type and a screen
 * type, in a map under the keys "login_type" and "screen_type". An instance comes either from
 * fromBundle, which reads and checks a Bundle, or from Builder, which checks values passed in
 * directly, and toBundle writes the values back under the same keys. The getters cast whatever the
 * map holds, and equals, hashCode and toString work through those getters. Because both creation
 * paths reject a missing or null value, every instance they return holds both keys with non-null
 * values.
 */
package app.confirmation;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.password.code.CodeSendViewController.ScreenType;
import lt.telrimex.aciu.model.LoginType;

public class CodeConfirmViewControllerArgs implements NavArgs {
  /**
   * Raw map whose string keys must match exactly across fromBundle, toBundle, the getters and
   * Builder; a misspelt key would make a getter return null.
   */
  private final HashMap params = new HashMap();

  private CodeConfirmViewControllerArgs() {
  }

  private CodeConfirmViewControllerArgs(HashMap argsMap) {
    params.putAll(argsMap);
  }

  public static CodeConfirmViewControllerArgs fromBundle(Bundle bundle) {
    CodeConfirmViewControllerArgs __result = new CodeConfirmViewControllerArgs();
    // Setting the class loader before reading lets the bundle resolve the app's own classes when
    // it unparcels the stored values.
    bundle.setClassLoader(CodeConfirmViewControllerArgs.class.getClassLoader());
    if (bundle.containsKey("login_type")) {
      LoginType loginType;
      // This check looks only at the LoginType class, not the stored value, so if the type
      // implemented neither interface, every bundle carrying the key would fail here.
      if (Parcelable.class.isAssignableFrom(LoginType.class) || Serializable.class.isAssignableFrom(LoginType.class)) {
        loginType = (LoginType) bundle.get("login_type");
      } else {
        throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A present key with a null value is rejected just like a missing key, so a returned
      // instance never holds a null login type.
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      __result.params.put("login_type", loginType);
    } else {
      throw new IllegalArgumentException("Required argument \"login_type\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("screen_type")) {
      ScreenType screenType;
      if (Parcelable.class.isAssignableFrom(ScreenType.class) || Serializable.class.isAssignableFrom(ScreenType.class)) {
        screenType = (ScreenType) bundle.get("screen_type");
      } else {
        throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      __result.params.put("screen_type", screenType);
    } else {
      throw new IllegalArgumentException("Required argument \"screen_type\" is missing and does not have an android:defaultValue");
    }
    // Reaching here means both keys were read, checked and stored, so both getters return non-null
    // values.
    return __result;
  }

  public LoginType getLoginType() {
    return (LoginType) params.get("login_type");
  }

  public ScreenType getScreenType() {
    return (ScreenType) params.get("screen_type");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (params.containsKey("login_type")) {
      LoginType loginType = (LoginType) params.get("login_type");
      // The null test routes a null value to putParcelable, where casting null cannot fail; when
      // the type implements both interfaces, Parcelable wins over Serializable.
      if (Parcelable.class.isAssignableFrom(LoginType.class) || loginType == null) {
        __result.putParcelable("login_type", Parcelable.class.cast(loginType));
      } else if (Serializable.class.isAssignableFrom(LoginType.class)) {
        __result.putSerializable("login_type", (Serializable) loginType);
      } else {
        throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (params.containsKey("screen_type")) {
      ScreenType screenType = (ScreenType) params.get("screen_type");
      if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
        __result.putParcelable("screen_type", Parcelable.class.cast(screenType));
      } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
        __result.putSerializable("screen_type", (Serializable) screenType);
      } else {
        throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    CodeConfirmViewControllerArgs that = (CodeConfirmViewControllerArgs) object;
    // Equality needs the same keys present and equal values in both instances; two nulls count as
    // equal.
    if (params.containsKey("login_type") != that.params.containsKey("login_type")) {
      return false;
    }
    if (getLoginType() != null ? !getLoginType().equals(that.getLoginType()) : that.getLoginType() != null) {
      return false;
    }
    if (params.containsKey("screen_type") != that.params.containsKey("screen_type")) {
      return false;
    }
    if (getScreenType() != null ? !getScreenType().equals(that.getScreenType()) : that.getScreenType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The two hashes combine with the usual multiplier of 31, so two null values give 31 * (31 * 1
    // + 0) + 0 = 961.
    result = 31 * result + (getLoginType() != null ? getLoginType().hashCode() : 0);
    result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "CodeConfirmViewControllerArgs{" +
        "loginType=" + getLoginType() +
        ", screenType=" + getScreenType() +
        "}";
  }

  public static final class Builder {
    private final HashMap params = new HashMap();

    /**
     * Each value is checked before it is stored, and a null in either argument throws, so no
     * builder exists with a missing value.
     */
    public Builder(LoginType loginType, ScreenType screenType) {
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      this.params.put("login_type", loginType);
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      this.params.put("screen_type", screenType);
    }

    public CodeConfirmViewControllerArgs build() {
      // The private constructor copies the builder's entries with putAll, so the built instance
      // keeps its own map.
      CodeConfirmViewControllerArgs result = new CodeConfirmViewControllerArgs(params);
      return result;
    }
  }
}
