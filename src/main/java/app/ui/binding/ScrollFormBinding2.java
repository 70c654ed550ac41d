/*
 * Binds a promo form with a ScrollView root, holding its coordinator layout, button, image and
 * three texts in final fields. inflate builds the tree and delegates to bind, which looks up the
 * six children in a fixed order and constructs the holder only if none is missing.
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

import lt.telrimex.app.R;

/**
 * View holder for R.layout.scroll_form_promo: a ScrollView root and six required children.
 * LoginFormBinding looks these up under the same ids.
 */
public final class ScrollFormBinding2 {
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Arguments are positional in bind's lookup order. The three TextView parameters share a type,
   * so swapping them would compile and mislabel the texts.
   */
  private ScrollFormBinding2(@NonNull final ScrollView rootScroll,
      @NonNull final CoordinatorLayout coordinatorLayout, @NonNull final Button button,
      @NonNull final ImageView imageView, @NonNull final TextView textOne,
      @NonNull final TextView textTwo, @NonNull final TextView textThree) {
    this.rootScroll = rootScroll;
    this.coordinatorLayout = coordinatorLayout;
    this.button = button;
    this.imageView = imageView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  /**
   * Inflates with no parent and no attachment, so layout params declared on the root in XML are
   * not applied.
   */
  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so the scroll root comes back. A true attachToParent adds it by hand and
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.scroll_form_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Example: with formButton absent, id is R.id.formButton at the break, the image and text
    // lookups are skipped, and the thrown message ends with that id's resource name.
    missingId: {
      id = R.id.formCoordinator;
      final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }
      id = R.id.formButton;
      final Button button = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      id = R.id.formImage;
      final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.formTextOne;
      final TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }
      id = R.id.formTextTwo;
      final TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.formTextThree;
      final TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the layout's root is not a ScrollView.
      return new ScrollFormBinding2((ScrollView) rootView, coordinatorLayout, button, imageView,
          textOne, textTwo, textThree);
    }
    // If the id has no name in these resources, getResourceName throws Resources.NotFoundException
    // instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
