/*
 * Navigation arguments for the feedback review screen: a non-null FeedbackForm, a can_add_photos
 * flag and the ints infoResId and titleResId, kept in a private map under their keys. fromBundle
 * is the only public way to build one, and it fails fast unless all four keys are present, so each
 * getter finds its value. equals, hashCode and toString all read through the getters.
 */
package feedback.review;

import androidx.navigation.NavArgs;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

import lt.telrimex.aciu.model.FeedbackForm;

public class ReviewViewControllerArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ReviewViewControllerArgs() {
  }

  private ReviewViewControllerArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ReviewViewControllerArgs fromBundle(Bundle bundle) {
    ReviewViewControllerArgs __result = new ReviewViewControllerArgs();
    // Lets the Bundle find the app's FeedbackForm class when it unpacks the value.
    bundle.setClassLoader(ReviewViewControllerArgs.class.getClassLoader());
    // Keys are checked in this order, so the exception names the first missing one; for example, a
    // Bundle lacking both infoResId and titleResId reports infoResId.
    if (bundle.containsKey("form")) {
      FeedbackForm form;
      if (Parcelable.class.isAssignableFrom(FeedbackForm.class) || Serializable.class.isAssignableFrom(FeedbackForm.class)) {
        form = (FeedbackForm) bundle.get("form");
      } else {
        throw new UnsupportedOperationException(FeedbackForm.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      if (form == null) {
        // A key that is present but holds null is rejected just like a missing key.
        throw new IllegalArgumentException("Argument \"form\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("form", form);
    } else {
      throw new IllegalArgumentException("Required argument \"form\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("can_add_photos")) {
      boolean canAddPhotos;
      // getBoolean and getInt run only after containsKey, so a stored false or 0 is a real value
      // and not the default for a missing key.
      canAddPhotos = bundle.getBoolean("can_add_photos");
      __result.arguments.put("can_add_photos", canAddPhotos);
    } else {
      throw new IllegalArgumentException("Required argument \"can_add_photos\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("infoResId")) {
      int infoResId;
      infoResId = bundle.getInt("infoResId");
      __result.arguments.put("infoResId", infoResId);
    } else {
      throw new IllegalArgumentException("Required argument \"infoResId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("titleResId")) {
      int titleResId;
      titleResId = bundle.getInt("titleResId");
      __result.arguments.put("titleResId", titleResId);
    } else {
      throw new IllegalArgumentException("Required argument \"titleResId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getCanAddPhotos() {
    // Unboxes the stored Boolean; a map without this key would throw NullPointerException here,
    // which fromBundle rules out.
    return (boolean) arguments.get("can_add_photos");
  }

  @SuppressWarnings("unchecked")
  public FeedbackForm getForm() {
    return (FeedbackForm) arguments.get("form");
  }

  @SuppressWarnings("unchecked")
  public int getInfoResId() {
    return (int) arguments.get("infoResId");
  }

  @SuppressWarnings("unchecked")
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
    ReviewViewControllerArgs that = (ReviewViewControllerArgs) object;
    // For each argument, key presence is compared first and then the value, returning false at the
    // first difference in the order form, can_add_photos, infoResId, titleResId.
    if (arguments.containsKey("form") != that.arguments.containsKey("form")) {
      return false;
    }
    if (getForm() != null ? !getForm().equals(that.getForm()) : that.getForm() != null) {
      return false;
    }
    if (arguments.containsKey("can_add_photos") != that.arguments.containsKey("can_add_photos")) {
      return false;
    }
    if (getCanAddPhotos() != that.getCanAddPhotos()) {
      return false;
    }
    if (arguments.containsKey("infoResId") != that.arguments.containsKey("infoResId")) {
      return false;
    }
    if (getInfoResId() != that.getInfoResId()) {
      return false;
    }
    if (arguments.containsKey("titleResId") != that.arguments.containsKey("titleResId")) {
      return false;
    }
    if (getTitleResId() != that.getTitleResId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Worked example: form hash 0, canAddPhotos true, infoResId 2 and titleResId 3 give 31, then
    // 962, then 29824, then 924547; int overflow on large ids wraps silently.
    int result = 1;
    result = 31 * result + (getForm() != null ? getForm().hashCode() : 0);
    result = 31 * result + (getCanAddPhotos() ? 1 : 0);
    result = 31 * result + getInfoResId();
    result = 31 * result + getTitleResId();
    return result;
  }

  @Override
  public String toString() {
    return "ReviewViewControllerArgs{"
        + "form=" + getForm()
        + ", canAddPhotos=" + getCanAddPhotos()
        + ", infoResId=" + getInfoResId()
        + ", titleResId=" + getTitleResId()
        + "}";
  }
}
