/*
 * Describes the navigation action from the marketing settings screen to profile editing. The
 * static factory builds an action holding the edit type and profile, which the navigation library
 * reads through getActionId and getArguments. Arguments sit in a string-keyed map and are copied
 * into a Bundle on demand, using Parcelable or Serializable storage depending on each argument's
 * class. equals, hashCode and toString cover the action id and both arguments, so two actions with
 * equal values compare equal.
 */
package lt.telrimex.aciu.features.settings.application.marketing;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.profile.ProfileInfo;
import lt.telrimex.aciu.features.profile.edit.EditProfileType;

public class MarketingSettingsDirections {
  public static ActionMarketingToEditProfile actionMarketingToEditProfile(
      EditProfileType type, ProfileInfo profile) {
    return new ActionMarketingToEditProfile(type, profile);
  }

  public static class ActionMarketingToEditProfile implements NavDirections {
    /**
     * Raw map keyed by "type" and "profile". The constructor fills both keys, so every instance
     * holds two entries.
     */
    private final HashMap arguments = new HashMap();

    private ActionMarketingToEditProfile(EditProfileType type,
        ProfileInfo profile) {
      // Null is refused up front, so the getters of an object built by the factory never return
      // null.
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("type")) {
        EditProfileType type = (EditProfileType) arguments.get("type");
        // The check is on the declared class, not the value. A Parcelable class is stored with
        // putParcelable; otherwise a Serializable one, which includes any enum, goes through
        // putSerializable.
        if (Parcelable.class.isAssignableFrom(EditProfileType.class) || type == null) {
          __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
        } else if (Serializable.class.isAssignableFrom(EditProfileType.class)) {
          __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
        } else {
          // Reached only when the class is neither Parcelable nor Serializable, so building the
          // Bundle throws instead of dropping the argument.
          throw new UnsupportedOperationException(EditProfileType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("profile")) {
        ProfileInfo profile = (ProfileInfo) arguments.get("profile");
        // Same rule as for the type argument, applied to ProfileInfo's class.
        if (Parcelable.class.isAssignableFrom(ProfileInfo.class) || profile == null) {
          __result.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(ProfileInfo.class)) {
          __result.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
        } else {
          throw new UnsupportedOperationException(ProfileInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.actionMarketingToEditProfile;
    }

    @SuppressWarnings("unchecked")
    public EditProfileType getType() {
      return (EditProfileType) arguments.get("type");
    }

    @SuppressWarnings("unchecked")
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
      ActionMarketingToEditProfile that = (ActionMarketingToEditProfile) object;
      // Key presence is compared before values, so an absent key and a key mapped to null are not
      // treated as equal.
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
      // Both instances return the same constant id, but it is still part of the comparison.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Standard 31-multiplier fold. With hashes t and p and action id a, the result is 29791 +
      // 961·t + 31·p + a, wrapping on int overflow; null arguments count as 0.
      result = 31 * result + ((getType() != null ? getType().hashCode() : 0));
      result = 31 * result + ((getProfile() != null ? getProfile().hashCode() : 0));
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Produces ActionMarketingToEditProfile(actionId=<id>){type=..., profile=...}, using each
      // argument's own toString.
      return "ActionMarketingToEditProfile(actionId=" + getActionId() + "){"
          + "type=" + getType()
          + ", profile=" + getProfile()
          + "}";
    }
  }
}
