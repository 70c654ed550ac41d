/*
 * Gives typed access to the ConstraintLayout root of a layout that binds no children, either by
 * inflating the layout or by wrapping an existing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.app.R;

/**
 * Holds only the root of R.layout.constraint_root. No child views are looked up.
 */
public final class ConstraintRootBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  private ConstraintRootBinding(@NonNull final ConstraintLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ConstraintRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates with attach set to false so the layout's own root comes back. A true attachToParent
    // then adds that root by hand and needs a non-null parent.
    final View root = inflater.inflate(R.layout.constraint_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRootBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException when the view is not a ConstraintLayout.
    return new ConstraintRootBinding((ConstraintLayout) rootView);
  }
}
