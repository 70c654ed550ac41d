/*
 * Binds a row holding a title text, a Material switch and a subtitle text, found by ID under a
 * root kept as a plain View. bind checks the title, the switch and the subtitle in that order and
 * throws a NullPointerException naming the first absent ID. There is no inflate or getRoot, so
 * callers supply the inflated view themselves.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

/** @noinspection all */
public final class ToggleItemBinding {
    /**
     * Stored as View with no cast, so bind accepts any root type that contains the three IDs.
     */
    private final View rootView;

    public final AppTextView titleText;

    public final SwitchMaterial toggle;

    public final AppTextView subtitleText;

    private ToggleItemBinding(View rootView, AppTextView titleText, SwitchMaterial toggle,
            AppTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toggle = toggle;
        this.subtitleText = subtitleText;
    }

    public static ToggleItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.toggle_title_text;
            AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.toggle_switch;
            SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }
            id = R.id.toggle_subtitle_text;
            AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            // Reached only when all three children are found, so each view field of the result is
            // non-null.
            return new ToggleItemBinding(rootView, titleText, toggle, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
