/*
 * Wraps the drawee_icon layout, whose LinearLayout root holds one WrapContentDraweeView with ID
 * draweeView. inflate() creates the layout and bind() finds that single child, then casts the
 * root. If the child is absent, bind() throws a NullPointerException naming the ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView;

/**
 * Bound layout: drawee host.
 */
public final class DraweeBinding2 {

    private final LinearLayout rootView;

    /**
     * Never null in a built binding, because bind() throws before constructing when the lookup
     * fails.
     */
    @NonNull public final WrapContentDraweeView draweeView;

    private DraweeBinding2(
            @NonNull LinearLayout rootView,
            @NonNull WrapContentDraweeView draweeView) {
        this.rootView = rootView;
        this.draweeView = draweeView;
    }

    @NonNull
    public static DraweeBinding2 bind(@NonNull View rootView) {
        int id;
        id = R.id.draweeView;
        // A single lookup needs no labelled block; the missing case throws at once with the
        // resource name of draweeView.
        WrapContentDraweeView draweeView = (WrapContentDraweeView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (draweeView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root cast happens after the lookup, so a root that is not a LinearLayout but holds
        // draweeView fails here with ClassCastException.
        return new DraweeBinding2(
                (LinearLayout) rootView,
                draweeView);
    }

    @NonNull
    public static DraweeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // parent, if given, only supplies layout params because attachToRoot is false. With attach
        // true, parent must be non-null.
        View view = inflater.inflate(R.layout.drawee_icon, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
