/*
 * Gives typed access to a constraint-layout root and its two children. It fails fast with the
 * resource name of the first child it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.TopBar;

/**
 * Binds main_frame for BaseTopBarFragment: controllerRoot is the root itself, mainContainer takes
 * the screen's content below topBar. There is no inflate method; the caller passes the root.
 */
public final class MainFrameBinding2 {
    private final ConstraintLayout rootView;
    public final ConstraintLayout controllerRoot;
    public final FrameLayout mainContainer;
    public final TopBar topBar;
    private MainFrameBinding2(ConstraintLayout rootView, ConstraintLayout controllerRoot, FrameLayout mainContainer, TopBar topBar) {
        this.rootView = rootView;
        this.controllerRoot = controllerRoot;
        this.mainContainer = mainContainer;
        this.topBar = topBar;
    }
    public ConstraintLayout getRoot() {
        return rootView;
    }
    public static MainFrameBinding2 bind(View view) {
        // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
        // ClassCastException even when both children exist.
        ConstraintLayout root = (ConstraintLayout) view;
        // id is reassigned before each lookup, so the throw below reports main_container when that
        // view is absent, and top_bar otherwise.
        int id = R.id.main_container;
        FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = R.id.top_bar;
            TopBar top = (TopBar) ViewBindings.findChildViewById(view, id);
            if (top != null) {
                // root is passed twice, so getRoot and controllerRoot return the same view.
                return new MainFrameBinding2(root, root, container, top);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
