/*
 * Gives typed access to the photo, title and action button of the photo_button layout. inflate
 * adds the layout's children straight into parent, and bind then searches under that parent. As a
 * result, getRoot returns the parent that was passed in, not a newly created view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import lt.telrimex.app.R;
import lt.telrimex.aciu.common.ui.main.WrapContentDraweeView;

import androidx.viewbinding.ViewBindings;
public final class PhotoButtonBinding {
  @NonNull
  public final Button actionView;

  @NonNull
  public final WrapContentDraweeView photoView;

  @NonNull
  public final TextView titleView;

  @NonNull
  private final View view;

  private PhotoButtonBinding(@NonNull View view, @NonNull Button actionView,
      @NonNull WrapContentDraweeView photoView, @NonNull TextView titleView) {
    this.view = view;
    this.actionView = actionView;
    this.photoView = photoView;
    this.titleView = titleView;
  }

  @NonNull
  public View getRoot() {
    return view;
  }

  @NonNull
  public static PhotoButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Guarded explicitly because the annotation does not prevent a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.photo_button, parent);
    return bind(parent);
  }

  @NonNull
  public static PhotoButtonBinding bind(@NonNull View view) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.photo_view;
      WrapContentDraweeView photoView = (WrapContentDraweeView) ViewBindings.findChildViewById(view, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.action_button;
      // The view under R.id.action_button is stored as actionView; a view there that is not a
      // Button fails this cast.
      Button actionView = (Button) ViewBindings.findChildViewById(view, id);
      if (actionView == null) {
        break missingId;
      }

      // Constructor arguments follow the constructor's parameter order, not the lookup order
      // above, so reordering one without the other is safe as long as each type matches.
      return new PhotoButtonBinding(view, actionView, photoView, titleView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
