/*
 * Binds the progress_bar layout's two children, a MaximaProgressBar and an AppTextView label,
 * under a LinearLayout root. inflate builds the tree and calls bind, which looks up progress_bar
 * and then progress_text, throwing a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import lt.telrimex.aciu.common.ui.main.MaximaProgressBar;

public final class ProgressBarBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaximaProgressBar progressBar;

  @NonNull
  public final AppTextView text;

  private ProgressBarBinding(@NonNull LinearLayout rootView,
      @NonNull MaximaProgressBar progressBar, @NonNull AppTextView text) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.text = text;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true the root is added with
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break from this block leaves the failed ID available
    // for the message below.
    missingId: {
      id = R.id.progress_bar;
      MaximaProgressBar progressBar = (MaximaProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      AppTextView text = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ProgressBarBinding((LinearLayout) rootView, progressBar, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
