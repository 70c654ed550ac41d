/*
 * Binds a row holding a title text, a Material switch and a subtitle text to typed fields. It
 * looks up the same three IDs, in the same order, as ToggleItemBinding, so one view can be wrapped
 * by either class. bind throws a NullPointerException naming the first absent ID and builds the
 * instance only after all three are found.
 */
package app.ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

/** @noinspection all */
public final class ToggleRowBinding {
    /**
     * Kept as a plain View with no cast, so the root may be any view type as long as the three
     * children are found under it.
     */
    private final View rootView;

    public final AppTextView titleText;

    public final SwitchMaterial toggle;

    public final AppTextView subtitleText;

    private ToggleRowBinding(View rootView, AppTextView titleText, SwitchMaterial toggle,
            AppTextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.toggle = toggle;
        this.subtitleText = subtitleText;
    }

    public static ToggleRowBinding bind(View rootView) {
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
            // Reached only when every lookup succeeded, so the result never holds a null view.
            return new ToggleRowBinding(rootView, titleText, toggle, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
