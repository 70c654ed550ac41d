/*
 * Binds a LinearLayout holding two AppTextViews. inflate creates the layout from its resource
 * unattached, adds it to parent when requested and calls bind. bind finds the first text, then the
 * second, and builds the binding when both are present; otherwise it throws a NullPointerException
 * naming the id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class TextPairBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppTextView firstText;

  @NonNull
  public final AppTextView secondText;

  private TextPairBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppTextView firstText, @NonNull final AppTextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is deferred to addView so that the returned view is the inflated LinearLayout that
    // bind casts; parent only contributes layout parameters.
    final var root = inflater.inflate(lt.telrimex.app.R.layout.currency_text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // If firstText is absent, the second lookup is skipped, so only one missing id is reported per
    // call even when both are gone.
    missingId: {
      id = lt.telrimex.app.R.id.firstText;
      final var firstText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = lt.telrimex.app.R.id.secondText;
      final var secondText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      return new TextPairBinding((LinearLayout) rootView, firstText, secondText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
