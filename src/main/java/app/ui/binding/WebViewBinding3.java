/*
 * Gives typed access to the coupon-rules screen built from R.layout.controller_coupon_rules: a
 * LinearLayout root holding a back button and a CustomWebView. bind finds both children in that
 * order and throws for the first one missing. It does not load a page or configure the web view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.utils.CustomWebView;

public final class WebViewBinding3 {
  private final LinearLayout root;

  public final ImageButton backBtn;

  public final CustomWebView webView;

  private WebViewBinding3(LinearLayout root, ImageButton backBtn,
      CustomWebView webView) {
    this.root = root;
    this.backBtn = backBtn;
    this.webView = webView;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent and no attaching, the root is created without parent layout params and
   * stays detached.
   */
  public static WebViewBinding3 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WebViewBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps its layout params. A null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.controller_coupon_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static WebViewBinding3 bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // R.id.backButton is shared with other layouts. The search only looks under this rootView,
      // so this binding always gets its own button.
      id = R.id.backButton;
      ImageButton backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.webView;
      CustomWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only when both children are found. A root of another type
      // throws ClassCastException instead.
      return new WebViewBinding3((LinearLayout) rootView, backBtn, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
