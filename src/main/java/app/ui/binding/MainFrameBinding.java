/*
 * Binds an already inflated ConstraintLayout holding a FrameLayout container and a TopBar, with
 * ids from ResourceIds; it has no inflate method and no root getter, so the root is reached
 * through the public contentLayout field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.main.TopBar;

public final class MainFrameBinding {
    private final ConstraintLayout rootView;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameView;
    public final TopBar topBar;
    private MainFrameBinding(ConstraintLayout ConstraintLayout, ConstraintLayout ConstraintLayout2, FrameLayout FrameLayout, TopBar TopBar) {
        this.rootView = ConstraintLayout;
        this.contentLayout = ConstraintLayout2;
        this.frameView = FrameLayout;
        this.topBar = TopBar;
    }
    public static MainFrameBinding bind(View view) {
        // Cast first, before any lookup; the same root object is stored as both rootView and
        // contentLayout.
        ConstraintLayout root = (ConstraintLayout) view;
        int id = ResourceIds.mainFrameContainer;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = ResourceIds.mainTopBar;
            TopBar top = (TopBar) ViewBindings.findChildViewById(view, id);
            if (top != null) {
                return new MainFrameBinding(root, root, container, top);
            }
        }
        // Names mainFrameContainer if the container is missing, otherwise mainTopBar, since the
        // second lookup only runs once the first succeeds.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
