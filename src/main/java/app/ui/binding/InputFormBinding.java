package app.ui.binding;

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
import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

/**
 * Binding for the input form: two icons, a TextInputEditText, seven labels, a LinearLayout and a
 * FrameLayout under a ConstraintLayout root. All twelve children are required.
 */
public final class InputFormBinding {
    private final ConstraintLayout rootView;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final TextInputEditText inputField;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    public final LinearLayout contentLayout;
    public final TextView labelSeven;
    public final FrameLayout frameLayout;

    /**
     * The labels are all TextView, so swapping two arguments compiles and binds the wrong view.
     * The order here and in bind is the only thing keeping them apart. contentLayout sits between
     * LabelSix and LabelSeven.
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
        this.leftIcon = LeftIcon;
        this.rightIcon = RightIcon;
        this.inputField = InputField;
        this.labelOne = LabelOne;
        this.labelTwo = LabelTwo;
        this.labelThree = LabelThree;
        this.labelFour = LabelFour;
        this.labelFive = LabelFive;
        this.labelSix = LabelSix;
        this.contentLayout = LinearLayout;
        this.labelSeven = LabelSeven;
        this.frameLayout = FrameLayout;
    }

    public ConstraintLayout getRootView() {
        return this.rootView;
    }

    /**
     * Twelve lookups run in a fixed order, from left icon to frame layout, and the first null ends
     * them. If inputLabelFour is absent, the message names it, and labels five to seven, content
     * and frame are never looked up.
     */
    public static InputFormBinding bind(View view) {
        int id = ResourceIds.inputLeftIcon;
        ImageView left = (ImageView) ViewBindings.findChildViewById(view, id);
        if (left != null) {
            id = ResourceIds.inputRightIcon;
            ImageView right = (ImageView) ViewBindings.findChildViewById(view, id);
            if (right != null) {
                id = ResourceIds.inputField;
                // The view with this id must be a TextInputEditText. Any other type throws
                // ClassCastException, not the missing-view exception.
                TextInputEditText inField = (TextInputEditText) ViewBindings.findChildViewById(view, id);
                if (inField != null) {
                    id = ResourceIds.inputLabelOne;
                    TextView tx1 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (tx1 != null) {
                        id = ResourceIds.inputLabelTwo;
                        TextView tx2 = (TextView) ViewBindings.findChildViewById(view, id);
                        if (tx2 != null) {
                            id = ResourceIds.inputLabelThree;
                            TextView tx3 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (tx3 != null) {
                                id = ResourceIds.inputLabelFour;
                                TextView tx4 = (TextView) ViewBindings.findChildViewById(view, id);
                                if (tx4 != null) {
                                    id = ResourceIds.inputLabelFive;
                                    TextView tx5 = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (tx5 != null) {
                                        id = ResourceIds.inputLabelSix;
                                        TextView tx6 = (TextView) ViewBindings.findChildViewById(view, id);
                                        if (tx6 != null) {
                                            id = ResourceIds.inputContentLayout;
                                            LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                            if (content != null) {
                                                id = ResourceIds.inputLabelSeven;
                                                TextView tx7 = (TextView) ViewBindings.findChildViewById(view, id);
                                                if (tx7 != null) {
                                                    id = ResourceIds.inputFrameLayout;
                                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                    if (frameLayout != null) {
                                                        // The root cast runs last, only after every child
                                                        // has been found.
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
        // id still holds the id of the failed lookup, because each step reassigns it just before
        // looking it up.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    /**
     * Attachment is left to addView, so z true with a null viewGroup throws NullPointerException.
     */
    public static InputFormBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean z
    ) {
        View inflate = layoutInflater.inflate(LayoutIds.inputForm, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
