/*
 * Builds the navigation requests that leave the profile screen: one to profile editing, carrying
 * an edit type and the profile, and one to gender selection, carrying the profile. Each factory
 * method passes its values to a private constructor that rejects nulls and stores them in a map
 * under fixed keys. getArguments later copies that map into a Bundle for the navigation library.
 * The getters, equals, hashCode and toString all read back from the same map.
 */
package lt.telrimex.aciu.features.profile;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.profile.edit.EditProfileType;

/**
 * Builds the navigation actions that leave the profile screen. Each action keeps its arguments in
 * a map and reports its destination through getActionId(), an id from R.
 */
public class ProfileFragmentDirections {
  public static ActionToEditProfile actionProfileToEditProfile(EditProfileType type,
      ProfileInfo profile) {
    return new ActionToEditProfile(type, profile);
  }

  public static ActionToGender actionProfileToGender(ProfileInfo profile) {
    return new ActionToGender(profile);
  }

  @SuppressWarnings("unused")
  public static class ActionToEditProfile implements NavDirections {
    /**
     * Raw map keyed by argument name; the getters read values back with casts, so each key must
     * hold the type its getter expects.
     */
    private final HashMap arguments = new HashMap();

    private ActionToEditProfile(EditProfileType type, ProfileInfo profile) {
      // A null argument throws here, and the action is never returned to the caller.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      arguments.put("type", type);
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      arguments.put("profile", profile);
    }

    @Override
    public int getActionId() {
      return R.id.actionProfileToEditProfile;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("type")) {
        EditProfileType type = (EditProfileType) arguments.get("type");
        // Parcelable is tried before Serializable, so a type that implements both is stored as a
        // Parcelable. A Java enum without Parcelable takes the Serializable branch, because every
        // enum is Serializable. The null test never holds here, since the constructor refuses
        // null.
        if (Parcelable.class.isAssignableFrom(EditProfileType.class) || type == null) {
          __outBundle.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(EditProfileType.class)) {
          __outBundle.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          // Reached only when the class is neither Parcelable nor Serializable, so the failure
          // shows up when the bundle is built rather than when the action is created.
          throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profile")) {
        ProfileInfo profile = (ProfileInfo) arguments.get("profile");
        if (Parcelable.class.isAssignableFrom(ProfileInfo.class) || profile == null) {
          __outBundle.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(ProfileInfo.class)) {
          __outBundle.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
        } else {
          throw new UnsupportedOperationException(ProfileInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    public EditProfileType getType() {
      return (EditProfileType) arguments.get("type");
    }

    public ProfileInfo getProfile() {
      return (ProfileInfo) arguments.get("profile");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToEditProfile that = (ActionToEditProfile) object;
      // Key presence is compared before the values, so a missing key and a key that holds null are
      // told apart.
      if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
        return false;
      }
      if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
        return false;
      }
      if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
        return false;
      }
      if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
        return false;
      }
      // Destinations are compared last, after all arguments match.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Fields are hashed in the same order that equals compares them. For example, with a type
      // hash of 2 and a profile hash of 5, the result is 31 * (31 * (31 + 2) + 5) + actionId =
      // 31868 + actionId.
      result = 31 * result + (getType() != null ? getType().hashCode() : 0);
      result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileToEditProfile(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", profile=" + getProfile()
          + "}";
    }
  }

  @SuppressWarnings("unused")
  public static class ActionToGender implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionToGender(ProfileInfo profile) {
      // Same non-null rule as the edit action. The profile is the only argument, so getArguments
      // yields a bundle with the single key profile.
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      arguments.put("profile", profile);
    }

    @Override
    public int getActionId() {
      return R.id.actionProfileToGender;
    }

    @Override
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("profile")) {
        ProfileInfo profile = (ProfileInfo) arguments.get("profile");
        // Same order as the edit action: Parcelable first, then Serializable, otherwise an
        // exception.
        if (Parcelable.class.isAssignableFrom(ProfileInfo.class) || profile == null) {
          __outBundle.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(ProfileInfo.class)) {
          __outBundle.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
        } else {
          throw new UnsupportedOperationException(ProfileInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    public ProfileInfo getProfile() {
      return (ProfileInfo) arguments.get("profile");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionToGender that = (ActionToGender) object;
      if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
        return false;
      }
      if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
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
      // For a profile hash of 5 this gives 31 * (31 + 5) + actionId, that is 1116 plus the
      // destination id.
      result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileToGender(actionId=" + getActionId() + "){"
          + "profile=" + getProfile()
          + "}";
    }
  }
}
