/*
 * Binds the gift_grid layout, which holds three gift slots, each with a button, an image and a
 * GiftItem, plus a shared icon, text and guidelines. inflate creates the tree and calls bind,
 * which resolves every child in a fixed order and stops at the first missing ID, reporting its
 * resource name in a NullPointerException. The root view doubles as both rootView and layout, so
 * getRoot and layout return the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.features.discounts.game.GiftItem;

public final class GiftGridBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final SimpleDraweeView image1;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Button button2;

  @NonNull
  public final SimpleDraweeView image2;

  /**
   * Resolved from gift_icon. Unlike the three slot images, it is a plain ImageView.
   */
  @NonNull
  public final ImageView icon;

  /**
   * Resolved from gifts_layout, a ConstraintLayout nested inside the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button button3;

  @NonNull
  public final SimpleDraweeView image3;

  /**
   * The same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final GiftItem gift1;

  @NonNull
  public final GiftItem gift2;

  @NonNull
  public final GiftItem gift3;

  @NonNull
  public final AppTextView text;

  /**
   * Filled from the view with ID vertical_separator, not from an ID named after this field.
   */
  @NonNull
  public final Guideline guideline3;

  /**
   * Filled from the view with ID vertical_separator_2.
   */
  @NonNull
  public final Guideline guideline4;

  private GiftGridBinding(@NonNull ConstraintLayout rootView, @NonNull Button button1,
      @NonNull SimpleDraweeView image1, @NonNull Guideline guideline1, @NonNull Guideline guideline2,
      @NonNull Button button2, @NonNull SimpleDraweeView image2, @NonNull ImageView icon,
      @NonNull ConstraintLayout contentLayout, @NonNull Button button3,
      @NonNull SimpleDraweeView image3, @NonNull ConstraintLayout layout, @NonNull GiftItem gift1,
      @NonNull GiftItem gift2, @NonNull GiftItem gift3, @NonNull AppTextView text,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4) {
    this.rootView = rootView;
    this.button1 = button1;
    this.image1 = image1;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.button2 = button2;
    this.image2 = image2;
    this.icon = icon;
    this.contentLayout = contentLayout;
    this.button3 = button3;
    this.image3 = image3;
    this.layout = layout;
    this.gift1 = gift1;
    this.gift2 = gift2;
    this.gift3 = gift3;
    this.text = text;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the parent only provides layout params. The addView below runs
    // only when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.gift_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftGridBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to search for in id before looking it up, so a break
    // from this block always leaves id naming the view that was not found. Lookups run in a
    // different order from the fields, so with several views missing, the one reported is the
    // earliest here; for example, gift_icon is reported before image_3.
    missingId: {
      id = R.id.gift_icon;
      ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image_3;
      SimpleDraweeView image3 = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.gifts_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_1;
      SimpleDraweeView image1 = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.button_1;
      Button button1 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.gift_1;
      GiftItem gift1 = (GiftItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gift1 == null) {
        break missingId;
      }

      id = R.id.gift_text;
      AppTextView text = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.guideline_1;
      Guideline guideline1 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline_2;
      Guideline guideline2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      // The two vertical separators are Guideline views and end up in the holder's guideline3 and
      // guideline4.
      id = R.id.vertical_separator;
      Guideline verticalSeparator = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator == null) {
        break missingId;
      }

      id = R.id.vertical_separator_2;
      Guideline verticalSeparator2 = (Guideline) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (verticalSeparator2 == null) {
        break missingId;
      }

      id = R.id.image_2;
      SimpleDraweeView image2 = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      // The root view itself serves as the layout.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.button_2;
      Button button2 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.gift_2;
      GiftItem gift2 = (GiftItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gift2 == null) {
        break missingId;
      }

      id = R.id.button_3;
      Button button3 = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.gift_3;
      GiftItem gift3 = (GiftItem) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (gift3 == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order. The cast root goes first as
      // rootView and again in the layout slot, and the separators fill the last two guideline
      // slots.
      return new GiftGridBinding(layout, button1, image1, guideline1,
          guideline2, button2, image2, icon, contentLayout, button3, image3, layout, gift1, gift2,
          gift3, text, verticalSeparator, verticalSeparator2);
    }
    // Reached only by a break. getResourceName turns the numeric ID into its full
    // package:type/name string, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
