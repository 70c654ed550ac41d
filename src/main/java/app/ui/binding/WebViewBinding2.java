/*
 * Binds a ConstraintLayout screen built around a CustomWebView, with a back Button, a close
 * ImageButton, a title TextView and a content LinearLayout. Both inflate overloads create the root
 * unattached and then reach bind; the longer one also adds it to parent on request. bind resolves
 * the five children in order and builds the binding only if all exist. The first failure becomes a
 * NullPointerException naming its resource, and getRoot returns the root for callers to place.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.aciu.common.utils.CustomWebView;

public final class WebViewBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final CustomWebView webView;

  private WebViewBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final Button backButton, @NonNull final LinearLayout contentLayout,
      @NonNull final ImageButton closeButton, @NonNull final TextView titleText,
      @NonNull final CustomWebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentLayout = contentLayout;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // The one-argument form uses no parent and no attachment, so the root gets no layout
    // parameters from a container and the caller must add getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the inflated root as the returned view so that the ConstraintLayout cast in bind
    // holds; parent is only consulted for layout parameters.
    final var root = inflater.inflate(lt.telrimex.app.LayoutIds.webViewScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding2 bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Because id is updated before each find, a break leaves the failing id behind. If backButton
    // and contentLayout resolve but closeButton does not, the message names the closeButton
    // resource and the title and web view lookups are skipped.
    missingId: {
      id = lt.telrimex.app.ResourceIds.backButton;
      final var backButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.contentLayout;
      final var contentLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.closeButton;
      final var closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.titleText;
      final var titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.webView;
      final var webView = (CustomWebView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new WebViewBinding2((ConstraintLayout) rootView, backButton, contentLayout,
          closeButton, titleText, webView);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
