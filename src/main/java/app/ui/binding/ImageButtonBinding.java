/*
 * Builds a typed holder for the image_button layout, whose root is a ConstraintLayout holding two
 * drawee views, a guideline, a title and a description button. inflate creates the view tree
 * detached, attaches it only when asked, and passes its root to bind. bind finds every child by id
 * and throws with the name of the first one that is absent. Fields are final and set once, so a
 * binding keeps the views found at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.ImageTextButton;

import androidx.viewbinding.ViewBindings;
public final class ImageButtonBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageTextButton descriptionButton;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  @NonNull
  public final AppTextView titleTextView;

  private ImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextButton descriptionButton, @NonNull SimpleDraweeView draweeView,
      @NonNull Guideline guideline4, @NonNull SimpleDraweeView secondDraweeView,
      @NonNull AppTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
    this.draweeView = draweeView;
    this.guideline4 = guideline4;
    this.secondDraweeView = secondDraweeView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive layout params from parent
    // without adding the view yet.
    View root = inflater.inflate(R.layout.image_button, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // findChildViewById searches below rootView and never matches rootView itself, so an id placed
    // on the root would not satisfy any of these lookups.
    missingId: {
      id = R.id.drawee_view;
      SimpleDraweeView draweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.description_button;
      ImageTextButton descriptionButton = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The view under R.id.guideline is stored in the field guideline4; a view of another type
      // under that id fails this cast with a ClassCastException.
      Guideline guideline4 = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.second_drawee_view;
      SimpleDraweeView secondDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (secondDraweeView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppTextView titleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The root cast runs only after every child has been found, so a missing child is reported
      // before a root of the wrong type.
      return new ImageButtonBinding((ConstraintLayout) rootView, descriptionButton, draweeView,
          guideline4, secondDraweeView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
