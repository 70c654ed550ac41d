/*
 * Binds an action button, a LinearLayout content area, a title text and a WebView from a layout
 * with a ConstraintLayout root. inflate inflates R.layout.fragment_sg_terms unattached, adds it to
 * the parent if asked, and calls bind. bind resolves the four ids from R.id in order and either
 * builds the holder or throws with the resource name of the first missing one.
 */
package app.ui.binding;

import lt.telrimex.app.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;


public final class ResultBinding {
  /**
   * Obtained by casting the view passed to bind once all four children are found, and exposed
   * through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Looked up last, so its absence is reported only when the other three views exist.
   */
  @NonNull
  public final WebView webView;

  /**
   * Parameter order matches the field order and the argument list in bind; keep all three in step
   * when adding a view.
   */
  private ResultBinding(@NonNull ConstraintLayout rootView, @NonNull Button actionButton,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.webView = webView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root for bind; parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_sg_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.actionButton;
      // A view under R.id.actionButton that is not a Button fails with ClassCastException at this
      // typed assignment, not with the missing-view exception below.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new ResultBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          titleView, webView);
    }
    // Example: in a layout lacking both titleView and webView, the message names titleView,
    // because the block exits at the third lookup and the fourth never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
