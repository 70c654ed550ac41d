/*
 * Wraps the success layout R.layout.success_view: inflate builds it and bind finds the single
 * SuccessCustomView child inside the ConstraintLayout root. With only one child, bind checks it
 * directly instead of using a labeled block, and it throws if that child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.result.success.SuccessCustomView;

public final class SuccessViewBinding {
  private final ConstraintLayout root;

  public final SuccessCustomView successView;

  private SuccessViewBinding(ConstraintLayout root,
      SuccessCustomView successView) {
    this.root = root;
    this.successView = successView;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static SuccessViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so that addView below attaches it at most once; a
    // null parent with attachToParent true throws there.
    View root = inflater.inflate(R.layout.success_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SuccessViewBinding bind(View rootView) {
    // Fails with the resource name when the required child is missing.
    int id = R.id.successView;
    SuccessCustomView successView = ViewBindings.findChildViewById(rootView, id);
    if (successView == null) {
      // The numeric id becomes its package:id/successView name, so the message reads as a resource
      // name rather than an integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast runs after the lookup succeeds. A root that is not a ConstraintLayout throws
    // ClassCastException.
    return new SuccessViewBinding((ConstraintLayout) rootView, successView);
  }
}
