/*
 * Turns the home notifications layout into a holder with a title, two material switches and a
 * button, rooted in a ConstraintLayout. Both inflate overloads end in bind, which finds the four
 * children in a fixed order. It builds the holder only when all four are present; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.R;

/**
 * View holder for the home notification prompt (R.layout.home_notifications): the skip title, the two
 * push switches and the agree button.
 */
public final class HomeNotificationsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchMaterial firstSwitch;

  @NonNull
  public final SwitchMaterial secondSwitch;

  @NonNull
  public final Button button;

  private HomeNotificationsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull SwitchMaterial firstSwitch, @NonNull SwitchMaterial secondSwitch,
      @NonNull Button button) {
    this.rootView = rootView;
    this.title = title;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.button = button;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from a parent, and the
    // caller must add the root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards, so attachToParent set to true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.home_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SwitchMaterial firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SwitchMaterial secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast comes after all four lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException instead of the missing-view error.
      return new HomeNotificationsBinding((ConstraintLayout) rootView, title, firstSwitch,
          secondSwitch, button);
    }
    // Example: if title and firstSwitch are found but secondSwitch is absent, id is
    // R.id.secondSwitch at this point, the button is never searched, and the message carries the
    // secondSwitch resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
