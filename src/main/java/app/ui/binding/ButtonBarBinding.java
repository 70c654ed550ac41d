/*
 * Wraps an inflated button bar layout and exposes its title text and two AppButton children as
 * final fields. inflate creates the view from R.layout.button_bar and hands it to bind, which
 * looks up each required child by id and throws if any is absent, so every field of a built
 * instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppButton;

public final class ButtonBarBinding {
    private final LinearLayout rootView;
    public final TextView titleView;
    public final AppButton positiveButton;
    public final AppButton negativeButton;
    private ButtonBarBinding(LinearLayout LinearLayout, TextView TextView, AppButton AppButton, AppButton AppButton2) {
        this.rootView = LinearLayout;
        this.titleView = TextView;
        this.positiveButton = AppButton;
        this.negativeButton = AppButton2;
    }
    public LinearLayout getRootView() {
        return this.rootView;
    }
    public static ButtonBarBinding bind(View view) {
        // id is reassigned before each lookup, so when a lookup returns null the exception below
        // names exactly that id; for example, a missing negative button reports buttonBarNegative.
        int id = R.id.buttonBarTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(view, id);
        if (title != null) {
            id = R.id.buttonBarPositive;
            AppButton positive = (AppButton) ViewBindings.findChildViewById(view, id);
            if (positive != null) {
                id = R.id.buttonBarNegative;
                AppButton negative = (AppButton) ViewBindings.findChildViewById(view, id);
                if (negative != null) {
                    return new ButtonBarBinding((LinearLayout) view, title, positive, negative);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public static ButtonBarBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing the parent with attach false lets the inflater build layout params suited to it
        // without adding the view; adding happens by hand below, so viewGroup must be non-null
        // whenever z is true.
        View inflate = layoutInflater.inflate(R.layout.button_bar, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
