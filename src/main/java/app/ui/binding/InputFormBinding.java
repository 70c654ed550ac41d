/*
 * Binds a form layout built from R.layout.sg_cart_item: a ConstraintLayout root holding two icon
 * ImageViews, a TextInputEditText, seven TextViews, a LinearLayout and a FrameLayout. inflate
 * creates the view and passes it to bind, which resolves the twelve children in a fixed order and
 * throws, naming the missing id, if any is absent. The resulting instance keeps the views in
 * public final fields and exposes the root through getRoot. Constructor parameter names differ
 * from the fields they fill, so the pairing is set by position alone.
 */
package app.ui.binding;

import lt.telrimex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import androidx.viewbinding.ViewBindings;

public final class InputFormBinding {
    private final ConstraintLayout rootView;
    /**
     * Filled from the constructor parameter named LeftIcon, found under R.id.iconQuantityMinus.
     */
    public final ImageView iconQuantityMinus;
    /**
     * Filled from the parameter RightIcon, found under R.id.iconQuantityPlus.
     */
    public final ImageView iconQuantityPlus;
    public final TextInputEditText inputQuantity;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final LinearLayout contentLayout;
    /**
     * Filled from the parameter LabelSeven, the only text view not named as a label; it is looked
     * up after contentLayout.
     */
    public final TextView itemQuantityWithUnit;
    public final FrameLayout frameLayout;

    /**
     * Positional constructor: bind must pass the views in exactly this order, because seven
     * parameters are TextViews and a swap among them compiles yet binds the wrong view to a field.
     */
    private InputFormBinding(
            ConstraintLayout ConstraintLayout,
            ImageView LeftIcon,
            ImageView RightIcon,
            TextInputEditText InputField,
            TextView LabelOne,
            TextView LabelTwo,
            TextView LabelThree,
            TextView LabelFour,
            TextView LabelFive,
            TextView LabelSix,
            LinearLayout LinearLayout,
            TextView LabelSeven,
            FrameLayout FrameLayout
    ) {
        this.rootView = ConstraintLayout;
        this.iconQuantityMinus = LeftIcon;
        this.iconQuantityPlus = RightIcon;
        this.inputQuantity = InputField;
        this.labelOne = LabelOne;
        this.labelTwo = LabelTwo;
        this.labelThree = LabelThree;
        this.labelFour = LabelFour;
        this.labelFive = LabelFive;
        this.labelSix = LabelSix;
        this.contentLayout = LinearLayout;
        this.itemQuantityWithUnit = LabelSeven;
        this.frameLayout = FrameLayout;
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Runs twelve nested lookups; each runs only if the previous one succeeded, so at most one
     * null is ever seen and the rest are skipped. For example, if labelFour is absent, labelFive
     * through frameLayout are never searched and the exception names labelFour.
     */
    public static InputFormBinding bind(View view) {
        int id = R.id.iconQuantityMinus;
        ImageView left = (ImageView) ViewBindings.findChildViewById(view, id);
        if (left != null) {
            id = R.id.iconQuantityPlus;
            ImageView right = (ImageView) ViewBindings.findChildViewById(view, id);
            if (right != null) {
                id = R.id.inputQuantity;
                TextInputEditText inField = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (inField != null) {
                    id = R.id.labelOne;
                    TextView tx1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tx1 != null) {
                        id = R.id.labelTwo;
                        TextView tx2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tx2 != null) {
                            id = R.id.labelThree;
                            TextView tx3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tx3 != null) {
                                id = R.id.labelFour;
                                TextView tx4 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tx4 != null) {
                                    id = R.id.labelFive;
                                    TextView tx5 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tx5 != null) {
                                        id = R.id.labelSix;
                                        TextView tx6 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tx6 != null) {
                                            id = R.id.contentLayout;
                                            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (content != null) {
                                                id = R.id.itemQuantityWithUnit;
                                                TextView tx7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tx7 != null) {
                                                    id = R.id.frameLayout;
                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                    if (frameLayout != null) {
                                                        // Only here is the root cast to ConstraintLayout,
                                                        // after every child has been found.
                                                        return new InputFormBinding(
                                                                (ConstraintLayout) view,
                                                                left,
                                                                right,
                                                                inField,
                                                                tx1,
                                                                tx2,
                                                                tx3,
                                                                tx4,
                                                                tx5,
                                                                tx6,
                                                                content,
                                                                tx7,
                                                                frameLayout
                                                        );
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // A NullPointerException is thrown rather than returning null, so callers never receive a
        // partly bound form; getResourceName turns the stored int id back into its resource name
        // for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    public static InputFormBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean z
    ) {
        // The parent is passed so the inflater can build matching layout params, but attach is
        // false so the view is added by hand below; a true flag therefore needs a non-null
        // viewGroup.
        View inflate = layoutInflater.inflate(R.layout.sg_cart_item, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
