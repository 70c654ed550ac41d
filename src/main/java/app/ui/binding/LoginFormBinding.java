/*
 * Wraps a scrolling login form under a ScrollView root: a coordinator layout, a button, an image,
 * a Material text input with its layout, and three texts, each resolved by an id from ResourceIds.
 * inflate builds the tree from the layout id held in ColorIds.loginFormLayout and passes the root
 * to bind, which builds the holder only after all eight lookups succeed. The input field is
 * published under two field names that hold the same object, and the root is returned by two
 * getters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.ResourceIds;
import lt.telrimex.app.ColorIds;

public final class LoginFormBinding {
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  /**
   * Holds the same object as belmeRelInputEmail, since both are set from one constructor argument.
   */
  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  /** The e-mail field under the name BelmeRelEmailFragment reads. */
  @NonNull
  public final TextInputEditText belmeRelInputEmail;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Arguments are positional and follow bind's lookup order. The input layout comes after the
   * input field, and there is no separate argument for the e-mail field.
   */
  private LoginFormBinding(@NonNull final ScrollView rootScroll,
      @NonNull final CoordinatorLayout coordinatorLayout, @NonNull final Button button,
      @NonNull final ImageView imageView, @NonNull final TextInputEditText inputField,
      @NonNull final TextInputLayout inputLayout, @NonNull final TextView textOne,
      @NonNull final TextView textTwo, @NonNull final TextView textThree) {
    this.rootScroll = rootScroll;
    this.coordinatorLayout = coordinatorLayout;
    this.button = button;
    this.imageView = imageView;
    this.inputField = inputField;
    // Aliases inputField, so text read through either field comes from the same view.
    this.belmeRelInputEmail = inputField;
    this.inputLayout = inputLayout;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  /**
   * Returns the same ScrollView as getRoot.
   */
  @NonNull
  public ScrollView getRootScroll() {
    return rootScroll;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  /**
   * Shortcut that inflates with no parent and no attachment; the caller adds the returned root to
   * a hierarchy itself.
   */
  @NonNull
  public static LoginFormBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so the form's own root is returned. A true attachToParent adds it afterwards
    // and needs a non-null parent.
    final View root = inflater.inflate(ColorIds.loginFormLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = ResourceIds.formCoordinator;
      final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }
      id = ResourceIds.formButton;
      final Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = ResourceIds.formImage;
      final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      // Example: if this lookup fails, id is ResourceIds.formInput, the input-layout lookup and
      // the three text lookups never run, and the exception names that resource.
      id = ResourceIds.formInput;
      final TextInputEditText inputField = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }
      id = ResourceIds.formInputLayout;
      final TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }
      id = ResourceIds.formTextOne;
      final TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = ResourceIds.formTextTwo;
      final TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = ResourceIds.formTextThree;
      final TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      // The root must be a ScrollView; otherwise this cast throws ClassCastException even after
      // every child was found.
      return new LoginFormBinding((ScrollView) rootView, coordinatorLayout, button, imageView,
          inputField, inputLayout, textOne, textTwo, textThree);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
