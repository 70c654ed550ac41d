/*
 * Gives typed access to the code-confirmation screen built from R.layout.controller_code_confirm,
 * whose root is a ScrollView. bind resolves a back button, a message text, a subtitle text, a
 * PinView, a resend text and a timer text in that order. It stores the references without
 * configuring them, so entering the code and running the resend timer are handled by the code that
 * uses the binding.
 */
package app.ui.binding;

import lt.telrimex.app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.chaos.view.PinView;


public final class PinCodeBinding3 {
  private final ScrollView root;

  public final ImageButton backButton;

  public final TextView messageText;

  public final TextView subtitleText;

  public final PinView pinView;

  public final TextView resendText;

  public final TextView timerText;

  /**
   * The parameter names differ from the fields: backBtn goes to backButton, subMessageTxt to
   * subtitleText and resendTimerTxt to timerText. Arguments are matched only by position, so the
   * call in bind must keep the same order.
   */
  private PinCodeBinding3(ScrollView root, ImageButton backBtn,
      TextView messageTxt, TextView subMessageTxt, PinView pinView,
      TextView resendTxt, TextView resendTimerTxt) {
    this.root = root;
    this.backButton = backBtn;
    this.messageText = messageTxt;
    this.subtitleText = subMessageTxt;
    this.pinView = pinView;
    this.resendText = resendTxt;
    this.timerText = resendTimerTxt;
  }

  public ScrollView getRoot() {
    return root;
  }

  public static PinCodeBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching keeps parent layout params. The separate addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.controller_code_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PinCodeBinding3 bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each lookup assigns id first, so a break leaves id naming the child that was absent. For
    // example, if pinView is missing, the message names pinView and the resend texts are never
    // searched.
    missingId: {
      // R.id.backButton is also used by other layouts. The search is limited to this rootView, so
      // the shared id cannot pick up a view from another screen.
      id = R.id.backButton;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageTxt = ViewBindings.findChildViewById(rootView, id);
      if (messageTxt == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (subMessageTxt == null) {
        break missingId;
      }

      id = R.id.pinView;
      PinView pinView = ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = R.id.resendText;
      TextView resendTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendTxt == null) {
        break missingId;
      }

      id = R.id.timerText;
      TextView resendTimerTxt = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerTxt == null) {
        break missingId;
      }

      // The ScrollView cast happens only after all six lookups succeed. A root of another type
      // throws ClassCastException here.
      return new PinCodeBinding3((ScrollView) rootView, backBtn, messageTxt, subMessageTxt, pinView,
          resendTxt, resendTimerTxt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
