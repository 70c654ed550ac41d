/*
 * Finds and holds the seven child views of the failure layout under its LinearLayout root, so
 * callers reach them as typed fields. inflate builds the layout detached from the parent, adds it
 * afterwards only when asked, then hands the root to bind. bind looks up each id in order and
 * casts the found views to the field types.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.MaximaErrorView;

/**
 * Holds the views of view_failure (the body of FailureCustomView): the error art, header, title and message texts,
 * and the retry, cancel and close buttons.
 */
public final class FailureViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final MaximaErrorView errorView;
  @NonNull public final TextView headerText;
  @NonNull public final TextView titleText;
  @NonNull public final TextView messageText;
  @NonNull public final Button retryButton;
  @NonNull public final Button cancelButton;
  @NonNull public final Button closeButton;

  private FailureViewBinding(@NonNull LinearLayout rootView, @NonNull MaximaErrorView errorView,
      @NonNull TextView headerText, @NonNull TextView titleText, @NonNull TextView messageText,
      @NonNull Button retryButton, @NonNull Button cancelButton, @NonNull Button closeButton) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.headerText = headerText;
    this.titleText = titleText;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FailureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false and then calling addView gives the same attached result as inflating with
    // attachToParent, while bind still receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.view_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FailureViewBinding bind(@NonNull View rootView) {
    // The order of ids matches the casts below: index 0 is the error view, 1 to 3 are the texts,
    // and 4 to 6 are the buttons.
    int[] ids = {R.id.errorView, R.id.headerText, R.id.titleText, R.id.messageText, R.id.retryButton,
        R.id.cancelButton, R.id.closeButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // The first missing id stops the loop, and its resource name goes into the
      // NullPointerException message.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FailureViewBinding((LinearLayout) rootView, (MaximaErrorView) views[0], (TextView) views[1],
        (TextView) views[2], (TextView) views[3], (Button) views[4], (Button) views[5], (Button) views[6]);
  }
}
