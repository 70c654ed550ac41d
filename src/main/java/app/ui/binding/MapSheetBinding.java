/*
 * Gives typed access to a map bottom-sheet layout whose root is a CoordinatorLayout. inflate
 * builds LayoutIds.mapSheet, and bind looks up fifteen children in a fixed order: a LinearLayout,
 * a card, an image, twelve AppTextView fields, and finally a MapView. The first id that cannot be
 * found ends the lookup with an exception naming that resource; if all are found, the references
 * are stored unchanged for callers to fill.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import lt.telrimex.app.LayoutIds;
import lt.telrimex.app.ResourceIds;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class MapSheetBinding {
  private final CoordinatorLayout root;

  /**
   * layout and card are located by id only. The binding does not check or store how they nest
   * inside the coordinator root.
   */
  public final LinearLayout layout;

  public final CardView card;

  public final AppTextView titleText;

  public final AppTextView subtitleText;

  public final AppTextView detailText;

  public final ImageView imageView;

  public final AppTextView valueText;

  public final AppTextView amountText;

  public final AppTextView labelText;

  public final AppTextView footerText;

  public final AppTextView noteText;

  public final AppTextView hintText;

  public final AppTextView statusText;

  public final AppTextView actionText;

  /**
   * bind only finds the MapView and calls none of its lifecycle methods. Forwarding onCreate,
   * onResume and the rest, which MapView needs, is left to whoever holds this binding.
   */
  public final MapView mapView;

  private MapSheetBinding(CoordinatorLayout root, LinearLayout layout,
      CardView card, AppTextView titleText, AppTextView subtitleText,
      AppTextView detailText, ImageView imageView,
      AppTextView valueText, AppTextView amountText,
      AppTextView labelText, AppTextView footerText,
      AppTextView noteText, AppTextView hintText,
      AppTextView statusText, AppTextView actionText,
      MapView mapView) {
    this.root = root;
    this.layout = layout;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.imageView = imageView;
    this.valueText = valueText;
    this.amountText = amountText;
    this.labelText = labelText;
    this.footerText = footerText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.actionText = actionText;
    this.mapView = mapView;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static MapSheetBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.mapSheet, parent, false);
    // Attaching is done by addView after inflating detached, so a null parent with attachToParent
    // true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MapSheetBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the child that was not
    // found. For example, if sheetNote is absent, the message names sheetNote, even if later ids
    // such as mapView are also absent.
    missingId: {
      id = ResourceIds.sheetLayout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = ResourceIds.sheetCard;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.sheetTitle;
      AppTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.sheetSubtitle;
      AppTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.sheetDetail;
      AppTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.sheetImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ResourceIds.sheetValue;
      AppTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.sheetAmount;
      AppTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = ResourceIds.sheetLabel;
      AppTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.sheetFooter;
      AppTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ResourceIds.sheetNote;
      AppTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = ResourceIds.sheetHint;
      AppTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.sheetStatus;
      AppTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = ResourceIds.sheetAction;
      AppTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // The MapView is the last lookup. A layout that lacks only the map still runs all fourteen
      // earlier searches before it breaks.
      id = ResourceIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only on full success. A root of another type throws
      // ClassCastException rather than the missing-view exception.
      return new MapSheetBinding((CoordinatorLayout) rootView, layout, card, titleText, subtitleText,
          detailText, imageView, valueText, amountText, labelText, footerText, noteText, hintText,
          statusText, actionText, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
