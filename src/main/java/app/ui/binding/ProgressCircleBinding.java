/*
 * Wraps a FrameLayout root around one required circle stroke child. bind is the only entry point,
 * so the caller supplies an already built tree. A missing child throws a NullPointerException
 * carrying its resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/**
 * Binds maxima_progress_bar, merged into MaximaProgressBar: the root is that FrameLayout and
 * circleStroke is the outline behind the spinner.
 */
public final class ProgressCircleBinding {
    private final FrameLayout rootView;

    public final View circleStroke;

    private ProgressCircleBinding(FrameLayout rootView, View circleStroke) {
        this.rootView = rootView;
        this.circleStroke = circleStroke;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ProgressCircleBinding bind(View rootView) {
        int id = R.id.circle_stroke;
        View circleStroke = ViewBindings.findChildViewById(rootView, id);
        if (circleStroke == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast follows the lookup, so a root that is not a FrameLayout fails with
        // ClassCastException.
        return new ProgressCircleBinding((FrameLayout) rootView, circleStroke);
    }
}
