/*
 * Gives typed access to the check-box row: inflate builds R.layout.check_box_row and hands the
 * root to bind. bind resolves a CheckBox and an included label-group view, binds that included
 * view through LabelGroupBinding.bind, and then wraps everything around the ConstraintLayout root.
 * The lookups run in a fixed order, so the first child that is absent stops construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

public final class CheckBoxBinding {
  private final ConstraintLayout root;

  public final CheckBox checkBox;

  public final LabelGroupBinding includedLayout;

  private CheckBoxBinding(ConstraintLayout root, CheckBox checkBox,
      LabelGroupBinding includedLayout) {
    this.root = root;
    this.checkBox = checkBox;
    this.includedLayout = includedLayout;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static CheckBoxBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.check_box_row, parent, false);
    // addView runs only after an inflate that did not attach, so the view is added exactly once; a
    // null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckBoxBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that was not
    // found. For example, if check_box exists but check_box_label_group does not, the exception
    // names check_box_label_group.
    missingId: {
      id = R.id.check_box;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.check_box_label_group;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included layout is bound only after its own lookup succeeds, so LabelGroupBinding.bind
      // never receives null from this method.
      LabelGroupBinding binding_includedLayout = LabelGroupBinding.bind(includedLayout);

      return new CheckBoxBinding((ConstraintLayout) rootView, checkBox, binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
