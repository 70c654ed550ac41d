/*
 * Describes the navigation step from review to the success screen, which carries one required
 * SuccessDataHolder. The static factory builds the action and rejects null data. getActionId gives
 * the navigation resource id, and getArguments packs the data into a Bundle under "data". equals
 * and hashCode take both the data and the action id into account.
 */
package lt.telrimex.aciu.features.support.feedback.review;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.result.success.SuccessDataHolder;

public class ActionReviewToSuccessDirections {
    @NonNull
    public static ActionReviewToSuccess actionReviewToSuccess(@NonNull SuccessDataHolder data) {
        return new ActionReviewToSuccess(data);
    }

    public static class ActionReviewToSuccess implements NavDirections {
        /**
         * Holds a single entry under the key "data".
         */
        private final HashMap values;

        private ActionReviewToSuccess(@NonNull SuccessDataHolder data) {
            this.values = new HashMap();
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            this.values.put("data", data);
        }

        @Override
        public int getActionId() {
            return R.id.actionReviewToSuccess;
        }

        @Override
        @NonNull
        @SuppressWarnings("unchecked")
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (values.containsKey("data")) {
                SuccessDataHolder data = (SuccessDataHolder) values.get("data");
                // The storage form is chosen from SuccessDataHolder's class, and Parcelable wins
                // if the class is both. A null value would take this branch, but the constructor
                // already rejects null.
                if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class) || data == null) {
                    __result.putParcelable("data", (Parcelable) Parcelable.class.cast(data));
                } else if (Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
                    __result.putSerializable("data", (Serializable) Serializable.class.cast(data));
                } else {
                    // Thrown only when SuccessDataHolder implements neither Parcelable nor
                    // Serializable.
                    throw new UnsupportedOperationException(SuccessDataHolder.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __result;
        }

        @SuppressWarnings("WeakerAccess")
        @Nullable
        public SuccessDataHolder getData() {
            // Null only when the key is absent, which the constructor prevents.
            return (SuccessDataHolder) values.get("data");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionReviewToSuccess that = (ActionReviewToSuccess) object;
            if (!values.containsKey("data") != !that.values.containsKey("data")) {
                return false;
            }
            if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
                return false;
            }
            // getActionId returns one fixed resource id, so two instances of this class always
            // agree here.
            if (getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getData() != null ? getData().hashCode() : 0);
            // Example: a data hash of 5 gives 31*1+5 = 36, then 31*36 plus the action id.
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionReviewToSuccess(actionId=" + getActionId() + "){" +
                    "data=" + getData() +
                    "}";
        }
    }
}
