/*
 * Binds the controller_pin_screen layout, whose root must be a ScrollView. bind looks up eight
 * child views in a fixed order, reuses the root itself as the scrollView field, and stores
 * everything in an instance with fields that never change. A missing view ends binding with an
 * exception naming its ID. A root that is not a ScrollView fails with ClassCastException once the
 * first three lookups have succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chaos.view.PinView;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class PinScreenBinding {
  /**
   * The same object as scrollView, reached through getRoot.
   */
  private final ScrollView rootView;

  public final ImageButton backButton;

  public final ImageView logo;

  public final TextView titleText;

  public final ScrollView scrollView;

  public final PinView pinView;

  public final TextView errorText;

  public final AppTextView hint;

  public final LinearLayout buttonRow;

  public final AppTextView footerText;

  private PinScreenBinding(ScrollView rootView, ImageButton backButton,
      ImageView logo, TextView titleText, ScrollView scrollView,
      PinView pinView, TextView errorText, AppTextView hint,
      LinearLayout buttonRow, AppTextView footerText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.logo = logo;
    this.titleText = titleText;
    this.scrollView = scrollView;
    this.pinView = pinView;
    this.errorText = errorText;
    this.hint = hint;
    this.buttonRow = buttonRow;
    this.footerText = footerText;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static PinScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that bind receives the layout root;
    // attachToParent true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.controller_pin_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PinScreenBinding bind(View rootView) {
    // A missing view breaks out to the error after the block.
    int id;
    missingId: {
      id = R.id.pinBackButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.pinLogo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.pinTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root doubles as scrollView. Because it is cast here, between the title and pin
      // lookups, a wrong root type is reported before pinView, pinErrorText and the later IDs are
      // checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.pinView;
      // The result must be a PinView; a view of another class under pinView throws
      // ClassCastException on this assignment.
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.pinErrorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.pinHint;
      AppTextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.pinButtonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = R.id.pinFooterText;
      AppTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // This cast repeats the one above and cannot fail once that one has passed.
      return new PinScreenBinding((ScrollView) rootView, backButton, logo, titleText, scrollView,
          pinView, errorText, hint, buttonRow, footerText);
    }
    // For example, if pinHint is missing, the message names pinHint even when pinButtonRow and
    // pinFooterText are also missing, since lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
