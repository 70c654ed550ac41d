/*
 * Gives typed access to the seven child views of the info_row layout. inflate builds the layout
 * and calls bind, which looks up header, body, icon, title, divider, arrow and value in that order
 * and stores them with the root ConstraintLayout. Any missing ID ends binding with a
 * NullPointerException naming it. A root of another type fails the cast only when the instance is
 * built, after every lookup has succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class InfoRowBinding {
   private final ConstraintLayout rootView;

   public final ConstraintLayout header;

   public final ConstraintLayout body;

   public final ImageView icon;

   public final TextView title;

   /**
    * Typed as a plain View, so a widget of any class under infoRowDivider satisfies the lookup.
    */
   public final View divider;

   public final ImageView arrow;

   public final TextView value;

   private InfoRowBinding(ConstraintLayout rootView, ConstraintLayout header,
       ConstraintLayout body, ImageView icon, TextView title, View divider, ImageView arrow,
       TextView value) {
      this.rootView = rootView;
      this.header = header;
      this.body = body;
      this.icon = icon;
      this.title = title;
      this.divider = divider;
      this.arrow = arrow;
      this.value = value;
   }

   public ConstraintLayout getRoot() {
      return rootView;
   }

   public static InfoRowBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching, so bind sees the layout root; the manual addView
      // requires a non-null parent whenever attachToParent is true.
      View root = inflater.inflate(R.layout.info_row, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static InfoRowBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.infoRowHeader;
         // The lookup's result is cast to ConstraintLayout on assignment, so a view of another
         // class with this ID throws ClassCastException rather than reaching the missing-view
         // error.
         ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
         if (header == null) {
            break missingId;
         }

         id = R.id.infoRowBody;
         ConstraintLayout body = ViewBindings.findChildViewById(rootView, id);
         if (body == null) {
            break missingId;
         }

         id = R.id.infoRowIcon;
         ImageView icon = ViewBindings.findChildViewById(rootView, id);
         if (icon == null) {
            break missingId;
         }

         id = R.id.infoRowTitle;
         TextView title = ViewBindings.findChildViewById(rootView, id);
         if (title == null) {
            break missingId;
         }

         id = R.id.infoRowDivider;
         View divider = ViewBindings.findChildViewById(rootView, id);
         if (divider == null) {
            break missingId;
         }

         id = R.id.infoRowArrow;
         ImageView arrow = ViewBindings.findChildViewById(rootView, id);
         if (arrow == null) {
            break missingId;
         }

         id = R.id.infoRowValue;
         TextView value = ViewBindings.findChildViewById(rootView, id);
         if (value == null) {
            break missingId;
         }

         return new InfoRowBinding((ConstraintLayout) rootView, header, body, icon, title, divider,
             arrow, value);
      }
      // For example, if header, body, icon and title are all present but infoRowDivider is absent,
      // id holds infoRowDivider and the message names it; arrow and value are not checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
