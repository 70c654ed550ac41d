/*
 * Provides the navigation action from topic picking to the feedback form, carrying the picked
 * topic and the built form. TopicPickArgs stores both in a map and turns them into a Bundle for
 * the navigation library. It reports a fixed action id, and equality and hashing cover both
 * arguments and that id.
 */
package lt.telrimex.aciu.features.support.feedback.topic;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.app.R;
import lt.telrimex.aciu.model.FeedbackForm;

public class TopicPickDirections {

  public static TopicPickArgs actionToFeedbackForm(TopicItem topic,
      FeedbackForm form) {
    return new TopicPickArgs(topic, form);
  }

  public static class TopicPickArgs implements NavDirections {
    /**
     * Raw map keyed by argument name; it is written only in the constructor, so both keys are
     * present in every instance.
     */
    private final HashMap arguments = new HashMap();

    private TopicPickArgs(TopicItem topic, FeedbackForm form) {
      // Null arguments are rejected here, and this is the only constructor, so the null branches
      // in getArguments are not reached.
      if (topic == null) {
        throw new IllegalArgumentException("Argument \"topic\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("topic", topic);
      if (form == null) {
        throw new IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("form", form);
    }

    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("topic")) {
        TopicItem topic = (TopicItem) arguments.get("topic");
        // TopicItem implements Serializable and not Parcelable, so a non-null topic is stored with
        // putSerializable.
        if (Parcelable.class.isAssignableFrom(TopicItem.class) || topic == null) {
          __result.putParcelable("topic", Parcelable.class.cast(topic));
        } else if (Serializable.class.isAssignableFrom(TopicItem.class)) {
          __result.putSerializable("topic", Serializable.class.cast(topic));
        } else {
          throw new UnsupportedOperationException(TopicItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("form")) {
        FeedbackForm form = (FeedbackForm) arguments.get("form");
        // The form gets the same choice: Parcelable first, then Serializable, otherwise
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(FeedbackForm.class) || form == null) {
          __result.putParcelable("form", Parcelable.class.cast(form));
        } else if (Serializable.class.isAssignableFrom(FeedbackForm.class)) {
          __result.putSerializable("form", Serializable.class.cast(form));
        } else {
          throw new UnsupportedOperationException(FeedbackForm.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // NavController uses this id to pick the action to navigate.
      return R.id.actionProfileToFeedbackForm;
    }

    public TopicItem getTopic() {
      return (TopicItem) arguments.get("topic");
    }

    public FeedbackForm getForm() {
      return (FeedbackForm) arguments.get("form");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      TopicPickArgs that = (TopicPickArgs) object;
      // Two instances are equal when they hold the same keys, equal topic and form values, and the
      // same action id.
      if (arguments.containsKey("topic") != that.arguments.containsKey("topic")) {
        return false;
      }
      if (getTopic() != null ? !getTopic().equals(that.getTopic()) : that.getTopic() != null) {
        return false;
      }
      if (arguments.containsKey("form") != that.arguments.containsKey("form")) {
        return false;
      }
      if (getForm() != null ? !getForm().equals(that.getForm()) : that.getForm() != null) {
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
      // Combines topic, form and action id with the usual multiply-by-31 scheme, over the same
      // values equals compares.
      result = 31 * result + (getTopic() != null ? getTopic().hashCode() : 0);
      result = 31 * result + (getForm() != null ? getForm().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionProfileToFeedbackForm(actionId=" + getActionId() + "){"
          + "topic=" + getTopic() + ", "
          + "form=" + getForm()
          + "}";
    }
  }
}
