/*
 * Binds a PIN entry screen rooted in a ConstraintLayout: a header icon, a header title and
 * subtitle, a close ImageButton, a PinView, and hint and error AppTextViews. inflate builds the
 * root unattached, optionally adds it to the parent, and passes it to bind. bind resolves the
 * seven children in a fixed order and stores them in public final fields. The first missing child
 * aborts the chain with a NullPointerException naming its resource, and getRoot returns the root
 * for placement in a hierarchy.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class PinCodeBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final AppTextView errorText;

  @NonNull
  public final AppTextView hintText;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppTextView nameText;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final TextView statusText;

  private PinCodeBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView iconView, @NonNull final TextView statusText,
      @NonNull final AppTextView nameText, @NonNull final ImageButton closeButton,
      @NonNull final PinView pinView, @NonNull final AppTextView hintText,
      @NonNull final AppTextView errorText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.statusText = statusText;
    this.nameText = nameText;
    this.closeButton = closeButton;
    this.pinView = pinView;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false means the returned View is the inflated root rather than parent, so bind can
    // cast it to ConstraintLayout; parent only shapes layout parameters.
    final var root = inflater.inflate(lt.telrimex.app.LayoutIds.pinCode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding2 bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id in id, so a break at any step leaves that step's id for the
    // message. If the PinView is missing after four earlier finds succeed, the exception names the
    // pinView resource in the form package:id/entry.
    missingId: {
      id = lt.telrimex.app.ResourceIds.headerIcon;
      final var iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.headerTitle;
      // statusText and nameText take the header title and subtitle ids, so field names differ from
      // layout ids.
      final var statusText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.headerSubtitle;
      final var nameText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.closeButton;
      final var closeButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.pinView;
      final var pinView = (PinView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.hintText;
      final var hintText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.errorText;
      final var errorText = (AppTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Arguments follow the constructor order iconView, statusText, nameText, closeButton,
      // pinView, hintText, errorText; nameText, hintText and errorText share the AppTextView type,
      // so swapping two of them would compile unnoticed.
      return new PinCodeBinding2((ConstraintLayout) rootView, iconView, statusText, nameText,
          closeButton, pinView, hintText, errorText);
    }
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
