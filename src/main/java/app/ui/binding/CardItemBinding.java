/*
 * View binding for the card item layout: inflate builds the view tree and bind looks up eleven
 * required child views by id, failing fast if any is missing, then wraps them with the
 * ConstraintLayout root in an immutable holder. Every field is final and non-null once
 * construction succeeds, so callers can use the views without null checks. bind can also be called
 * on a tree inflated elsewhere, as long as its root is a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import lt.telrimex.app.R;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final MaterialCardView topCard;

    @NonNull
    public final ImageView cardImage;

    @NonNull
    public final CardView cardFirst;

    @NonNull
    public final CardView cardSecond;

    @NonNull
    public final CardView cardThird;

    @NonNull
    public final CardView cardFourth;

    @NonNull
    public final CardView cardFifth;

    private CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
            @NonNull ImageView icon, @NonNull TextView title, @NonNull TextView subtitle,
            @NonNull MaterialCardView topCard, @NonNull ImageView cardImage,
            @NonNull CardView cardFirst, @NonNull CardView cardSecond,
            @NonNull CardView cardThird, @NonNull CardView cardFourth,
            @NonNull CardView cardFifth) {
        this.rootView = rootView;
        this.guideline = guideline;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.topCard = topCard;
        this.cardImage = cardImage;
        this.cardFirst = cardFirst;
        this.cardSecond = cardSecond;
        this.cardThird = cardThird;
        this.cardFourth = cardFourth;
        this.cardFifth = cardFifth;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent still supplies layout params for the
        // root, then adds the view by hand; with attachToParent true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.card_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardItemBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so breaking out of this labeled block leaves
        // id naming the first view that was not found; views after it are not looked up.
        missingId: {
            id = R.id.cardGuideline;
            // findChildViewById searches the children of rootView; a view with this id of another
            // type makes the cast throw ClassCastException.
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.cardIcon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.cardTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.cardSubtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = R.id.cardTopCard;
            MaterialCardView topCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
            if (topCard == null) {
                break missingId;
            }

            id = R.id.cardImage;
            ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.cardFirst;
            CardView cardFirst = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFirst == null) {
                break missingId;
            }

            id = R.id.cardSecond;
            CardView cardSecond = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardSecond == null) {
                break missingId;
            }

            id = R.id.cardThird;
            CardView cardThird = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardThird == null) {
                break missingId;
            }

            id = R.id.cardFourth;
            CardView cardFourth = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFourth == null) {
                break missingId;
            }

            id = R.id.cardFifth;
            CardView cardFifth = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cardFifth == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException when the root is not a ConstraintLayout,
            // even though every child was found.
            return new CardItemBinding((ConstraintLayout) rootView, guideline, icon, title,
                    subtitle, topCard, cardImage, cardFirst, cardSecond, cardThird, cardFourth,
                    cardFifth);
        }
        // Reached only through a break; getResourceName turns the id into a package:type/entry
        // name, so a missing cardIcon gives a message ending in id/cardIcon.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException rather than returning null, so a layout lacking one of
        // these views fails at bind time instead of on first use.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
