/*
 * Navigation actions out of the feedback form screen, each a NavDirections that pairs an action id
 * with a Bundle of arguments. The static factories reject a null object argument and store every
 * value in a per-action map. getArguments copies that map into a Bundle under the same keys,
 * choosing Parcelable or Serializable for the object argument. The typed getters, equals, hashCode
 * and toString all read back from the map, so two actions with equal arguments and the same id
 * compare equal.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import androidx.navigation.NavDirections;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.result.success.SuccessDataHolder;
import lt.telrimex.app.R;
import lt.telrimex.aciu.model.FeedbackForm;

public class FeedbackFormDirections {

    /**
     * Builds the action to the review screen; a null form throws IllegalArgumentException here
     * rather than when navigating.
     */
    public static FormToReviewAction formToReview(FeedbackForm form,
            boolean canAddPhotos, int infoResId, int titleResId) {
        return new FormToReviewAction(form, canAddPhotos, infoResId, titleResId);
    }

    /**
     * Builds the action to the success screen; a null data holder throws IllegalArgumentException.
     */
    public static FormToSuccessAction formToSuccess(SuccessDataHolder data) {
        return new FormToSuccessAction(data);
    }

    public static class FormToReviewAction implements NavDirections {
        /**
         * Keys match the Bundle keys written in getArguments; the constructor fills every key, so
         * the unboxing getters never read a missing value.
         */
        private final HashMap arguments = new HashMap();

        private FormToReviewAction(FeedbackForm form, boolean canAddPhotos, int infoResId,
                int titleResId) {
            if (form == null) {
                throw new IllegalArgumentException(
                        "Argument \"form\" is marked as non-null but was passed a "
                                + "null value.");
            }
            this.arguments.put("form", form);
            this.arguments.put("can_add_photos", canAddPhotos);
            this.arguments.put("infoResId", infoResId);
            this.arguments.put("titleResId", titleResId);
        }

        @Override
        public int getActionId() {
            // Delegates to a(), which returns R.id.action_form_to_review.
            return a();
        }

        public int a() {
            return R.id.action_form_to_review;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("form")) {
                FeedbackForm form = (FeedbackForm) this.arguments.get("form");
                // The constructor rejects a null form, so the branch depends on the type:
                // Parcelable if FeedbackForm implements it, else Serializable, else
                // UnsupportedOperationException when the Bundle is built.
                if (Parcelable.class.isAssignableFrom(FeedbackForm.class) || form == null) {
                    __result.putParcelable("form", (Parcelable) Parcelable.class.cast(form));
                } else if (Serializable.class.isAssignableFrom(FeedbackForm.class)) {
                    __result.putSerializable("form",
                            (Serializable) Serializable.class.cast(form));
                } else {
                    throw new UnsupportedOperationException(FeedbackForm.class.getName()
                            + " must implement Parcelable or Serializable or must be an"
                            + " Enum.");
                }
            }
            if (this.arguments.containsKey("can_add_photos")) {
                // Each key is copied only if present; because the constructor puts all four, every
                // key reaches the Bundle.
                boolean canAddPhotos = (boolean) this.arguments.get("can_add_photos");
                __result.putBoolean("can_add_photos", canAddPhotos);
            }
            if (this.arguments.containsKey("infoResId")) {
                int infoResId = (int) this.arguments.get("infoResId");
                __result.putInt("infoResId", infoResId);
            }
            if (this.arguments.containsKey("titleResId")) {
                int titleResId = (int) this.arguments.get("titleResId");
                __result.putInt("titleResId", titleResId);
            }
            return __result;
        }

        public FeedbackForm getForm() {
            return (FeedbackForm) arguments.get("form");
        }

        public boolean canAddPhotos() {
            return (boolean) arguments.get("can_add_photos");
        }

        public int getInfoResId() {
            return (int) arguments.get("infoResId");
        }

        public int getTitleResId() {
            return (int) arguments.get("titleResId");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            FormToReviewAction that = (FormToReviewAction) object;
            // For each argument, key presence is compared first and then the value: the form with
            // equals, the primitives with ==.
            if (arguments.containsKey("form") != that.arguments.containsKey("form")) {
                return false;
            }
            if (getForm() != null ? !getForm().equals(that.getForm())
                    : that.getForm() != null) {
                return false;
            }
            if (arguments.containsKey("can_add_photos")
                    != that.arguments.containsKey("can_add_photos")) {
                return false;
            }
            if (canAddPhotos() != that.canAddPhotos()) {
                return false;
            }
            if (arguments.containsKey("infoResId") != that.arguments.containsKey("infoResId")) {
                return false;
            }
            if (getInfoResId() != that.getInfoResId()) {
                return false;
            }
            if (arguments.containsKey("titleResId")
                    != that.arguments.containsKey("titleResId")) {
                return false;
            }
            if (getTitleResId() != that.getTitleResId()) {
                return false;
            }
            // Both actions return the same constant here, so this final check passes whenever the
            // arguments match.
            return a() == that.a();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds values in the same order as equals. For a form hash h, canAddPhotos true,
            // infoResId 2 and titleResId 3 the result is ((((31 + h) * 31 + 1) * 31 + 2) * 31 + 3)
            // * 31 + actionId, wrapping on int overflow.
            result = 31 * result + (getForm() != null ? getForm().hashCode() : 0);
            result = 31 * result + (canAddPhotos() ? 1 : 0);
            result = 31 * result + getInfoResId();
            result = 31 * result + getTitleResId();
            result = 31 * result + a();
            return result;
        }

        @Override
        public String toString() {
            // Reports the action id and the four arguments, each read through its getter.
            return "ActionFormToReview(actionId=" + a() + "){"
                    + "form=" + getForm()
                    + ", canAddPhotos=" + canAddPhotos()
                    + ", infoResId=" + getInfoResId()
                    + ", titleResId=" + getTitleResId()
                    + "}";
        }
    }

    public static class FormToSuccessAction implements NavDirections {
        /**
         * Holds only the data key, filled by the constructor.
         */
        private final HashMap arguments = new HashMap();

        private FormToSuccessAction(SuccessDataHolder data) {
            if (data == null) {
                throw new IllegalArgumentException(
                        "Argument \"data\" is marked as non-null but was passed a "
                                + "null value.");
            }
            this.arguments.put("data", data);
        }

        @Override
        public int getActionId() {
            return a();
        }

        public int a() {
            // Constant id that both getActionId and equals rely on.
            return R.id.action_form_to_success;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (this.arguments.containsKey("data")) {
                SuccessDataHolder data = (SuccessDataHolder) this.arguments.get("data");
                // Same choice as for the form: Parcelable if SuccessDataHolder implements it, else
                // Serializable, else UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(SuccessDataHolder.class)
                        || data == null) {
                    __result.putParcelable("data",
                            (Parcelable) Parcelable.class.cast(data));
                } else if (Serializable.class.isAssignableFrom(SuccessDataHolder.class)) {
                    __result.putSerializable("data",
                            (Serializable) Serializable.class.cast(data));
                } else {
                    throw new UnsupportedOperationException(SuccessDataHolder.class.getName()
                            + " must implement Parcelable or Serializable or must be an"
                            + " Enum.");
                }
            }
            return __result;
        }

        public SuccessDataHolder getData() {
            return (SuccessDataHolder) arguments.get("data");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            FormToSuccessAction that = (FormToSuccessAction) object;
            // Equal when both hold the data key with equal values and the ids match.
            if (arguments.containsKey("data") != that.arguments.containsKey("data")) {
                return false;
            }
            if (getData() != null ? !getData().equals(that.getData())
                    : that.getData() != null) {
                return false;
            }
            return a() == that.a();
        }

        @Override
        public int hashCode() {
            int result = 1;
            // For a data hash d the result is (31 + d) * 31 + actionId.
            result = 31 * result + (getData() != null ? getData().hashCode() : 0);
            result = 31 * result + a();
            return result;
        }

        @Override
        public String toString() {
            return "ActionFormToSuccess(actionId=" + a() + "){"
                    + "data=" + getData()
                    + "}";
        }
    }
}
