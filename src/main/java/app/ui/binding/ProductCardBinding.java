/*
 * Binds the product_card layout. inflate() creates it, and bind() resolves thirteen children below
 * the ConstraintLayout root: a MaterialCardView, a Barrier, a FrameLayout, an image view, two
 * LinearLayout rows, two PriceTextLabels and five text views. Lookups run in a fixed order and
 * stop at the first missing ID, which bind() reports in a NullPointerException through its
 * resource name. Only when all thirteen are found is the root cast and everything handed to the
 * private constructor, so every public field of a built binding is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.card.MaterialCardView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.PriceTextLabel;

/**
 * Item-card layout binding.
 */
public final class ProductCardBinding {

    /**
     * The root cast to ConstraintLayout, held privately while the thirteen children are public.
     */
    private final ConstraintLayout rootView;

    @NonNull public final MaterialCardView cardView;
    /**
     * The Barrier is a layout helper rather than visible content, yet bind() treats it as required
     * like any other child.
     */
    @NonNull public final Barrier barrier;
    @NonNull public final FrameLayout frameLayout;
    @NonNull public final TextView titleText;
    @NonNull public final TextView subtitleText;
    @NonNull public final LinearLayout priceRow;
    /**
     * priceLabel and footerPriceLabel share a type but come from distinct IDs, product_price_label
     * and product_footer_price_label.
     */
    @NonNull public final PriceTextLabel priceLabel;
    @NonNull public final SimpleDraweeView imageView;
    @NonNull public final TextView valueText;
    @NonNull public final TextView captionText;
    @NonNull public final TextView footerText;
    @NonNull public final LinearLayout footerRow;
    @NonNull public final PriceTextLabel footerPriceLabel;

    private ProductCardBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull MaterialCardView cardView,
            @NonNull Barrier barrier,
            @NonNull FrameLayout frameLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout priceRow,
            @NonNull PriceTextLabel priceLabel,
            @NonNull SimpleDraweeView imageView,
            @NonNull TextView valueText,
            @NonNull TextView captionText,
            @NonNull TextView footerText,
            @NonNull LinearLayout footerRow,
            @NonNull PriceTextLabel footerPriceLabel) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.barrier = barrier;
        this.frameLayout = frameLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceRow = priceRow;
        this.priceLabel = priceLabel;
        this.imageView = imageView;
        this.valueText = valueText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.footerRow = footerRow;
        this.footerPriceLabel = footerPriceLabel;
    }

    @NonNull
    public static ProductCardBinding bind(@NonNull View rootView) {
        // Reassigned before each of the thirteen lookups, so after a break it holds the ID of the
        // first view that was not found.
        int id;
        missingView: {
            id = R.id.product_card_view;
            // Each lookup searches the views below the root. A view with the right ID but of
            // another class fails the cast with ClassCastException rather than breaking out.
            MaterialCardView cardView = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) break missingView;
            id = R.id.product_barrier;
            Barrier barrier = (Barrier) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) break missingView;
            id = R.id.product_frame;
            FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) break missingView;
            id = R.id.product_title_text;
            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) break missingView;
            id = R.id.product_subtitle_text;
            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) break missingView;
            id = R.id.product_price_row;
            LinearLayout priceRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceRow == null) break missingView;
            id = R.id.product_price_label;
            PriceTextLabel priceLabel = (PriceTextLabel) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (priceLabel == null) break missingView;
            id = R.id.product_image;
            // Example: every view up to priceLabel is present and product_image is absent. id is
            // R.id.product_image at the break, the remaining five lookups are skipped, and that ID
            // is reported.
            SimpleDraweeView imageView = (SimpleDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) break missingView;
            id = R.id.product_value_text;
            TextView valueText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) break missingView;
            id = R.id.product_caption_text;
            TextView captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) break missingView;
            id = R.id.product_footer_text;
            TextView footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) break missingView;
            id = R.id.product_footer_row;
            LinearLayout footerRow = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerRow == null) break missingView;
            id = R.id.product_footer_price_label;
            PriceTextLabel footerPriceLabel = (PriceTextLabel) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (footerPriceLabel == null) break missingView;
            // The root is cast only after all lookups succeed, so missing children are noticed
            // before a root that is not a ConstraintLayout.
            return new ProductCardBinding(
                    (ConstraintLayout) rootView,
                    cardView,
                    barrier,
                    frameLayout,
                    titleText,
                    subtitleText,
                    priceRow,
                    priceLabel,
                    imageView,
                    valueText,
                    captionText,
                    footerText,
                    footerRow,
                    footerPriceLabel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // The view is created with attachToRoot false and added to parent only when attach is
        // true. That case requires a non-null parent.
        View view = inflater.inflate(R.layout.product_card, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }
}
