/*
 * Binds the photo_input layout to four typed children under a ScrollView root. inflate creates the
 * tree, optionally attaches it, and then calls bind. bind either returns a complete binding or
 * throws a NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.AppInput;
import lt.telrimex.aciu.common.ui.main.photo.PhotoView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class PhotoInputBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final AppInput inputField;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final PhotoView photoView;

  private PhotoInputBinding(@NonNull final ScrollView rootView, @NonNull final Button submitButton,
      @NonNull final AppInput inputField, @NonNull final AppTextView hintText,
      @NonNull final PhotoView photoView) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.inputField = inputField;
    this.hintText = hintText;
    this.photoView = photoView;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoInputBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent provides layout params only. A true attachToParent requires a non-null parent,
    // since addView is called on it.
    final View root = inflater.inflate(R.layout.photo_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a missing child throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static PhotoInputBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Order matters for the error message: each step sets id first, so a break reports the
    // earliest missing view and skips the rest.
    missingId: {
      id = R.id.photoSubmitButton;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.photoInputField;
      final AppInput inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.photoHintText;
      final AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.photoView;
      final PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // All four found. The cast requires the layout root to be a ScrollView.
      return new PhotoInputBinding((ScrollView) rootView, submitButton, inputField, hintText, photoView);
    }
    // Example: if submitButton and inputField exist but hintText does not, id is
    // R.id.photoHintText and its name ends the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
