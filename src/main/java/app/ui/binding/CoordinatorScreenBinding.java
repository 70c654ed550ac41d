/*
 * Binds the coordinator_screen layout to typed fields. inflate creates the tree without attaching
 * it, optionally adds it to parent, then calls bind. bind resolves twelve child views by id in a
 * fixed order and stops at the first one absent. The root itself is cast rather than looked up and
 * is exposed twice, through getRoot and through the coordinatorLayout field. A returned binding
 * therefore has every field set, and an incomplete layout never yields a binding, only a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class CoordinatorScreenBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * Same object as rootView: bind casts the root into this field instead of finding a child, so it
   * and getRoot return one instance.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final CardView infoCard;

  @NonNull
  public final TextView footerText;

  private CoordinatorScreenBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final FrameLayout contentFrame, @NonNull final Button confirmButton,
      @NonNull final ImageView logoImage, @NonNull final ConstraintLayout headerLayout,
      @NonNull final ConstraintLayout footerLayout,
      @NonNull final CoordinatorLayout coordinatorLayout, @NonNull final Button cancelButton,
      @NonNull final ConstraintLayout bodyLayout, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TabLayout tabs,
      @NonNull final CardView infoCard, @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.confirmButton = confirmButton;
    this.logoImage = logoImage;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.cancelButton = cancelButton;
    this.bodyLayout = bodyLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.tabs = tabs;
    this.infoCard = infoCard;
    this.footerText = footerText;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorScreenBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is given only so the inflater can create matching layout params. Attaching is
    // left to the branch below, which calls addView on parent and so needs it non-null when
    // attachToParent is true.
    final View root = inflater.inflate(R.layout.coordinator_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a layout lacking a required id throws while the
    // root is already attached.
    return bind(root);
  }

  @NonNull
  public static CoordinatorScreenBinding bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // The lookups below run in this order and each one assigns id first. On a break, id therefore
    // names exactly the view that was not found, and later views are never searched.
    missingId: {
      id = R.id.coordinatorContentFrame;
      // ViewBindings.findChildViewById searches the descendants of rootView and returns null when
      // nothing carries the id. It never matches rootView itself.
      final FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.coordinatorConfirmButton;
      final Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.coordinatorLogoImage;
      final ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.coordinatorHeaderLayout;
      final ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorFooterLayout;
      final ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root cannot be found with findChildViewById, which skips rootView itself, so it is
      // cast directly. The cast sits between lookups, so a root that is not a CoordinatorLayout
      // fails with ClassCastException only after the first five children were found.
      final CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.coordinatorCancelButton;
      final Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.coordinatorBodyLayout;
      final ConstraintLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorTitleText;
      final TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.coordinatorSubtitleText;
      final TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.coordinatorTabs;
      final TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.coordinatorInfoCard;
      final CardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = R.id.coordinatorFooterText;
      final TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast again here for the private rootView field. Both casts yield the same
      // reference that is stored in coordinatorLayout.
      return new CoordinatorScreenBinding((CoordinatorLayout) rootView, contentFrame, confirmButton, logoImage, headerLayout, footerLayout, coordinatorLayout, cancelButton, bodyLayout, titleText, subtitleText, tabs, infoCard, footerText);
    }
    // Example: if every view up to bodyLayout exists but titleText does not, id is
    // R.id.coordinatorTitleText and the message carries that resource name.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
