/*
 * Builds the navigation requests that leave the profile editing screen. One goes to a confirmation
 * step, one goes to a receipt confirmation step that also carries an email receipt agreement flag,
 * and one goes to a success screen whose action comes from SuccessControllerDirections. The two
 * local action classes take their values through private constructors that reject nulls. They
 * store the values in a map and turn it into a Bundle in getArguments. Getters, equals, hashCode
 * and toString all read the same map, so the keys used there must match the constructors.
 */
package lt.telrimex.aciu.features.profile.edit;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.app.SuccessControllerDirections;
import lt.telrimex.aciu.features.password.code.CodeSendViewController.ScreenType;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;
import lt.telrimex.aciu.model.LoginType;

public class EditProfileFragmentDirections {
  /**
   * Every object argument must be non-null, or the constructor throws IllegalArgumentException
   * before any navigation can happen.
   */
  public static ActionEditProfileToConfirmation actionEditProfileToConfirmation(
      String source, EditProfileType editProfileType,
      LoginType loginType, ScreenType screenType) {
    return new ActionEditProfileToConfirmation(source, editProfileType, loginType, screenType);
  }

  public static ActionEditProfileToReceiptConfirmation actionEditProfileToReceiptConfirmation(
      boolean emailReceiptAgreement, String source,
      EditProfileType editProfileType, LoginType loginType,
      ScreenType screenType) {
    return new ActionEditProfileToReceiptConfirmation(emailReceiptAgreement, source, editProfileType, loginType, screenType);
  }

  /**
   * Delegates entirely to SuccessControllerDirections, so the success action's id and bundle are
   * whatever that class builds from data.
   */
  public static SuccessControllerDirections.SuccessControllerAction actionToSuccess(SuccessDataHolder data) {return SuccessControllerDirections.createSuccessAction(data);
  }

  @SuppressWarnings("unused")
  public static class ActionEditProfileToConfirmation implements NavDirections {
    /**
     * Holds the keys source, edit_profile_type, login_type and screen_type. The Bundle reuses the
     * same names, so any reader of it depends on them.
     */
    private final HashMap arguments = new HashMap();

