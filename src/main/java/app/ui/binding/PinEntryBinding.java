/*
 * Collects seven views of the PIN entry layout into one holder under a ConstraintLayout root: the
 * PinView input, two error texts, the fingerprint image, the title, a back ImageButton and a reset
 * text. inflate produces the tree and delegates to bind, which checks the children one after
 * another in field order. The holder is constructed only if every lookup returns a view; the first
 * null stops the search and becomes the error message. The fields are final and set once, so a
 * holder keeps referring to the views of the root it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.chaos.view.PinView;

import lt.telrimex.app.R;

/**
 * Binds controller_pin_entry, the PIN screen of the LOGIN, ON_START and CONFIRM types. All views are required.
 */
public final class PinEntryBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PinView inputPin;

  @NonNull
  public final TextView textViewPinError;

  @NonNull
  public final TextView textViewBlockError;

  @NonNull
  public final ImageView activityPinFingerprint;

  @NonNull
  public final TextView activityPinTitle;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView activityPinReset;

  private PinEntryBinding(@NonNull ConstraintLayout rootView, @NonNull PinView inputPin, @NonNull TextView textViewPinError, @NonNull TextView textViewBlockError, @NonNull ImageView activityPinFingerprint, @NonNull TextView activityPinTitle, @NonNull ImageButton backButton, @NonNull TextView activityPinReset) {
    this.rootView = rootView;
    this.inputPin = inputPin;
    this.textViewPinError = textViewPinError;
    this.textViewBlockError = textViewBlockError;
    this.activityPinFingerprint = activityPinFingerprint;
    this.activityPinTitle = activityPinTitle;
    this.backButton = backButton;
    this.activityPinReset = activityPinReset;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so parent only supplies layout params; attachToParent set to true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.controller_pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id already set, so one shared throw
    // below serves all seven checks without nesting.
    missingId: {
      id = R.id.input_pin;
      // If a view with this id exists but is not a PinView, the cast throws ClassCastException
      // rather than reporting a missing view.
      PinView inputPin = (PinView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputPin == null) {
        break missingId;
      }

      id = R.id.text_view_pin_error;
      TextView textViewPinError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewPinError == null) {
        break missingId;
      }

      id = R.id.text_view_block_error;
      TextView textViewBlockError = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textViewBlockError == null) {
        break missingId;
      }

      id = R.id.activity_pin_fingerprint;
      ImageView activityPinFingerprint = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityPinFingerprint == null) {
        break missingId;
      }

      id = R.id.activity_pin_title;
      TextView activityPinTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityPinTitle == null) {
        break missingId;
      }

      id = R.id.back_button;
      ImageButton backButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.activity_pin_reset;
      TextView activityPinReset = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (activityPinReset == null) {
        break missingId;
      }

      // The root cast runs only after all seven lookups succeed, so a root of another type fails
      // here with ClassCastException.
      return new PinEntryBinding((ConstraintLayout) rootView, inputPin, textViewPinError, textViewBlockError, activityPinFingerprint, activityPinTitle, backButton, activityPinReset);
    }
    // id still holds whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if input_pin and text_view_pin_error exist but text_view_block_error does not, the
    // message names that third id and the last four lookups never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
