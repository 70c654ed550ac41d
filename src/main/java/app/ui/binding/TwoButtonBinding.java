/*
 * Binds the two_button layout, two ImageTextButtons each paired with a TextView, after inflating
 * it straight into a caller-supplied parent. inflate always attaches and then binds the parent
 * itself. So rootView is the parent, and the lookups search the views that were just added to it.
 * A missing child stops bind with a NullPointerException naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.ImageTextButton;

public final class TwoButtonBinding {
  /**
   * Typed as View rather than a layout class because it is whatever view bind received. Through
   * inflate, that is the parent ViewGroup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageTextButton firstButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final ImageTextButton secondButton;

  @NonNull
  public final TextView secondText;

  private TwoButtonBinding(@NonNull View rootView, @NonNull ImageTextButton firstButton,
      @NonNull TextView firstText, @NonNull LinearLayout layout,
      @NonNull ImageTextButton secondButton, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.layout = layout;
    this.secondButton = secondButton;
    this.secondText = secondText;
  }

  @NonNull
  public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always inflated into parent. The exception carries
    // the message parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With attachToRoot true, the inflated views join parent directly, so bind is given parent and
    // searches it for the new views.
    inflater.inflate(R.layout.two_button, parent, true);
    return bind(parent);
  }

  @NonNull
  public static TwoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_first;
      ImageTextButton firstButton = (ImageTextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      // The first_layout view fills the layout field.
      id = R.id.first_layout;
      LinearLayout firstLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.button_second;
      ImageTextButton secondButton = (ImageTextButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TwoButtonBinding(rootView, firstButton, firstText, firstLayout, secondButton,
          secondText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
