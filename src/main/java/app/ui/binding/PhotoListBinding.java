/*
 * Binds the controller_birthday_offers layout into typed references: a FrameLayout root, an image
 * button, two SimpleDraweeView images, a FrameLayout container, a RecyclerView, a title text, a
 * footer FrameLayout and a ConstraintLayout. Both inflate overloads end in bind, which finds the
 * eight children in field order and throws on the first one missing. The footer and content fields
 * come from the overlayFrame and contentLayout IDs, which WebSessionBinding also requires.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class PhotoListBinding {
   /**
    * Reached only through getRoot; it is cast to FrameLayout when the instance is built.
    */
   private final FrameLayout rootView;

   public final ImageButton button;

   public final SimpleDraweeView image;

   public final FrameLayout container;

   public final SimpleDraweeView thumbnail;

   public final RecyclerView list;

   public final TextView title;

   /**
    * Looked up under the shared overlayFrame ID rather than under an ID with the photoList prefix.
    */
   public final FrameLayout footer;

   /**
    * Found under contentLayout, the same ID that WebSessionBinding binds as its content.
    */
   public final ConstraintLayout content;

   private PhotoListBinding(FrameLayout rootView, ImageButton button,
       SimpleDraweeView image, FrameLayout container, SimpleDraweeView thumbnail,
       RecyclerView list, TextView title, FrameLayout footer, ConstraintLayout content) {
      this.rootView = rootView;
      this.button = button;
      this.image = image;
      this.container = container;
      this.thumbnail = thumbnail;
      this.list = list;
      this.title = title;
      this.footer = footer;
      this.content = content;
   }

   public FrameLayout getRoot() {
      return rootView;
   }

   /**
    * Overload with no parent: the root is not attached, and the caller places getRoot() itself.
    */
   public static PhotoListBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PhotoListBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached so that bind gets the layout root; attachToParent true
      // needs a non-null parent for addView.
      View root = inflater.inflate(R.layout.controller_birthday_offers, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static PhotoListBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.photoListButton;
         ImageButton button = ViewBindings.findChildViewById(rootView, id);
         if (button == null) {
            break missingId;
         }

         id = R.id.photoListImage;
         // The result is cast to SimpleDraweeView on assignment, so a view of another class here
         // throws ClassCastException instead of the missing-view error.
         SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
         if (image == null) {
            break missingId;
         }

         id = R.id.photoListContainer;
         FrameLayout container = ViewBindings.findChildViewById(rootView, id);
         if (container == null) {
            break missingId;
         }

         id = R.id.photoListThumbnail;
         SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
         if (thumbnail == null) {
            break missingId;
         }

         id = R.id.photoListRecycler;
         RecyclerView list = ViewBindings.findChildViewById(rootView, id);
         if (list == null) {
            break missingId;
         }

         id = R.id.photoListTitle;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = R.id.overlayFrame;
         FrameLayout footer = ViewBindings.findChildViewById(rootView, id);
         if (footer == null) {
            break missingId;
         }

         id = R.id.contentLayout;
         ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
         if (content == null) {
            break missingId;
         }

         // The root cast runs only after all eight lookups succeed, so a missing view is reported
         // before a wrong root type.
         return new PhotoListBinding((FrameLayout) rootView, button, image, container, thumbnail,
             list, title, footer, content);
      }
      // For example, if photoListRecycler is absent, the message names it, and photoListTitle,
      // overlayFrame and contentLayout are never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
