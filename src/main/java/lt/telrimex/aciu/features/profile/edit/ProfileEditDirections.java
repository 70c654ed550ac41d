/*
 * Builds navigation directions for moves out of the profile and loyalty-card screens. Some static
 * factories return argument-free ActionOnlyNavDirections that carry only an action id. The others
 * return one of two NavDirections classes that keep their arguments in a private map. Each of
 * those classes checks its required arguments in the constructor, turns the map into a Bundle in
 * getArguments, and bases equals, hashCode and toString on the stored values plus the action id.
 * Two directions with equal arguments and the same action therefore compare equal.
 */
package lt.telrimex.aciu.features.profile.edit;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.features.block.BlockConfirmType;
import lt.telrimex.aciu.features.profile.ProfileInfo;

public class ProfileEditDirections {
    public static ActionProfileRootViewControllerToMoreMarketing profileRootToMoreMarketing(ProfileInfo profile) {
        return new ActionProfileRootViewControllerToMoreMarketing(profile);
    }

    /**
     * Carries no arguments; the returned object holds only the action id.
     */
    public static NavDirections actionSelectedS() {
        return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.action_selected_s);
    }

    public static NavDirections actionSelectedY() {
        return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.action_selected_y);
    }

    public static NavDirections actionSelectedH() {
        return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.action_selected_h);
    }

    /**
     * goToManoAciu is stored even when false, so the resulting Bundle always holds that key.
     */
    public static ActionLoyaltyCardSettingsToBlockConfirm loyaltyCardSettingsToBlockConfirm(BlockConfirmType type, boolean goToManoAciu) {
        return new ActionLoyaltyCardSettingsToBlockConfirm(type, goToManoAciu);
    }

    public static class ActionProfileRootViewControllerToMoreMarketing implements NavDirections {
        /**
         * Keyed by the same argument names that getArguments writes into the Bundle.
         */
        private final HashMap arguments = new HashMap();

        /**
         * A null profile fails here with IllegalArgumentException, so every built instance holds a
         * non-null profile.
         */
        private ActionProfileRootViewControllerToMoreMarketing(ProfileInfo profile) {
            if (profile == null) {
                throw new IllegalArgumentException("Argument \"profile\" is marked as non-null but was passed a null value.");
            }
            arguments.put("profile", profile);
        }

        /**
         * Returns the navigation action id this direction fires, and equals, hashCode and toString
         * include it.
         */
        @Override
        public int a() {
            return ResourceIds.actionToMoreMarketing;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // The constructor always stores this key, so this branch runs for every instance.
            if (arguments.containsKey("profile")) {
                ProfileInfo profile = (ProfileInfo) arguments.get("profile");
                // Chooses the Bundle storage at run time from ProfileInfo's declared type, trying
                // Parcelable before Serializable; a null value would take the Parcelable path and
                // be stored as null.
                if (Parcelable.class.isAssignableFrom(ProfileInfo.class) || profile == null) {
                    __result.putParcelable("profile", (Parcelable) Parcelable.class.cast(profile));
                } else if (Serializable.class.isAssignableFrom(ProfileInfo.class)) {
                    __result.putSerializable("profile", (Serializable) Serializable.class.cast(profile));
                } else {
                    // Reached only when ProfileInfo implements neither interface, so the type
                    // mismatch surfaces when the directions are used, not when they are built.
                    throw new UnsupportedOperationException(ProfileInfo.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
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
            ActionProfileRootViewControllerToMoreMarketing that = (ActionProfileRootViewControllerToMoreMarketing) object;
            // Key presence is compared before the values, so an absent key and a stored null are
            // not treated as equal.
            if (arguments.containsKey("profile") != that.arguments.containsKey("profile")) {
                return false;
            }
            // Null-safe equality: two null profiles match, and one null with one non-null does
            // not.
            if (getProfile() != null ? !getProfile().equals(that.getProfile()) : that.getProfile() != null) {
                return false;
            }
            // The same arguments with a different action id still make the directions unequal.
            if (a() != that.a()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the fields with multiplier 31: profile hash h and action id a give
            // 31*(31+h)+a, i.e. 961+31h+a, with int overflow wrapping.
            result = 31 * result + ((getProfile() != null) ? getProfile().hashCode() : 0);
            result = 31 * result + a();
            return result;
        }

        @Override
        public String toString() {
            return "ActionProfileRootViewControllerToMoreMarketing(actionId=" + a() + "){" + "profile=" + getProfile() + "}";
        }
    }

    public static class ActionLoyaltyCardSettingsToBlockConfirm implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Only type is checked, because the boolean is primitive and cannot be null.
         */
        private ActionLoyaltyCardSettingsToBlockConfirm(BlockConfirmType type, boolean goToManoAciu) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            arguments.put("type", type);
            // The primitive is boxed into the map; getArguments and isGoToManoAciu unbox it again.
            arguments.put("go_to_mano_aciu", goToManoAciu);
        }

        @Override
        public int a() {
            return ResourceIds.actionLoyaltyCardSettingsToBlockConfirm;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("type")) {
                BlockConfirmType type = (BlockConfirmType) arguments.get("type");
                // Same run-time choice as for the profile: a Parcelable BlockConfirmType goes in
                // through putParcelable, otherwise a Serializable one through putSerializable,
                // which an enum that is not Parcelable would take because every Java enum is
                // Serializable.
                if (Parcelable.class.isAssignableFrom(BlockConfirmType.class) || type == null) {
                    __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
                } else if (Serializable.class.isAssignableFrom(BlockConfirmType.class)) {
                    __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
                } else {
                    throw new UnsupportedOperationException(BlockConfirmType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("go_to_mano_aciu")) {
                // The cast unboxes the stored Boolean, which cannot be null here because the
                // constructor always stores it.
                boolean goToManoAciu = (boolean) arguments.get("go_to_mano_aciu");
                __result.putBoolean("go_to_mano_aciu", goToManoAciu);
            }
            return __result;
        }

        @SuppressWarnings("unchecked")
        public BlockConfirmType getType() {
            return (BlockConfirmType) arguments.get("type");
        }

        public boolean isGoToManoAciu() {
            // Unboxing would throw NullPointerException if the key were absent, but every
            // constructed instance stores it.
            return (boolean) arguments.get("go_to_mano_aciu");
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
            if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
                return false;
            }
            // Presence is checked separately from the value, as for type, before the unboxed
            // values are compared.
            if (arguments.containsKey("go_to_mano_aciu") != that.arguments.containsKey("go_to_mano_aciu")) {
                return false;
            }
            if (isGoToManoAciu() != that.isGoToManoAciu()) {
                return false;
            }
            if (a() != that.a()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + ((getType() != null) ? getType().hashCode() : 0);
            // The flag contributes 1 or 0, e.g. type hash t, flag true and action a give
            // 31*(31*(31+t)+1)+a.
            result = 31 * result + (isGoToManoAciu() ? 1 : 0);
            result = 31 * result + a();
            return result;
        }

        @Override
        public String toString() {
            return "ActionLoyaltyCardSettingsToBlockConfirm(actionId=" + a() + "){" + "type=" + getType() + ", goToManoAciu=" + isGoToManoAciu() + "}";
        }
    }
}
