/*
 * Exposes the included_dialog_recycler layout: a close button, an action button, a RecyclerView
 * and a divider under a ConstraintLayout root. inflate creates the view detached and optionally
 * adds it to parent before calling bind. bind resolves the four children in order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.R;
import androidx.viewbinding.ViewBindings;

public final class RecyclerBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final ImageButton closeButton;

  /**
   * The divider is typed as a plain View and looked up under R.id.divider2, so any view type with
   * that id satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recycler;

  private RecyclerBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageButton closeButton,
      @NonNull Button actionButton, @NonNull RecyclerView recycler, @NonNull View divider) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.recycler = recycler;
    this.divider = divider;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_dialog_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // This lookup uses dialog_action_button, so renaming that id in the layout requires changing
      // it here.
      id = R.id.dialog_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new RecyclerBinding2((ConstraintLayout) rootView, closeButton, actionButton, recycler,
          divider);
    }
    // If, say, recycler is missing, id still equals R.id.recycler here, and its resource name
    // completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
