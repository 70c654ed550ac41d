/*
 * Holds a radio button and two AppTextViews that the view_radio_option layout places directly into
 * a caller-supplied parent, so the stored root is that parent rather than a view of its own. There
 * is no getRoot, and inflate always attaches and requires a non-null parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;
import androidx.viewbinding.ViewBindings;

public final class RadioOptionBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final AppTextView subtitleText;

  @NonNull
  public final AppTextView titleText;

  private RadioOptionBinding(@NonNull View rootView, @NonNull RadioButton radioButton,
      @NonNull AppTextView subtitleText, @NonNull AppTextView titleText) {
    this.rootView = rootView;
    this.radioButton = radioButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @NonNull
  public static RadioOptionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, so bind must search parent,
    // not a separately returned view.
    inflater.inflate(R.layout.view_radio_option, parent);
    return bind(parent);
  }

  @NonNull
  public static RadioOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.option_subtitle;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is stored without a cast, so a view of any type that contains the three ids can
      // be bound.
      return new RadioOptionBinding(rootView, radioButton, subtitleText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
