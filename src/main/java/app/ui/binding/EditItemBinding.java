package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.ColorIds;
import lt.telrimex.app.ResourceIds;

/**
 * Binds an editable row whose root is itself a SwipeRevealLayout. All ten child views must be
 * present before the binding exists.
 */
public final class EditItemBinding {
  private final SwipeRevealLayout rootView;

  public final ConstraintLayout content;

  public final FrameLayout leading;

  public final TextInputEditText input;

  public final FrameLayout trailing;

  public final TextInputLayout inputLayout;

  public final Barrier barrier;

  public final CheckBox checkBox;

  public final TextView primaryText;

  public final TextView secondaryText;

  /**
   * The same object as getRoot(), not a separate child view.
   */
  public final SwipeRevealLayout swipeLayout;

  public final MaterialDivider divider;

  private EditItemBinding(SwipeRevealLayout rootView,
      ConstraintLayout content, FrameLayout leading,
      TextInputEditText input, FrameLayout trailing,
      TextInputLayout inputLayout, Barrier barrier,
      CheckBox checkBox, TextView primaryText,
      TextView secondaryText, SwipeRevealLayout swipeLayout,
      MaterialDivider divider) {
    this.rootView = rootView;
    this.content = content;
    this.leading = leading;
    this.input = input;
    this.trailing = trailing;
    this.inputLayout = inputLayout;
    this.barrier = barrier;
    this.checkBox = checkBox;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.swipeLayout = swipeLayout;
    this.divider = divider;
  }

  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes are ignored and nothing is attached.
   */
  public static EditItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.editItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EditItemBinding bind(View rootView) {
    // A missing view breaks out to the error after the block.
    int id;
    missingId: {
      id = ResourceIds.editItemContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Shares the swipeLeading and swipeContent ids with SwipeItemBinding. Here swipeContent is
      // bound as the FrameLayout named trailing, so the view with that id must be a FrameLayout in
      // this layout.
      id = ResourceIds.swipeLeading;
      FrameLayout leading = ViewBindings.findChildViewById(rootView, id);
      if (leading == null) {
        break missingId;
      }

      id = ResourceIds.editItemInput;
      TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = ResourceIds.swipeContent;
      FrameLayout trailing = ViewBindings.findChildViewById(rootView, id);
      if (trailing == null) {
        break missingId;
      }

      id = ResourceIds.editItemInputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // A Barrier is a ConstraintLayout helper, yet it must still be present with this id.
      id = ResourceIds.editItemBarrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = ResourceIds.editItemCheckBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = ResourceIds.editItemPrimaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.editItemSecondaryText;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root cast sits between lookups. If the root is not a SwipeRevealLayout, the
      // ClassCastException comes before a missing divider could be reported.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = ResourceIds.editItemDivider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new EditItemBinding((SwipeRevealLayout) rootView, content, leading, input, trailing,
          inputLayout, barrier, checkBox, primaryText, secondaryText, swipeLayout, divider);
    }
    // Only the first missing id is named. Restoring that view may expose the next missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
