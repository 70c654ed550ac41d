/*
 * Binds a ScrollView-rooted form holding a header icon and texts, an amount row with an
 * ImageButton, a PinView, three LinearLayouts, a ConstraintLayout container and several TextViews.
 * inflate creates the root without attaching it, adds it to parent only when asked, and hands it
 * to bind. bind resolves fifteen children one by one in a fixed sequence, casting each to its
 * declared widget type. Only when every lookup succeeds is the binding built, with the ScrollView
 * kept privately behind getRoot and the children exposed as public final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chaos.view.PinView;

public final class ScrollFormBinding3 {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView captionText;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final PinView pinView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final ImageView iconView;

  /**
   * Parameters follow the order in which bind finds the views, not the field declaration order.
   * Eight of them are TextView and three are LinearLayout, so mixing two up in a call compiles and
   * only shows at run time.
   */
  private ScrollFormBinding3(@NonNull final ScrollView rootView,
      @NonNull final ImageView iconView, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView captionText,
      @NonNull final ConstraintLayout containerLayout, @NonNull final TextView amountText,
      @NonNull final ImageButton actionButton, @NonNull final LinearLayout leftLayout,
      @NonNull final TextView labelText, @NonNull final PinView pinView,
      @NonNull final LinearLayout bottomLayout, @NonNull final LinearLayout middleLayout,
      @NonNull final TextView noteText, @NonNull final TextView detailText,
      @NonNull final TextView footerText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.containerLayout = containerLayout;
    this.amountText = amountText;
    this.actionButton = actionButton;
    this.leftLayout = leftLayout;
    this.labelText = labelText;
    this.pinView = pinView;
    this.bottomLayout = bottomLayout;
    this.middleLayout = middleLayout;
    this.noteText = noteText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The false flag keeps the inflated ScrollView as the returned view so that bind's cast holds;
    // parent, if given, only provides layout parameters before the optional addView.
    final var root = inflater.inflate(lt.telrimex.app.LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding3 bind(@NonNull final View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it holds the failing step's id. For
    // example, if the first nine views resolve and pinView does not, the message becomes the
    // prefix followed by the pinView resource name, of the form package:id/entry, and the
    // remaining five lookups never run.
    missingId: {
      id = lt.telrimex.app.ResourceIds.headerIcon;
      final var iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.headerTitle;
      final var titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.headerSubtitle;
      final var subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.captionText;
      final var captionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.containerLayout;
      final var containerLayout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.amountText;
      final var amountText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // actionButton is taken from the closeButton id; likewise detailText and footerText come
      // from the hintText and errorText ids, so layout ids and field names do not match one to
      // one.
      id = lt.telrimex.app.ResourceIds.closeButton;
      final var actionButton = (ImageButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.leftLayout;
      final var leftLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.labelText;
      final var labelText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The PinView cast requires the layout to declare that widget class, or a subclass of it,
      // under this id; any other view here raises ClassCastException instead of the missing-view
      // exception.
      id = lt.telrimex.app.ResourceIds.pinView;
      final var pinView = (PinView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (pinView == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.bottomLayout;
      final var bottomLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.middleLayout;
      final var middleLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (middleLayout == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.noteText;
      final var noteText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.hintText;
      final var detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = lt.telrimex.app.ResourceIds.errorText;
      final var footerText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top-level element is a ScrollView; calling bind on any
      // other root fails here, after all children were already found.
      return new ScrollFormBinding3((ScrollView) rootView, iconView, titleText, subtitleText,
          captionText, containerLayout, amountText, actionButton, leftLayout, labelText, pinView,
          bottomLayout, middleLayout, noteText, detailText, footerText);
    }
    // getResourceName turns the numeric id into its package:type/entry name, and concat appends it
    // to the fixed prefix, giving a message that points straight at the layout element to check.
    final var missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