    private ActionEditProfileToConfirmation(String source,
        EditProfileType editProfileType, LoginType loginType,
        ScreenType screenType) {
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      arguments.put("source", source);
      if (editProfileType == null) {
        // The error names the argument by its map key, not by the Java parameter name.
        throw new IllegalArgumentException("Argument \"edit_profile_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("edit_profile_type", editProfileType);
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("login_type", loginType);
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("screen_type", screenType);
    }

    @Override
    public int getActionId() {
      return R.id.actionEditProfileToConfirmation;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("source")) {
        String source = (String) arguments.get("source");
        // A String needs no type test and goes straight in with putString.
        __outBundle.putString("source", source);
      }
      if (arguments.containsKey("edit_profile_type")) {
        EditProfileType editProfileType = (EditProfileType) arguments.get("edit_profile_type");
        // Parcelable wins when a class implements both interfaces; an enum without Parcelable
        // lands in the Serializable branch. The null test cannot hold, because the constructor
        // rejects null.
        if (Parcelable.class.isAssignableFrom(EditProfileType.class) || editProfileType == null) {
          __outBundle.putParcelable("edit_profile_type", (Parcelable) Parcelable.class.cast(editProfileType));
        } else if (Serializable.class.isAssignableFrom(EditProfileType.class)) {
          __outBundle.putSerializable("edit_profile_type", (Serializable) Serializable.class.cast(editProfileType));
        } else {
          throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("login_type")) {
        LoginType loginType = (LoginType) arguments.get("login_type");
        // LoginType follows the same order: Parcelable first, then Serializable, otherwise an
        // exception when the bundle is built.
        if (Parcelable.class.isAssignableFrom(LoginType.class) || loginType == null) {
          __outBundle.putParcelable("login_type", (Parcelable) Parcelable.class.cast(loginType));
        } else if (Serializable.class.isAssignableFrom(LoginType.class)) {
          __outBundle.putSerializable("login_type", (Serializable) Serializable.class.cast(loginType));
        } else {
          throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("screen_type")) {
        ScreenType screenType = (ScreenType) arguments.get("screen_type");
        // ScreenType, nested in CodeSendViewController, is chosen the same way: Parcelable first,
        // then Serializable, otherwise an exception.
        if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
          __outBundle.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
        } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
          __outBundle.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
        } else {
          throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    public String getSource() {
      return (String) arguments.get("source");
    }

    public EditProfileType getEditProfileType() {
      return (EditProfileType) arguments.get("edit_profile_type");
    }

    public LoginType getLoginType() {
      return (LoginType) arguments.get("login_type");
    }

    public ScreenType getScreenType() {
      return (ScreenType) arguments.get("screen_type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditProfileToConfirmation that = (ActionEditProfileToConfirmation) object;
      // For each argument, key presence is compared first and then the value. Two actions match
      // only when they carry the same keys with equal values and the same destination.
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields are hashed in the order equals checks them. For example, with all four argument
      // hashes equal to 1: 32, 993, 30784, 954305, then 31 * 954305 + actionId = 29583455 +
      // actionId. Larger hashes wrap silently in int arithmetic.
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + (getEditProfileType() != null ? getEditProfileType().hashCode() : 0);
      result = 31 * result + (getLoginType() != null ? getLoginType().hashCode() : 0);
      result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEditProfileToConfirmation(actionId=" + getActionId() + "){"
          + "source=" + getSource()
          + ", editProfileType=" + getEditProfileType()
          + ", loginType=" + getLoginType()
          + ", screenType=" + getScreenType()
          + "}";
    }
  }

  /**
   * Same shape as the confirmation action plus a leading boolean flag, which getArguments writes
   * with putBoolean.
   */
  @SuppressWarnings("unused")
  public static class ActionEditProfileToReceiptConfirmation implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionEditProfileToReceiptConfirmation(boolean emailReceiptAgreement,
        String source, EditProfileType editProfileType,
        LoginType loginType, ScreenType screenType) {
      // The flag is a primitive, so it is stored boxed and needs no null check. It is stored
      // before the other checks, but a later throw discards the whole action.
      arguments.put("emailReceiptAgreement", emailReceiptAgreement);
      if (source == null) {
        throw new IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.");
      }
      arguments.put("source", source);
      if (editProfileType == null) {
        throw new IllegalArgumentException("Argument \"edit_profile_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("edit_profile_type", editProfileType);
      if (loginType == null) {
        throw new IllegalArgumentException("Argument \"login_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("login_type", loginType);
      if (screenType == null) {
        throw new IllegalArgumentException("Argument \"screen_type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("screen_type", screenType);
    }

    @Override
    public int getActionId() {
      return R.id.actionEditProfileToReceiptConfirmation;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("emailReceiptAgreement")) {
        // The cast unboxes the stored Boolean; it works because the constructor always stores a
        // Boolean under this key.
        boolean emailReceiptAgreement = (boolean) arguments.get("emailReceiptAgreement");
        __outBundle.putBoolean("emailReceiptAgreement", emailReceiptAgreement);
      }
      if (arguments.containsKey("source")) {
        String source = (String) arguments.get("source");
        __outBundle.putString("source", source);
      }
      if (arguments.containsKey("edit_profile_type")) {
        EditProfileType editProfileType = (EditProfileType) arguments.get("edit_profile_type");
        if (Parcelable.class.isAssignableFrom(EditProfileType.class) || editProfileType == null) {
          __outBundle.putParcelable("edit_profile_type", (Parcelable) Parcelable.class.cast(editProfileType));
        } else if (Serializable.class.isAssignableFrom(EditProfileType.class)) {
          __outBundle.putSerializable("edit_profile_type", (Serializable) Serializable.class.cast(editProfileType));
        } else {
          throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("login_type")) {
        LoginType loginType = (LoginType) arguments.get("login_type");
        if (Parcelable.class.isAssignableFrom(LoginType.class) || loginType == null) {
          __outBundle.putParcelable("login_type", (Parcelable) Parcelable.class.cast(loginType));
        } else if (Serializable.class.isAssignableFrom(LoginType.class)) {
          __outBundle.putSerializable("login_type", (Serializable) Serializable.class.cast(loginType));
        } else {
          throw new UnsupportedOperationException(LoginType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("screen_type")) {
        ScreenType screenType = (ScreenType) arguments.get("screen_type");
        if (Parcelable.class.isAssignableFrom(ScreenType.class) || screenType == null) {
          __outBundle.putParcelable("screen_type", (Parcelable) Parcelable.class.cast(screenType));
        } else if (Serializable.class.isAssignableFrom(ScreenType.class)) {
          __outBundle.putSerializable("screen_type", (Serializable) Serializable.class.cast(screenType));
        } else {
          throw new UnsupportedOperationException(ScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    public boolean getEmailReceiptAgreement() {
      // Unboxing would throw NullPointerException if the key were absent, but the constructor
      // always sets it.
      return (boolean) arguments.get("emailReceiptAgreement");
    }

    public String getSource() {
      return (String) arguments.get("source");
    }

    public EditProfileType getEditProfileType() {
      return (EditProfileType) arguments.get("edit_profile_type");
    }

    public LoginType getLoginType() {
      return (LoginType) arguments.get("login_type");
    }

    public ScreenType getScreenType() {
      return (ScreenType) arguments.get("screen_type");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditProfileToReceiptConfirmation that = (ActionEditProfileToReceiptConfirmation) object;
      if (arguments.containsKey("emailReceiptAgreement") != that.arguments.containsKey("emailReceiptAgreement")) {
        return false;
      }
      // Primitive flags compare directly with !=, so no null handling is needed.
      if (getEmailReceiptAgreement() != that.getEmailReceiptAgreement()) {
        return false;
      }
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The flag enters as 1 or 0 while the result is still 31 + flag, and five more
      // multiplications by 31 follow. Two actions that differ only in the flag therefore get
      // hashes that differ by 31^5 = 28629151, before any int wrap.
      result = 31 * result + (getEmailReceiptAgreement() ? 1 : 0);
      result = 31 * result + (getSource() != null ? getSource().hashCode() : 0);
      result = 31 * result + (getEditProfileType() != null ? getEditProfileType().hashCode() : 0);
      result = 31 * result + (getLoginType() != null ? getLoginType().hashCode() : 0);
      result = 31 * result + (getScreenType() != null ? getScreenType().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The flag is printed first, matching the constructor's argument order. Each value comes
      // through its getter, so the text shows what the map holds.
      return "ActionEditProfileToReceiptConfirmation(actionId=" + getActionId() + "){"
          + "emailReceiptAgreement=" + getEmailReceiptAgreement()
          + ", source=" + getSource()
          + ", editProfileType=" + getEditProfileType()
          + ", loginType=" + getLoginType()
          + ", screenType=" + getScreenType()
          + "}";
    }
  }
}
