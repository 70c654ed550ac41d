/*
 * Builds the navigation action from the adding-money screen to the deposits terms screen, carrying
 * one non-null DepositsTermsType under the key "depositsTermsType". The static factory is the only
 * way in; its private constructor rejects null and stores the value in an argument map.
 * getDepositsTermsType, equals, hashCode and getArguments all read that map. getArguments puts the
 * value into a Bundle as Parcelable or Serializable, depending on what DepositsTermsType
 * implements.
 */
package lt.telrimex.aciu.features.deposits;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.deposits.qr.DepositsTermsType;
import lt.telrimex.app.R;

public class AddingMoneyDirections {

    /**
     * Throws IllegalArgumentException when passed null.
     */
    public static ActionAddingMoneyToDepositsTerms toDepositsTerms(DepositsTermsType depositsTermsType) {
        return new ActionAddingMoneyToDepositsTerms(depositsTermsType);
    }

    public static class ActionAddingMoneyToDepositsTerms implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        public int getActionId() {
            return R.id.addingMoneyControllerToDepositsTermsController;
        }

        @SuppressWarnings("unchecked")
        public DepositsTermsType getDepositsTermsType() {
            return (DepositsTermsType) arguments.get("depositsTermsType");
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            ActionAddingMoneyToDepositsTerms that = (ActionAddingMoneyToDepositsTerms) o;

            // A missing key and a key holding null are treated as different arguments.
            if (arguments.containsKey("depositsTermsType") != that.arguments.containsKey("depositsTermsType")) {
                return false;
            }
            if (getDepositsTermsType() != null ? !getDepositsTermsType().equals(that.getDepositsTermsType()) : that.getDepositsTermsType() != null) {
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
            // For an argument hash h and an action id a, this gives 31 * (31 + h) + a, covering
            // the same fields that equals compares.
            result = 31 * result + (getDepositsTermsType() != null ? getDepositsTermsType().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("depositsTermsType")) {
                DepositsTermsType depositsTermsType = (DepositsTermsType) arguments.get("depositsTermsType");
                // Parcelable is tried first, even for a null value, since Bundle.putParcelable
                // accepts null. Serializable is the fallback, and a type that is neither makes
                // getArguments throw UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(DepositsTermsType.class) || depositsTermsType == null) {
                    __result.putParcelable("depositsTermsType", (Parcelable) Parcelable.class.cast(depositsTermsType));
                } else if (Serializable.class.isAssignableFrom(DepositsTermsType.class)) {
                    __result.putSerializable("depositsTermsType", (Serializable) Serializable.class.cast(depositsTermsType));
                } else {
                    throw new UnsupportedOperationException(DepositsTermsType.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @Override
        public String toString() {
            // The printed name differs from the class name, so output reads
            // ActionAddingMoneyControllerToDepositsTermsController(actionId=<id>){depositsTermsType=<value>}.
            return "ActionAddingMoneyControllerToDepositsTermsController("
                    + "actionId=" + getActionId()
                    + "){"
                    + "depositsTermsType=" + getDepositsTermsType()
                    + "}";
        }

        @SuppressWarnings("unchecked")
        private ActionAddingMoneyToDepositsTerms(DepositsTermsType depositsTermsType) {
            // Null is refused here, so getDepositsTermsType on any constructed instance returns a
            // non-null value.
            if (depositsTermsType == null) {
                throw new IllegalArgumentException("Argument \"depositsTermsType\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("depositsTermsType", depositsTermsType);
        }
    }
}
