/*
 * Inflates or binds the onboarding phone layout and exposes its views as final fields. inflate
 * only inflates and optionally attaches before delegating to bind. bind looks each child up by id
 * in a fixed order and either returns a complete holder or throws NullPointerException naming the
 * first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

/**
 * View holder for the onboarding phone screen (R.layout.controller_onboarding_phone): the phone
 * input in its error-showing layout, the submit and skip buttons, the email-login link and the
 * title; construction happens only after all six were found.
 */
public final class PhoneLoginBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView forgotText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText inputPhone;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button skipButton;

  @NonNull
  public final TextView buttonLoginWithEmail;

  private PhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView forgotText,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText inputPhone,
      @NonNull Button submitButton, @NonNull Button skipButton,
      @NonNull TextView buttonLoginWithEmail) {
    this.rootView = rootView;
    this.forgotText = forgotText;
    this.emailLayout = emailLayout;
    this.inputPhone = inputPhone;
    this.submitButton = submitButton;
    this.skipButton = skipButton;
    this.buttonLoginWithEmail = buttonLoginWithEmail;
  }

  /**
   * Returns the layout root that bind received, which is the view to place on screen.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only supplies layout params; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.controller_onboarding_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a view is missing the exception is thrown while
    // the root stays attached to parent.
    return bind(root);
  }

  @NonNull
  public static PhoneLoginBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // forgotText is checked first and buttonLoginWithEmail last.
      id = R.id.forgotText;
      TextView forgotText = ViewBindings.findChildViewById(rootView, id);
      if (forgotText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.inputPhone;
      TextInputEditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.buttonLoginWithEmail;
      TextView buttonLoginWithEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoginWithEmail == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new PhoneLoginBinding((ConstraintLayout) rootView, forgotText, emailLayout,
          inputPhone, submitButton, skipButton, buttonLoginWithEmail);
    }
    // getResourceName gives the full name, such as package:id/skipButton, so the message shows
    // which layout id to restore.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
