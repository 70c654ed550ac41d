/*
 * Gives typed access to the nine views of the two_image_button layout, a ConstraintLayout root
 * with three drawee views, two description buttons, a titled panel and a guideline. inflate builds
 * the tree, attaches it only on request, and passes the root to bind. bind looks up each child by
 * id and throws on the first one missing. The private constructor ensures that every instance
 * comes from a bind call in which all eight lookups succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.ImageTextButton;

import androidx.viewbinding.ViewBindings;
public final class TwoImageButtonBinding {
  @NonNull
  public final ImageTextButton descriptionButton;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final Guideline guideline;

  /**
   * The LinearLayout found under R.id.panel_view; titleTextView is looked up separately from the
   * whole tree, not from this panel.
   */
  @NonNull
  public final LinearLayout panelView;

  @NonNull
  public final SimpleDraweeView secondDraweeView;

  @NonNull
  public final ImageTextButton secondDescriptionButton;

  @NonNull
  public final SimpleDraweeView thirdDraweeView;

  /**
   * Bound from R.id.panel_title_text_view, not from an id named title_text_view.
   */
  @NonNull
  public final AppTextView titleTextView;

  /**
   * The root passed to bind, narrowed to ConstraintLayout only after all children have been found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  private TwoImageButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageTextButton descriptionButton, @NonNull SimpleDraweeView draweeView,
      @NonNull Guideline guideline, @NonNull LinearLayout panelView,
      @NonNull SimpleDraweeView secondDraweeView,
      @NonNull ImageTextButton secondDescriptionButton, @NonNull SimpleDraweeView thirdDraweeView,
      @NonNull AppTextView titleTextView) {
    this.rootView = rootView;
    this.descriptionButton = descriptionButton;
    this.draweeView = draweeView;
    this.guideline = guideline;
    this.panelView = panelView;
    this.secondDraweeView = secondDraweeView;
    this.secondDescriptionButton = secondDescriptionButton;
    this.thirdDraweeView = thirdDraweeView;
    this.titleTextView = titleTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets layout params come from parent. A null parent with
    // attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.two_image_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoImageButtonBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in an order unlike the constructor's. When several views are absent, only the
    // first in this order is reported; for example, missing both panel_view and guideline reports
    // panel_view.
    missingId: {
      id = R.id.drawee_view;
      SimpleDraweeView draweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.panel_view;
      LinearLayout panelView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelView == null) {
        break missingId;
      }

      id = R.id.third_drawee_view;
      SimpleDraweeView thirdDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (thirdDraweeView == null) {
        break missingId;
      }

      id = R.id.description_button;
      ImageTextButton descriptionButton = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (descriptionButton == null) {
        break missingId;
      }

      id = R.id.panel_title_text_view;
      AppTextView titleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // A view of another type under R.id.guideline fails this cast with a ClassCastException
      // instead of being reported as missing.
      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.second_drawee_view;
      SimpleDraweeView secondDraweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (secondDraweeView == null) {
        break missingId;
      }

      id = R.id.second_description_button;
      ImageTextButton secondDescriptionButton = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (secondDescriptionButton == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order, not the lookup order, so both
      // sides must stay in step when views are added.
      return new TwoImageButtonBinding((ConstraintLayout) rootView, descriptionButton, draweeView,
          guideline, panelView, secondDraweeView, secondDescriptionButton, thirdDraweeView,
          titleTextView);
    }
    // getResourceName gives the full package:type/entry name of the first missing id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
