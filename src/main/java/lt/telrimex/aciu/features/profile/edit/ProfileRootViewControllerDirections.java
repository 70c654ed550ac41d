/*
 * Builds the NavDirections for the actions leaving the settings root. Routes without arguments are
 * plain ActionOnlyNavDirections over an action id. The two routes that carry data get their own
 * classes: each keeps its arguments in a private map that a private constructor fills and
 * null-checks, and that constructor is reached through the static factories. getArguments copies
 * that map into a new Bundle on each call, and equals and hashCode compare the same argument
 * values plus the action id, so two directions built from equal values are equal.
 */
package lt.telrimex.aciu.features.profile.edit;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.block.BlockConfirmType;
import lt.telrimex.aciu.features.profile.ProfileInfo;

/**
 * Navigation actions leaving the settings root (graph_offers): profile, marketing consents, security code,
 * terms and the loyalty-card block confirmation.
 */
public class ProfileRootViewControllerDirections {
  /**
   * Private, so the class is only a holder of static factories.
   */
  private ProfileRootViewControllerDirections() {
  }

  /** To the marketing consents of the given profile. */
  @NonNull
  public static ActionProfileRootViewControllerToMoreMarketing actionProfileRootViewControllerToMoreMarketing(
      @NonNull ProfileInfo profile) {
    return new ActionProfileRootViewControllerToMoreMarketing(profile);
  }

  /** To the terms and conditions list. */
  @NonNull
  public static NavDirections actionStartToTermsSettings() {
    // ActionOnlyNavDirections supplies an empty argument Bundle, so these routes carry only their
    // action id.
    return new ActionOnlyNavDirections(R.id.actionStartToTermsSettings);
  }

  /** To the security code (PIN) settings. */
  @NonNull
  public static NavDirections actionSettingsToSecurityCode() {
    return new ActionOnlyNavDirections(R.id.actionSettingsToSecurityCode);
  }

  /** To the app settings (app permissions and biometric login). */
  @NonNull
  public static NavDirections actionSettingsToSettingsApplication() {
    return new ActionOnlyNavDirections(R.id.actionSettingsToSettingsApplication);
  }

  /** To the profile details. */
  @NonNull
  public static NavDirections actionProfileRootViewControllerToMoreProfile() {
    return new ActionOnlyNavDirections(R.id.actionProfileRootViewControllerToMoreProfile);
  }

  /** To the block / unblock / leave confirmation of the loyalty card. */
  @NonNull
  public static ActionLoyaltyCardSettingsToBlockConfirm actionLoyaltyCardSettingsToBlockConfirm(
      @NonNull BlockConfirmType confirmType, boolean source) {
    return new ActionLoyaltyCardSettingsToBlockConfirm(confirmType, source);
  }

  public static class ActionProfileRootViewControllerToMoreMarketing implements NavDirections {
    /**
     * Raw map from argument name to value; getArguments, the getter and equals all read it, and
     * its keys become the Bundle keys.
     */
    private final HashMap arguments = new HashMap();

    private ActionProfileRootViewControllerToMoreMarketing(@NonNull ProfileInfo profile) {
      // Rejects null when the direction is created, not later when the Bundle is written.
      if (profile == null) {
        throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("profile", profile);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("profile")) {
        ProfileInfo profile = (ProfileInfo) arguments.get("profile");
        // The check runs on the ProfileInfo class, not on the value: Parcelable is tried first,
        // then Serializable, and a type that is neither throws only when the arguments are asked
        // for. A null value takes the Parcelable branch.
        if (Parcelable.class.isAssignableFrom(ProfileInfo.class) || profile == null) {
          __result.putParcelable("profile", Parcelable.class.cast(profile));
        } else if (Serializable.class.isAssignableFrom(ProfileInfo.class)) {
          __result.putSerializable("profile", Serializable.class.cast(profile));
        } else {
          throw new UnsupportedOperationException(ProfileInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionProfileRootViewControllerToMoreMarketing;
    }

    @SuppressWarnings("unchecked")
    @NonNull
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
      ActionProfileRootViewControllerToMoreMarketing that = (ActionProfileRootViewControllerToMoreMarketing) object;
      // A key present on one side only makes the two unequal before any value is compared.
      if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
        return false;
      }
      // Null-aware comparison: two null profiles count as equal, and a null profile against a
      // non-null one does not.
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
      // With profile hash h and action id a, the result is 31 * (31 + h) + a, which is 961 + 31h +
      // a.
      result = 31 * result + (getProfile() != null ? getProfile().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileRootViewControllerToMoreMarketing(actionId=" + getActionId() + "){"
          + "profile=" + getProfile()
          + "}";
    }
  }

  /**
   * Carries the confirmation kind and the boolean source flag; the constructor puts both keys, so
   * every Bundle it builds holds both.
   */
  public static class ActionLoyaltyCardSettingsToBlockConfirm implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionLoyaltyCardSettingsToBlockConfirm(@NonNull BlockConfirmType confirmType, boolean source) {
      if (confirmType == null) {
        throw new IllegalArgumentException("Argument \"confirmType\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmType", confirmType);
      // The boolean is boxed into the raw map; getArguments and getSource unbox it again.
      this.arguments.put("source", source);
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("confirmType")) {
        BlockConfirmType confirmType = (BlockConfirmType) arguments.get("confirmType");
        // A Java enum is Serializable, so if BlockConfirmType is an enum that does not implement
        // Parcelable, it is written with putSerializable.
        if (Parcelable.class.isAssignableFrom(BlockConfirmType.class) || confirmType == null) {
          __result.putParcelable("confirmType", Parcelable.class.cast(confirmType));
        } else if (Serializable.class.isAssignableFrom(BlockConfirmType.class)) {
          __result.putSerializable("confirmType", Serializable.class.cast(confirmType));
        } else {
          throw new UnsupportedOperationException(BlockConfirmType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("source")) {
        boolean source = (boolean) arguments.get("source");
        __result.putBoolean("source", source);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      return R.id.actionLoyaltyCardSettingsToBlockConfirm;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public BlockConfirmType getConfirmType() {
      return (BlockConfirmType) arguments.get("confirmType");
    }

    @SuppressWarnings("unchecked")
    public boolean getSource() {
      // The constructor puts "source" in every instance, so this cast always finds a Boolean to
      // unbox.
      return (boolean) arguments.get("source");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionLoyaltyCardSettingsToBlockConfirm that = (ActionLoyaltyCardSettingsToBlockConfirm) object;
      if (arguments.containsKey("confirmType") != that.arguments.containsKey("confirmType")) {
        return false;
      }
      if (getConfirmType() != null ? !getConfirmType().equals(that.getConfirmType()) : that.getConfirmType() != null) {
        return false;
      }
      if (arguments.containsKey("source") != that.arguments.containsKey("source")) {
        return false;
      }
      // Compares the unboxed primitives, so equal flags match whether or not they are the same
      // Boolean object.
      if (getSource() != that.getSource()) {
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
      result = 31 * result + (getConfirmType() != null ? getConfirmType().hashCode() : 0);
      // The flag counts as 1 or 0. With confirmType hash c, source true and action id a: 31 + c,
      // then 962 + 31c, then 29822 + 961c + a.
      result = 31 * result + (getSource() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionLoyaltyCardSettingsToBlockConfirm(actionId=" + getActionId() + "){"
          + "confirmType=" + getConfirmType()
          + ", source=" + getSource()
          + "}";
    }
  }
}
