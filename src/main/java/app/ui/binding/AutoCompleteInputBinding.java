/*
 * Wraps an already inflated layout whose root is a FrameLayout, resolving six child views by ID
 * into final public fields so callers reach them without repeated lookups. bind checks the IDs in
 * a fixed order and stops at the first absent one, which becomes a NullPointerException naming
 * that resource. An instance is built only when all six views are found. The root frame is stored
 * twice: privately, and as the public container field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppCleanableAutoCompleteTextView;
import lt.telrimex.aciu.common.ui.font.widget.AppCleanableInput;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

import androidx.viewbinding.ViewBindings;

/** @noinspection all */
public final class AutoCompleteInputBinding {
    private final FrameLayout rootView;

    public final ImageView leftIcon;

    public final View divider;

    public final ImageView rightIcon;

    public final AppCleanableAutoCompleteTextView autoComplete;

    public final AppCleanableInput input;

    public final AppTextView label;

    /**
     * Same object as the root frame, not a separate child; bind passes rootView for both
     * constructor slots.
     */
    public final FrameLayout container;

    private AutoCompleteInputBinding(FrameLayout rootView, ImageView leftIcon, View divider,
            ImageView rightIcon, AppCleanableAutoCompleteTextView autoComplete,
            AppCleanableInput input, AppTextView label, FrameLayout container) {
        this.rootView = rootView;
        this.leftIcon = leftIcon;
        this.divider = divider;
        this.rightIcon = rightIcon;
        this.autoComplete = autoComplete;
        this.input = input;
        this.label = label;
        this.container = container;
    }

    /**
     * Expects a FrameLayout root, but the casts run only after every lookup succeeds. A root of
     * another type that still holds all six children ends in ClassCastException, not the
     * NullPointerException below.
     */
    public static AutoCompleteInputBinding bind(View rootView) {
        int id;
        // Each step stores its ID in id before the lookup, so a break leaves id naming the first
        // absent view. For example, if the divider is absent, the block exits with id equal to
        // auto_complete_divider, and the right icon, text views and label are never searched.
        missingId: {
            id = R.id.auto_complete_left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }
            id = R.id.auto_complete_divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.auto_complete_right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }
            id = R.id.auto_complete_text_view;
            AppCleanableAutoCompleteTextView autoComplete = ViewBindings.findChildViewById(rootView, id);
            if (autoComplete == null) {
                break missingId;
            }
            id = R.id.auto_complete_input;
            AppCleanableInput input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            id = R.id.auto_complete_label;
            AppTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            return new AutoCompleteInputBinding((FrameLayout) rootView, leftIcon, divider,
                    rightIcon, autoComplete, input, label, (FrameLayout) rootView);
        }
        // Turns the recorded integer ID into its package:type/entry resource name, so the message
        // points at a named view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
