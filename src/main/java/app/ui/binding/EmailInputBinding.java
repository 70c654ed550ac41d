/*
 * Gives typed access to the email field, its TextInputLayout, the submit button and the message
 * text of the email_input_screen layout. The one-argument inflate passes no parent and no
 * attachment to the three-argument form. That form inflates the layout unattached, adds it to the
 * parent if asked, then calls bind. bind looks up the four views in a fixed order and throws for
 * the first one that is absent. getRoot returns the ConstraintLayout root for the host to display.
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
import lt.telrimex.app.ResourceIds;

public final class EmailInputBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextView messageView;

  /**
   * Parameters run emailInput, emailLayout, submitButton, messageView, which is not the field
   * order. Callers must follow the parameter order. Button is a TextView subclass, so a button
   * passed for messageView would still compile.
   */
  private EmailInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText emailInput, @NonNull TextInputLayout emailLayout,
      @NonNull Button submitButton, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.submitButton = submitButton;
    this.messageView = messageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned binding's root has no parent, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmailInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the layout root as the returned view for bind; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.email_input_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmailInputBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.email_input;
      // The lookup order decides which id is reported when several are missing: if both
      // email_input and email_message are absent, the error names email_input.
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.email_input_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.email_submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.email_message;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      return new EmailInputBinding((ConstraintLayout) rootView, emailInput, emailLayout,
          submitButton, messageView);
    }
    // getResourceName gives the full "package:type/entry" form of the id that broke out of the
    // block, and only this failure path pays for that conversion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
