/*
 * Binds the plain_text layout, whose root is itself an AppTextView. inflate creates it detached,
 * adds it to parent only when attachToParent is true, and passes it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

/**
 * AppTextView
 *
 * This layout file contains only AppTextView
 */
public final class PlainTextBinding {
  @NonNull
  private final AppTextView rootView;

  @NonNull
  public final AppTextView text;

  private PlainTextBinding(@NonNull AppTextView rootView, @NonNull AppTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @NonNull
  public AppTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PlainTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.plain_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlainTextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: text and the root are the same object, and a root of any other type
    // fails this cast with ClassCastException.
    AppTextView text = (AppTextView) rootView;

    return new PlainTextBinding((AppTextView) rootView, text);
  }
}
