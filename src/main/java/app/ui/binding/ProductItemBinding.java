/*
 * Binds the 13 required views of the product_item layout, a FrameLayout root containing a
 * thumbnail, shade, title, price views and an add button. inflate creates the view tree, attaches
 * it only on request, and calls bind on its root. bind checks each id in a fixed order and throws
 * on the first absent one. Because the constructor is private and reached only after every lookup
 * passes, callers can use all fields without null checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView;
import lt.telrimex.aciu.common.ui.main.price.ProductPriceView;

import androidx.viewbinding.ViewBindings;
public final class ProductItemBinding {
  /**
   * The root passed to bind, narrowed to FrameLayout after all child lookups succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addButton;

  /**
   * Typed as WrapContentDraweeView, so a plain drawee view under R.id.thumbnail fails the cast in
   * bind.
   */
  @NonNull
  public final WrapContentDraweeView thumbnail;

  /**
   * Kept as a plain View, so any widget type under R.id.shade_view is accepted.
   */
  @NonNull
  public final View shadeView;

  @NonNull
  public final AppTextView ingredientsTextView;

  /**
   * Filled from R.id.drawable3; drawable3TextView is filled separately from
   * R.id.drawable3_text_view and is a plain TextView.
   */
  @NonNull
  public final SimpleDraweeView drawable3;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout regularLayout;

  /**
   * Despite its name, this field is typed ProductPriceView, and bind casts the view under
   * R.id.unit_price_text_view to that type.
   */
  @NonNull
  public final ProductPriceView unitPriceTextView;

  /**
   * Bound from R.id.product_title_text_view, not from an id named title_text_view.
   */
  @NonNull
  public final AppTextView titleTextView;

  @NonNull
  public final TextView drawable3TextView;

  @NonNull
  public final LinearLayout totalPriceLayout;

  @NonNull
  public final AppTextView totalPriceTextView;

  @NonNull
  public final AppTextView totalPriceLabelTextView;

  /**
   * Private, so bind is the only path to an instance and every argument has already been
   * null-checked there.
   */
  private ProductItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton,
      @NonNull WrapContentDraweeView thumbnail, @NonNull View shadeView,
      @NonNull AppTextView ingredientsTextView, @NonNull SimpleDraweeView drawable3,
      @NonNull LinearLayout bottomLayout, @NonNull ConstraintLayout regularLayout,
      @NonNull ProductPriceView unitPriceTextView, @NonNull AppTextView titleTextView,
      @NonNull TextView drawable3TextView, @NonNull LinearLayout totalPriceLayout,
      @NonNull AppTextView totalPriceTextView, @NonNull AppTextView totalPriceLabelTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.thumbnail = thumbnail;
    this.shadeView = shadeView;
    this.ingredientsTextView = ingredientsTextView;
    this.drawable3 = drawable3;
    this.bottomLayout = bottomLayout;
    this.regularLayout = regularLayout;
    this.unitPriceTextView = unitPriceTextView;
    this.titleTextView = titleTextView;
    this.drawable3TextView = drawable3TextView;
    this.totalPriceLayout = totalPriceLayout;
    this.totalPriceTextView = totalPriceTextView;
    this.totalPriceLabelTextView = totalPriceLabelTextView;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets layout params come from parent. A null parent combined
    // with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if the first eight lookups succeed but R.id.product_title_text_view is absent, the
    // block breaks with id equal to that id. The exception message then ends with its resource
    // name.
    missingId: {
      id = R.id.add_button;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      WrapContentDraweeView thumbnail = (WrapContentDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.shade_view;
      View shadeView = ViewBindings.findChildViewById(rootView, id);
      if (shadeView == null) {
        break missingId;
      }

      id = R.id.ingredients_text_view;
      AppTextView ingredientsTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (ingredientsTextView == null) {
        break missingId;
      }

      id = R.id.drawable3;
      SimpleDraweeView drawable3 = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (drawable3 == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.regular_layout;
      ConstraintLayout regularLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (regularLayout == null) {
        break missingId;
      }

      id = R.id.unit_price_text_view;
      ProductPriceView unitPriceTextView = (ProductPriceView) ViewBindings.findChildViewById(rootView, id);
      if (unitPriceTextView == null) {
        break missingId;
      }

      id = R.id.product_title_text_view;
      AppTextView titleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.drawable3_text_view;
      TextView drawable3TextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (drawable3TextView == null) {
        break missingId;
      }

      id = R.id.total_price_layout;
      LinearLayout totalPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLayout == null) {
        break missingId;
      }

      id = R.id.total_price_text_view;
      AppTextView totalPriceTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPriceTextView == null) {
        break missingId;
      }

      id = R.id.total_price_label_text_view;
      AppTextView totalPriceLabelTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLabelTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all 13 lookups, so a missing child is reported before
      // a root of the wrong type.
      return new ProductItemBinding((FrameLayout) rootView, addButton, thumbnail, shadeView,
          ingredientsTextView, drawable3, bottomLayout, regularLayout, unitPriceTextView,
          titleTextView, drawable3TextView, totalPriceLayout, totalPriceTextView,
          totalPriceLabelTextView);
    }
    // The full resource name of the missing id is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
