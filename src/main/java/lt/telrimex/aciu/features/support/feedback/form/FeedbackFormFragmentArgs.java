/*
 * Holds the two navigation arguments of the feedback form screen, a topic and a form, in a
 * string-keyed map. fromBundle reads both from a Bundle and throws if either is missing or null.
 * Builder takes both directly and also rejects null. toBundle writes them back, choosing
 * Parcelable or Serializable storage by each value's class. equals and hashCode compare only the
 * stored values, so two instances holding equal topic and form are equal.
 */
package lt.telrimex.aciu.features.support.feedback.form;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.features.support.feedback.topic.TopicItem;
import lt.telrimex.aciu.model.FeedbackForm;

public class FeedbackFormFragmentArgs implements NavArgs {
    /**
     * Uses the keys "topic" and "form"; the map is untyped, so every getter casts what it reads.
     */
    private final HashMap values;

    private FeedbackFormFragmentArgs() {
        this.values = new HashMap();
    }

    /**
     * Copies the given map, so later changes to the Builder's map do not reach this instance.
     */
    private FeedbackFormFragmentArgs(HashMap argumentsMap) {
        HashMap hashMap = new HashMap();
        this.values = hashMap;
        hashMap.putAll(argumentsMap);
    }

    @NonNull
    public static FeedbackFormFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FeedbackFormFragmentArgs feedbackFormViewControllerArgs = new FeedbackFormFragmentArgs();
        // Sets the bundle's class loader to this class's loader, so the app's own classes stored
        // in it can be resolved when the values are read.
        bundle.setClassLoader(FeedbackFormFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("topic")) {
            // This tests the TopicItem class, not the value, so for a given class it either always
            // passes or always throws.
            if (!Parcelable.class.isAssignableFrom(TopicItem.class) && !Serializable.class.isAssignableFrom(TopicItem.class)) {
                throw new UnsupportedOperationException(TopicItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // bundle.get returns Object; a value of another type under "topic" makes this cast
            // throw ClassCastException.
            TopicItem topic = (TopicItem) bundle.get("topic");
            if (topic != null) {
                feedbackFormViewControllerArgs.values.put("topic", topic);
            } else {
                throw new IllegalArgumentException("Argument \"topic\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"topic\" is missing and does not have an android:defaultValue");
        }
        // The form follows the same rules. Topic is checked first, so a bundle lacking both
        // reports the missing topic.
        if (bundle.containsKey("form")) {
            if (!Parcelable.class.isAssignableFrom(FeedbackForm.class) && !Serializable.class.isAssignableFrom(FeedbackForm.class)) {
                throw new UnsupportedOperationException(FeedbackForm.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            FeedbackForm feedbackForm = (FeedbackForm) bundle.get("form");
            if (feedbackForm != null) {
                feedbackFormViewControllerArgs.values.put("form", feedbackForm);
            } else {
                throw new IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue");
        }
        return feedbackFormViewControllerArgs;
    }

    @Nullable
    public TopicItem getTopicItem() {
        // Alias that returns exactly what getTopic returns.
        return getTopic();
    }

    @Nullable
    public FeedbackForm getForm() {
        // Null only when the key was never stored, which fromBundle and Builder both prevent.
        return (FeedbackForm) values.get("form");
    }

    @Nullable
    public TopicItem getTopic() {
        return (TopicItem) values.get("topic");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (values.containsKey("topic")) {
            TopicItem topic = (TopicItem) values.get("topic");
            // A null topic also takes the putParcelable branch, since casting null to either
            // interface succeeds.
            if (Parcelable.class.isAssignableFrom(TopicItem.class) || topic == null) {
                __result.putParcelable("topic", (Parcelable) Parcelable.class.cast(topic));
            } else if (Serializable.class.isAssignableFrom(TopicItem.class)) {
                __result.putSerializable("topic", (Serializable) Serializable.class.cast(topic));
            } else {
                throw new UnsupportedOperationException(TopicItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        if (values.containsKey("form")) {
            FeedbackForm form = (FeedbackForm) values.get("form");
            if (Parcelable.class.isAssignableFrom(FeedbackForm.class) || form == null) {
                __result.putParcelable("form", (Parcelable) Parcelable.class.cast(form));
            } else if (Serializable.class.isAssignableFrom(FeedbackForm.class)) {
                __result.putSerializable("form", (Serializable) Serializable.class.cast(form));
            } else {
                throw new UnsupportedOperationException(FeedbackForm.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public boolean equals(Object object2) {
        if (this == object2) {
            return true;
        }
        if (object2 == null || getClass() != object2.getClass()) {
            return false;
        }
        FeedbackFormFragmentArgs that = (FeedbackFormFragmentArgs) object2;
        // Compares whether the key is present on each side; negating both sides leaves the
        // comparison the same as comparing the plain booleans.
        if (!values.containsKey("topic") != !that.values.containsKey("topic")) {
            return false;
        }
        if (getTopic() != null ? !getTopic().equals(that.getTopic()) : that.getTopic() != null) {
            return false;
        }
        if (!values.containsKey("form") != !that.values.containsKey("form")) {
            return false;
        }
        return getForm() != null ? getForm().equals(that.getForm()) : that.getForm() == null;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: a topic hash of 2 and a form hash of 3 give 31*1+2 = 33, then 31*33+3 = 1026; a
        // null value adds 0.
        result = 31 * result + (getTopic() != null ? getTopic().hashCode() : 0);
        result = 31 * result + (getForm() != null ? getForm().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "FeedbackFormViewControllerArgs{" +
                "topic=" + getTopic() +
                ", form=" + getForm() +
                "}";
    }

    /**
     * Both values are required up front and there are no setters, so every built instance holds a
     * topic and a form.
     */
    public static final class Builder {

        @SuppressWarnings("WeakerAccess")
        private final HashMap values;

        public Builder(@NonNull TopicItem topic, @NonNull FeedbackForm form) {
            this.values = new HashMap();
            if (topic != null) {
                values.put("topic", topic);
            } else {
                throw new IllegalArgumentException("Argument \"topic\" is marked as non-null but was passed a null value.");
            }
            if (form != null) {
                values.put("form", form);
            } else {
                throw new IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.");
            }
        }

        @NonNull
        public FeedbackFormFragmentArgs build() {
            // The constructor copies the map, so each call to build returns an independent
            // instance.
            FeedbackFormFragmentArgs result = new FeedbackFormFragmentArgs(values);
            return result;
        }
    }
}
