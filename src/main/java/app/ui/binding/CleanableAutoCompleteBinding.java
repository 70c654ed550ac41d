/*
 * Binds an already inflated layout to its icon and autocomplete input. It builds the holder only
 * when both children are found by id; otherwise it throws, naming the first id that was missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppAutoCompleteTextView;

public final class CleanableAutoCompleteBinding {
  private final FrameLayout root;

  public final ImageView icon;

  public final AppAutoCompleteTextView input;

  private CleanableAutoCompleteBinding(FrameLayout root, ImageView icon, AppAutoCompleteTextView input) {
    this.root = root;
    this.icon = icon;
    this.input = input;
  }

  public static CleanableAutoCompleteBinding bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.auto_complete_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.auto_complete_input;
      AppAutoCompleteTextView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a root that is not a FrameLayout fails here
      // with ClassCastException.
      return new CleanableAutoCompleteBinding((FrameLayout) rootView, icon, input);
    }
    // getResourceName turns the numeric id into its full name, such as
    // package:id/auto_complete_input, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
