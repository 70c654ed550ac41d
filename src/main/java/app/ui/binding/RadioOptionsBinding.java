/*
 * Binds a RelativeLayout screen holding a LinearLayout, a RadioGroup, three AppToggleRadioButton
 * options and two plain Buttons. inflate builds it from R.layout.radio_options and calls bind,
 * which finds the seven children in a fixed order and throws with the resource name of the first
 * one missing. Fields are public and final, so callers use the views on them directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppToggleRadioButton;

public final class RadioOptionsBinding {
    private final RelativeLayout rootView;
    public final LinearLayout optionsLayout;
    public final RadioGroup optionGroup;
    public final AppToggleRadioButton optionOne;
    public final AppToggleRadioButton optionTwo;
    public final AppToggleRadioButton optionThree;
    public final Button leftButton;
    public final Button rightButton;

    /**
     * Parameter order differs from field order: the two buttons come before the RadioGroup here,
     * while the fields list the group and options first. bind follows this parameter order; the
     * parameter named OptionGroup fills optionOne.
     */
    private RadioOptionsBinding(
            RelativeLayout RelativeLayout,
            LinearLayout LinearLayout,
            Button LeftButton,
            Button RightButton,
            RadioGroup RadioGroup,
            AppToggleRadioButton OptionGroup,
            AppToggleRadioButton OptionTwo,
            AppToggleRadioButton OptionThree
    ) {
        this.rootView = RelativeLayout;
        this.optionsLayout = LinearLayout;
        this.leftButton = LeftButton;
        this.rightButton = RightButton;
        this.optionGroup = RadioGroup;
        this.optionOne = OptionGroup;
        this.optionTwo = OptionTwo;
        this.optionThree = OptionThree;
    }

    public RelativeLayout getRootView() {
        return this.rootView;
    }

    /**
     * Lookups run layout, left button, right button, group, then options one to three; nesting
     * means a missing right button stops the chain and the exception names radioRightButton
     * without the group or options ever being searched.
     */
    public static RadioOptionsBinding bind(View view) {
        int id = R.id.radioOptionsLayout;
        LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (optionsLayout != null) {
            id = R.id.radioLeftButton;
            Button leftButton = (Button) ViewBindings.findChildViewById(view, id);
            if (leftButton != null) {
                id = R.id.radioRightButton;
                Button rightButton = (Button) ViewBindings.findChildViewById(view, id);
                if (rightButton != null) {
                    id = R.id.radioOptionGroup;
                    // The three options are looked up from the root view, not from optionGroup, so
                    // this code does not itself check that they sit inside the group.
                    RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(view, id);
                    if (optionGroup != null) {
                        id = R.id.radioOptionOne;
                        AppToggleRadioButton optionOne = (AppToggleRadioButton) ViewBindings.findChildViewById(view, id);
                        if (optionOne != null) {
                            id = R.id.radioOptionTwo;
                            AppToggleRadioButton optionTwo = (AppToggleRadioButton) ViewBindings.findChildViewById(view, id);
                            if (optionTwo != null) {
                                id = R.id.radioOptionThree;
                                AppToggleRadioButton optionThree = (AppToggleRadioButton) ViewBindings.findChildViewById(view, id);
                                if (optionThree != null) {
                                    return new RadioOptionsBinding(
                                            (RelativeLayout) view,
                                            optionsLayout,
                                            leftButton,
                                            rightButton,
                                            optionGroup,
                                            optionOne,
                                            optionTwo,
                                            optionThree
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Thrown instead of returning null, so no caller can hold a partly bound instance.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(id))
        );
    }

    public static RadioOptionsBinding inflate(
            LayoutInflater layoutInflater,
            ViewGroup viewGroup,
            boolean attachToParent
    ) {
        // attachToParent is not passed to the inflater, so attaching happens once, by the addView
        // below; with the flag set, viewGroup must not be null.
        View view = layoutInflater.inflate(R.layout.radio_options, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }
}
