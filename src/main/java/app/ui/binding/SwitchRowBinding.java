/*
 * Gives typed access to a label-and-switch row inflated from LayoutIds.switchRow. bind finds a
 * TextView label and a SwitchMaterial under ResourceIds ids and wraps them with the
 * ConstraintLayout root. It stores the switch without reading or setting its checked state or
 * listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;

public final class SwitchRowBinding {
  private final ConstraintLayout root;

  public final TextView labelText;

  public final SwitchMaterial toggleSwitch;

  private SwitchRowBinding(ConstraintLayout root, TextView labelText,
      SwitchMaterial toggleSwitch) {
    this.root = root;
    this.labelText = labelText;
    this.toggleSwitch = toggleSwitch;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static SwitchRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; addView does the attaching and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SwitchRowBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The label is searched before the switch. If both are missing, only switchLabel is named,
    // because id still holds it when the first break leaves the block.
    missingId: {
      id = ResourceIds.switchLabel;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.switchToggle;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after both lookups succeed. A root of another type throws
      // ClassCastException.
      return new SwitchRowBinding((ConstraintLayout) rootView, labelText, toggleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
