/*
 * Binds a layout whose only view is a RecyclerView root. inflate builds
 * ColorIds.recyclerListLayout, and bind casts that root and stores it as both root and list; no
 * child lookup takes place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.ColorIds;

/**
 * View binding for {@link ColorIds#recyclerListLayout}.
 */
public final class RecyclerListBinding {
    @NonNull
    private final RecyclerView root;

    @NonNull
    public final RecyclerView list;

    private RecyclerListBinding(@NonNull RecyclerView root, @NonNull RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ColorIds.recyclerListLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // This explicit check is kept because @NonNull is not enforced at run time for callers.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other class throws ClassCastException here.
        RecyclerView list = (RecyclerView) rootView;

        return new RecyclerListBinding(list, list);
    }
}
