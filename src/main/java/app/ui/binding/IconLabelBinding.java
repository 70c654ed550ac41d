/*
 * Wraps the four views of the icon_label layout so callers reach them through typed fields instead
 * of repeated id lookups. inflate adds the layout's views straight into the given parent. It then
 * hands that same parent to bind, so the parent becomes the root this binding holds. bind checks
 * each required id in a fixed order and throws on the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lt.telrimex.app.R;

import androidx.viewbinding.ViewBindings;
public final class IconLabelBinding {
  @NonNull
  public final ImageView firstIconView;

  @NonNull
  public final TextView label;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ImageView secondIconView;

  @NonNull
  private final View rootView;

  private IconLabelBinding(@NonNull View rootView, @NonNull ImageView firstIconView,
      @NonNull ImageView secondIconView, @NonNull FrameLayout layout, @NonNull TextView label) {
    this.rootView = rootView;
    this.firstIconView = firstIconView;
    this.label = label;
    this.layout = layout;
    this.secondIconView = secondIconView;
  }

  @NonNull
  public static IconLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the @NonNull annotation does not stop a null at run time; without
    // this the failure would surface later inside the inflater with a less direct message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind is given
    // parent rather than the inflater's return value.
    inflater.inflate(R.layout.icon_label, parent);
    return bind(parent);
  }

  @NonNull
  public static IconLabelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still names the
    // view that was missing.
    missingId: {
      id = R.id.first_icon_view;
      ImageView firstIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstIconView == null) {
        break missingId;
      }

      id = R.id.second_icon_view;
      ImageView secondIconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondIconView == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new IconLabelBinding(rootView, firstIconView, secondIconView, layout, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
