/*
 * Binds a settings layout: a ConstraintLayout root holding two TitleSubtitleButtons, two divider
 * Views and a TitleSubtitleSwitch. inflate builds it from R.layout.settings_row and calls bind,
 * which resolves the five children in order and throws with the first missing id; the root is
 * exposed through getRoot.
 */
package app.ui.binding;

import lt.telrimex.app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleButton;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleSwitch;

public final class SettingsRowBinding {
    private final ConstraintLayout rootView;
    public final TitleSubtitleButton firstButton;
    public final TitleSubtitleButton secondButton;
    public final View firstDivider;
    public final View secondDivider;
    public final TitleSubtitleSwitch switchView;
    /**
     * The two View parameters are the dividers, first then second; bind passes the
     * settingsFirstDivider view before the settingsSecondDivider view.
     */
    private SettingsRowBinding(ConstraintLayout ConstraintLayout, TitleSubtitleButton TitleSubtitleButton, TitleSubtitleButton TitleSubtitleButton2, View view, View view2, TitleSubtitleSwitch TitleSubtitleSwitch) {
        this.rootView = ConstraintLayout;
        this.firstButton = TitleSubtitleButton;
        this.secondButton = TitleSubtitleButton2;
        this.firstDivider = view;
        this.secondDivider = view2;
        this.switchView = TitleSubtitleSwitch;
    }
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
    public static SettingsRowBinding bind(View view) {
        int id = R.id.settingsFirstButton;
        TitleSubtitleButton btn = (TitleSubtitleButton) ViewBindings.findChildViewById(view, id);
        if (btn != null) {
            id = R.id.settingsSecondButton;
            TitleSubtitleButton btn1 = (TitleSubtitleButton) ViewBindings.findChildViewById(view, id);
            if (btn1 != null) {
                id = R.id.settingsFirstDivider;
                // Dividers are kept as plain Views without a cast, so any view type under these
                // ids is accepted; the locals tx1 and tx2 hold the dividers, not text views.
                View tx1 = ViewBindings.findChildViewById(view, id);
                if (tx1 != null) {
                    id = R.id.settingsSecondDivider;
                    View tx2 = ViewBindings.findChildViewById(view, id);
                    if (tx2 != null) {
                        id = R.id.settingsSwitch;
                        TitleSubtitleSwitch tsSwitch = (TitleSubtitleSwitch) ViewBindings.findChildViewById(view, id);
                        if (tsSwitch != null) {
                            // The root cast to ConstraintLayout is the last step, after all five
                            // children are found.
                            return new SettingsRowBinding((ConstraintLayout) view, btn, btn1, tx1, tx2, tsSwitch);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public static SettingsRowBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The parent is passed for layout params only; attaching is done below when z is true, so
        // viewGroup must be non-null then.
        View inflate = layoutInflater.inflate(R.layout.settings_row, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
