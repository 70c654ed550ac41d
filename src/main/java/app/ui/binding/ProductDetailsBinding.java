/*
 * Holds typed references to the 22 required views of the product_details layout, whose root is a
 * FrameLayout. inflate builds the tree, optionally attaches it to a parent, and passes the root to
 * bind. bind looks up each id in turn and throws as soon as one is absent, naming it by resource
 * name. Because only bind creates instances, and only after every lookup succeeds, every field of
 * a returned binding refers to a real view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.ImageTextButton;
import lt.telrimex.aciu.common.ui.main.OfferPictureView;
import lt.telrimex.aciu.common.ui.main.price.ProductPriceView;

import androidx.viewbinding.ViewBindings;
public final class ProductDetailsBinding {
  /**
   * The same object that was passed to bind, narrowed to FrameLayout, and handed out unchanged by
   * getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final SimpleDraweeView draweeView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageTextButton imageTextButton;

  @NonNull
  public final AppTextView bottomDiscountTitleTextView;

  @NonNull
  public final AppButton bottomActionButton;

  @NonNull
  public final AppTextView bottomNewPriceTextView;

  @NonNull
  public final LinearLayout bottomPriceLayout;

  @NonNull
  public final AppTextView bottomSubtitleOldPriceTextView;

  @NonNull
  public final AppTextView bottomSubtitleTextView;

  @NonNull
  public final LinearLayout bottomSubtitleLayout;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final AppTextView bottomTitleTextView;

  @NonNull
  public final AppTextView oldPriceTextView;

  /**
   * Like topSubtitlePhotoList, this list is only found by id; bind does not configure it in any
   * way.
   */
  @NonNull
  public final RecyclerView bottomSubtitlePhotoList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Held as a plain View, so whatever widget sits under R.id.separator_view is accepted without a
   * cast; separatorView1 follows the same rule.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final View separatorView1;

  @NonNull
  public final ProductPriceView productPriceView;

  @NonNull
  public final OfferPictureView offerPictureView;

  @NonNull
  public final RecyclerView topSubtitlePhotoList;

  @NonNull
  public final AppTextView topTitleTextView;

  /**
   * Private and called only from bind, after all 22 lookups have returned non-null views.
   */
  private ProductDetailsBinding(@NonNull FrameLayout rootView, @NonNull ImageView addButton,
      @NonNull SimpleDraweeView draweeView, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageTextButton imageTextButton, @NonNull AppTextView bottomDiscountTitleTextView,
      @NonNull AppButton bottomActionButton, @NonNull AppTextView bottomNewPriceTextView,
      @NonNull LinearLayout bottomPriceLayout,
      @NonNull AppTextView bottomSubtitleOldPriceTextView,
      @NonNull AppTextView bottomSubtitleTextView, @NonNull LinearLayout bottomSubtitleLayout,
      @NonNull FrameLayout bottomFrame, @NonNull AppTextView bottomTitleTextView,
      @NonNull AppTextView oldPriceTextView, @NonNull RecyclerView bottomSubtitlePhotoList,
      @NonNull ScrollView scrollView, @NonNull View separatorView, @NonNull View separatorView1,
      @NonNull ProductPriceView productPriceView, @NonNull OfferPictureView offerPictureView,
      @NonNull RecyclerView topSubtitlePhotoList, @NonNull AppTextView topTitleTextView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.draweeView = draweeView;
    this.contentLayout = contentLayout;
    this.imageTextButton = imageTextButton;
    this.bottomDiscountTitleTextView = bottomDiscountTitleTextView;
    this.bottomActionButton = bottomActionButton;
    this.bottomNewPriceTextView = bottomNewPriceTextView;
    this.bottomPriceLayout = bottomPriceLayout;
    this.bottomSubtitleOldPriceTextView = bottomSubtitleOldPriceTextView;
    this.bottomSubtitleTextView = bottomSubtitleTextView;
    this.bottomSubtitleLayout = bottomSubtitleLayout;
    this.bottomFrame = bottomFrame;
    this.bottomTitleTextView = bottomTitleTextView;
    this.oldPriceTextView = oldPriceTextView;
    this.bottomSubtitlePhotoList = bottomSubtitlePhotoList;
    this.scrollView = scrollView;
    this.separatorView = separatorView;
    this.separatorView1 = separatorView1;
    this.productPriceView = productPriceView;
    this.offerPictureView = offerPictureView;
    this.topSubtitlePhotoList = topSubtitlePhotoList;
    this.topTitleTextView = topTitleTextView;
  }

  /**
   * Returns the FrameLayout root, not the scroll view or content layout inside it.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching; with a null parent the inflater does not turn
   * the root's layout attributes into layout params, so the caller supplies them when adding the
   * view.
   */
  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets layout params come from parent, while the attach
    // decision stays with the step below.
    View root = inflater.inflate(R.layout.product_details, parent, false);
    // A null parent with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if add_button and drawee_view are found but content_layout is not, the block breaks
   * with id equal to R.id.content_layout. The exception message then ends with the resource name
   * that ends in id/content_layout.
   */
  @NonNull
  public static ProductDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The lookup order is fixed. When several views are missing, only the first one in this order
    // is reported.
    missingId: {
      id = R.id.add_button;
      ImageView addButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.drawee_view;
      SimpleDraweeView draweeView = (SimpleDraweeView) ViewBindings.findChildViewById(rootView, id);
      if (draweeView == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.image_text_button;
      ImageTextButton imageTextButton = (ImageTextButton) ViewBindings.findChildViewById(rootView, id);
      if (imageTextButton == null) {
        break missingId;
      }

      id = R.id.bottom_discount_title_text_view;
      AppTextView bottomDiscountTitleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomDiscountTitleTextView == null) {
        break missingId;
      }

      id = R.id.bottom_action_button;
      AppButton bottomActionButton = (AppButton) ViewBindings.findChildViewById(rootView, id);
      if (bottomActionButton == null) {
        break missingId;
      }

      id = R.id.bottom_new_price_text_view;
      AppTextView bottomNewPriceTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNewPriceTextView == null) {
        break missingId;
      }

      id = R.id.bottom_price_layout;
      LinearLayout bottomPriceLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomPriceLayout == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle_old_price_text_view;
      AppTextView bottomSubtitleOldPriceTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitleOldPriceTextView == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle_text_view;
      AppTextView bottomSubtitleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitleTextView == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle_layout;
      LinearLayout bottomSubtitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitleLayout == null) {
        break missingId;
      }

      id = R.id.bottom_frame;
      FrameLayout bottomFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomFrame == null) {
        break missingId;
      }

      id = R.id.bottom_title_text_view;
      AppTextView bottomTitleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (bottomTitleTextView == null) {
        break missingId;
      }

      id = R.id.old_price_text_view;
      AppTextView oldPriceTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (oldPriceTextView == null) {
        break missingId;
      }

      id = R.id.bottom_subtitle_photo_list;
      RecyclerView bottomSubtitlePhotoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (bottomSubtitlePhotoList == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.separator_view;
      // No cast is needed here because the result is kept as a plain View.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.separator_view1;
      View separatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (separatorView1 == null) {
        break missingId;
      }

      id = R.id.product_price_view;
      ProductPriceView productPriceView = (ProductPriceView) ViewBindings.findChildViewById(rootView, id);
      if (productPriceView == null) {
        break missingId;
      }

      id = R.id.offer_picture_view;
      OfferPictureView offerPictureView = (OfferPictureView) ViewBindings.findChildViewById(rootView, id);
      if (offerPictureView == null) {
        break missingId;
      }

      id = R.id.top_subtitle_photo_list;
      RecyclerView topSubtitlePhotoList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (topSubtitlePhotoList == null) {
        break missingId;
      }

      id = R.id.top_title_text_view;
      AppTextView topTitleTextView = (AppTextView) ViewBindings.findChildViewById(rootView, id);
      if (topTitleTextView == null) {
        break missingId;
      }

      // The FrameLayout cast runs last, so a root of another type is only detected once all
      // children have been found.
      return new ProductDetailsBinding((FrameLayout) rootView, addButton, draweeView,
          contentLayout, imageTextButton, bottomDiscountTitleTextView, bottomActionButton,
          bottomNewPriceTextView, bottomPriceLayout, bottomSubtitleOldPriceTextView,
          bottomSubtitleTextView, bottomSubtitleLayout, bottomFrame, bottomTitleTextView,
          oldPriceTextView, bottomSubtitlePhotoList, scrollView, separatorView, separatorView1,
          productPriceView, offerPictureView, topSubtitlePhotoList, topTitleTextView);
    }
    // getResourceName gives the full package:type/entry name for id, so the message pinpoints
    // which layout id was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
