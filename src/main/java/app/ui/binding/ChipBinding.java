/*
 * Treats a layout whose root is itself a Material Chip as a binding with no children to resolve.
 * inflate creates it from R.layout.chip, and bind only checks and casts the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.chip.Chip;

import lt.telrimex.app.R;

/** @noinspection all */
public final class ChipBinding {
    private final Chip rootView;

    private ChipBinding(Chip rootView) {
        this.rootView = rootView;
    }

    public Chip getRoot() {
        return rootView;
    }

    public static ChipBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.chip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChipBinding bind(View rootView) {
        // Only null is rejected here; a non-null view that is not a Chip fails with
        // ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ChipBinding((Chip) rootView);
    }
}
