/*
 * Builds navigation actions leaving the block screen: one toward the code screen carrying a
 * CodeScreenType, and one toward contacts carrying a String. Each action is created only through
 * its static factory, whose private constructor rejects null and stores the value in an argument
 * map under the key "type". getArguments copies that entry into a Bundle for the navigation
 * library. equals and hashCode compare the same argument and action id, so two actions with equal
 * arguments are interchangeable.
 */
package lt.telrimex.aciu.features.block;

import androidx.navigation.NavDirections;
import lt.telrimex.app.R;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.onboarding.code.CodeScreenType;

/**
 * Each action pairs a destination id from getActionId() with one required "type" argument.
 */
public class BlockDirections {

    /**
     * Throws IllegalArgumentException for a null type, because the constructor rejects it.
     */
    public static ActionBlockToCode actionBlockToCode(CodeScreenType type) {
        return new ActionBlockToCode(type);
    }

    public static ActionBlockToContacts actionBlockToContacts(String type) {
        return new ActionBlockToContacts(type);
    }

    public static class ActionBlockToContacts implements NavDirections {
        /**
         * Raw map read by getType, equals and getArguments; it holds at most the "type" entry put
         * by the constructor.
         */
        private final HashMap arguments = new HashMap();

        @Override
        public int getActionId() {
            // Destination id read by the navigation controller and also folded into equals and
            // hashCode.
            return R.id.action_blockToContactsController;
        }

        @SuppressWarnings("unchecked")
        public String getType() {
            return (String) arguments.get("type");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ActionBlockToContacts that = (ActionBlockToContacts) o;

            // Presence is compared before value, so a missing key and a key mapped to null still
            // count as different.
            if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
            // Seeds from 1 and folds in the argument hash, then the action id: a type hash h and
            // an id a give 31 * (31 + h) + a.
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            // Writes the argument only when it is present, so an action without it yields an empty
            // Bundle.
            if (arguments.containsKey("type")) {
                String type = (String) arguments.get("type");
                __result.putString("type", type);
            }
            return __result;
        }

        @Override
        public String toString() {
            // Prints the action id first and the argument in braces, e.g.
            // ActionBlockToContacts(actionId=<id>){type=<value>}.
            return "ActionBlockToContacts("
                    + "actionId=" + getActionId()
                    + "){"
                    + "type=" + getType()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        private ActionBlockToContacts(String type) {
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
        }
    }

    public static class ActionBlockToCode implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        public int getActionId() {
            return R.id.action_blockControllerToCodeScreenController;
        }

        @SuppressWarnings("unchecked")
        public CodeScreenType getType() {
            return (CodeScreenType) arguments.get("type");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ActionBlockToCode that = (ActionBlockToCode) o;

            // Uses the same presence-then-value order as the contacts action.
            if (arguments.containsKey("type") != that.arguments.containsKey("type")) {
                return false;
            }
            if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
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
            result = 31 * result + (getType() != null ? getType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("type")) {
                CodeScreenType type = (CodeScreenType) arguments.get("type");
                // Chooses how to store the value: as a Parcelable when the class implements
                // Parcelable or the value is null, otherwise as a Serializable, and throws
                // UnsupportedOperationException if neither applies.
                if (Parcelable.class.isAssignableFrom(CodeScreenType.class) || type == null) {
                    __result.putParcelable("type", (Parcelable) Parcelable.class.cast(type));
                } else if (Serializable.class.isAssignableFrom(CodeScreenType.class)) {
                    __result.putSerializable("type", (Serializable) Serializable.class.cast(type));
                } else {
                    throw new UnsupportedOperationException(CodeScreenType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public String toString() {
            return "ActionBlockToCode("
                    + "actionId=" + getActionId()
                    + "){"
                    + "type=" + getType()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        private ActionBlockToCode(CodeScreenType type) {
            // Null is refused here, so getType on an instance from the factory never returns null.
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("type", type);
        }
    }
}
