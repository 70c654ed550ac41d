/*
 * Inflates the shops list layout and wraps its FrameLayout root and its one RecyclerView. The
 * lookup happens inline in inflate and there is no bind method, so only a freshly inflated tree
 * can be wrapped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;

/**
 * Binds the shops list layout: one list filling the screen.
 */
public final class RecyclerBinding3 {
  private final FrameLayout rootView;

  public final RecyclerView list;

  private RecyclerBinding3(FrameLayout rootView, RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static RecyclerBinding3 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shops_list, parent, false);
    // attachToParent set to true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The list is checked after any attaching, so with attachToParent set to true a missing list
    // throws while the root is already in parent.
    RecyclerView list = ViewBindings.findChildViewById(root, R.id.shopsList);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.shopsList)));
    }
    return new RecyclerBinding3((FrameLayout) root, list);
  }
}
