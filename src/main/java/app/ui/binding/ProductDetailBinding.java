/*
 * Binds the product detail screen: a FrameLayout root with seventeen required child views. Among
 * them are text views, two RecyclerViews, a ScrollView and custom price and picture views. inflate
 * builds the tree and can attach it; the one-argument form passes no parent. bind fetches the
 * children in a fixed order and constructs the binding only when every one is present, so each
 * public field is non-null for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.OfferPictureView;
import lt.telrimex.aciu.common.ui.main.price.ProductPriceView;

/**
 * View binding for {@code R.layout.product_detail}.
 */
public final class ProductDetailBinding {
    /**
     * Kept private and exposed through getRoot. It is the view passed to bind, cast to
     * FrameLayout.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final AppTextView titleText;

    @NonNull
    public final AppTextView subtitleText;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final AppTextView brandText;

    @NonNull
    public final TextView counterText;

    @NonNull
    public final RecyclerView thumbnailList;

    /**
     * Required like every other field. If it is absent, bind stops before looking up the price,
     * picture and later views.
     */
    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ProductPriceView priceView;

    @NonNull
    public final OfferPictureView pictureView;

    @NonNull
    public final RecyclerView relatedList;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final TextView footerText;

    /**
     * Only bind calls this private constructor, after every lookup has succeeded, so no argument
     * is null.
     */
    private ProductDetailBinding(@NonNull FrameLayout root, @NonNull ImageView image,
            @NonNull ImageButton backButton, @NonNull ConstraintLayout headerLayout,
            @NonNull AppTextView titleText, @NonNull AppTextView subtitleText,
            @NonNull LinearLayout detailsLayout, @NonNull TextView priceText,
            @NonNull AppTextView brandText, @NonNull TextView counterText,
            @NonNull RecyclerView thumbnailList, @NonNull ScrollView scrollView,
            @NonNull ProductPriceView priceView, @NonNull OfferPictureView pictureView,
            @NonNull RecyclerView relatedList, @NonNull LinearLayout footerLayout,
            @NonNull ConstraintLayout bottomLayout, @NonNull TextView footerText) {
        this.root = root;
        this.image = image;
        this.backButton = backButton;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailsLayout = detailsLayout;
        this.priceText = priceText;
        this.brandText = brandText;
        this.counterText = counterText;
        this.thumbnailList = thumbnailList;
        this.scrollView = scrollView;
        this.priceView = priceView;
        this.pictureView = pictureView;
        this.relatedList = relatedList;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
        this.footerText = footerText;
    }

    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no parent to build layout params from, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProductDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attach false the inflater returns the layout root rather than parent. Attaching
        // afterwards with addView gives the same placement, while bind still receives the root.
        View root = inflater.inflate(R.layout.product_detail, parent, false);
        // With attachToParent true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProductDetailBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first view that is missing.
        int id;
        // The seventeen lookups run in field order and stop at the first miss, so later views are
        // never searched. Fixing one missing id can reveal another on the next run.
        missingId: {
            id = R.id.productDetailImage;
            // findChildViewById searches only below rootView; a match on the root itself is not
            // returned.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.productDetailBackButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.productDetailHeaderLayout;
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.productDetailTitleText;
            AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.productDetailSubtitleText;
            AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.productDetailDetailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            // priceText is a plain TextView, looked up separately from the ProductPriceView under
            // productDetailPriceView. Both must exist.
            id = R.id.productDetailPriceText;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.productDetailBrandText;
            AppTextView brandText = ViewBindings.findChildViewById(rootView, id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.productDetailCounterText;
            TextView counterText = ViewBindings.findChildViewById(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            // thumbnailList and relatedList share the RecyclerView type but use different ids, so
            // each field gets its own list.
            id = R.id.productDetailThumbnailList;
            RecyclerView thumbnailList = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailList == null) {
                break missingId;
            }

            id = R.id.productDetailScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.productDetailPriceView;
            ProductPriceView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            // The lookup is generic, so a view of another class than OfferPictureView under this
            // id fails with ClassCastException at the assignment. It is not reported as a missing
            // id.
            id = R.id.productDetailPictureView;
            OfferPictureView pictureView = ViewBindings.findChildViewById(rootView, id);
            if (pictureView == null) {
                break missingId;
            }

            id = R.id.productDetailRelatedList;
            RecyclerView relatedList = ViewBindings.findChildViewById(rootView, id);
            if (relatedList == null) {
                break missingId;
            }

            id = R.id.productDetailFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.productDetailBottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.productDetailFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast requires a FrameLayout and runs only after every child was found.
            return new ProductDetailBinding((FrameLayout) rootView, image, backButton, headerLayout,
                titleText, subtitleText, detailsLayout, priceText, brandText, counterText,
                thumbnailList, scrollView, priceView, pictureView, relatedList, footerLayout,
                bottomLayout, footerText);
        }
        // id still holds the value set just before the failing lookup. When the counter and footer
        // texts are both missing, that is productDetailCounterText, which getResourceName expands
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
