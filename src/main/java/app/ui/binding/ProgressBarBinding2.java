/*
 * Binds the small_progress_bar layout, whose root is itself the progress bar. bind does no child
 * lookups: it casts the root and stores that same object as both rootView and progressBar. A root
 * of any other type therefore fails with a ClassCastException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.MaximaSmallProgressBar;

public final class ProgressBarBinding2 {
  @NonNull
  private final MaximaSmallProgressBar rootView;

  @NonNull
  public final MaximaSmallProgressBar progressBar;

  private ProgressBarBinding2(@NonNull MaximaSmallProgressBar rootView,
      @NonNull MaximaSmallProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @NonNull
  public MaximaSmallProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBarBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.small_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBarBinding2 bind(@NonNull View rootView) {
    // Guarded by hand because the annotation does not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The progress bar field is the root view itself, not a child found by id.
    MaximaSmallProgressBar progressBar = (MaximaSmallProgressBar) rootView;

    return new ProgressBarBinding2((MaximaSmallProgressBar) rootView, progressBar);
  }
}
