/*
 * Holds typed references to the icon, the dropdown text field and its surrounding TextInputLayout
 * from the dropdown_field layout. inflate builds the view tree without attaching it, adds it to
 * the parent if asked, and passes it to bind. bind finds each required child and either builds the
 * holder or throws, naming the first child it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public final class DropdownFieldBinding {
  /**
   * Filled by casting the view given to bind to ConstraintLayout, so a layout with another root
   * class fails with ClassCastException once all three lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AutoCompleteTextView inputView;

  @NonNull
  public final TextInputLayout inputLayout;

  private DropdownFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iconView, @NonNull AutoCompleteTextView inputView,
      @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.inputView = inputView;
    this.inputLayout = inputLayout;
  }

  @NonNull
  public static DropdownFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout's own root rather than the parent, and
    // bind needs that root; when attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.dropdown_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropdownFieldBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dropdownIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.dropdownInput;
      AutoCompleteTextView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.dropdownInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      return new DropdownFieldBinding((ConstraintLayout) rootView, iconView, inputView,
          inputLayout);
    }
    // id still holds the lookup that broke out of the block: with the icon present but the input
    // absent, it is R.id.dropdownInput. The resource name is resolved only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
