/*
 * Gives typed access to a label-plus-divider row inflated from LayoutIds.dividerText. bind finds
 * the label text and the MaterialDivider under ResourceIds ids, and the ConstraintLayout root
 * holds both.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.divider.MaterialDivider;

import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class DividerTextBinding {
  private final ConstraintLayout root;

  public final TextView labelText;

  public final MaterialDivider divider;

  private DividerTextBinding(ConstraintLayout root, TextView labelText,
      MaterialDivider divider) {
    this.root = root;
    this.labelText = labelText;
    this.divider = divider;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Convenience form with no parent: the row is inflated without parent layout params and is not
   * attached.
   */
  public static DividerTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DividerTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params. When attachToParent is true, addView
    // then requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.dividerText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DividerTextBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The label is checked before the divider. If both are missing, the exception names only
    // dividerLabel, because the first break ends the block.
    missingId: {
      id = ResourceIds.dividerLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after both children are found. A root of another type
      // throws ClassCastException instead.
      return new DividerTextBinding((ConstraintLayout) rootView, labelText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
