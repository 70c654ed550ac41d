/*
 * Gives typed access to the dialog layout's views. inflate builds the layout and hands its root to
 * bind, which looks up two buttons and a message text view under that root and stores them, with
 * the root, in an instance whose public fields never change. The lookups run in a fixed order, and
 * the first one that comes back null ends binding with an exception naming that ID. An instance
 * therefore always has every field set.
 */
package app.ui.binding;

import lt.telrimex.app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;

import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

import androidx.viewbinding.ViewBindings;

public final class DialogBinding {
   /**
    * The inflated root, cast to ScrollView in bind and reached only through getRoot.
    */
   private final ScrollView rootView;

   public final Button firstButton;

   public final Button secondButton;

   public final AppTextView message;

   private DialogBinding(ScrollView rootView, Button firstButton, Button secondButton,
       AppTextView message) {
      this.rootView = rootView;
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.message = message;
   }

   public ScrollView getRoot() {
      return rootView;
   }

   public static DialogBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated without attaching so that bind receives the layout's own root, and
      // it is added to the parent by hand afterwards; passing attachToParent true with a null
      // parent throws at addView.
      View root = inflater.inflate(R.layout.dialog, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DialogBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.dialogFirstButton;
         Button firstButton = ViewBindings.findChildViewById(rootView, id);
         if (firstButton == null) {
            break missingId;
         }

         id = R.id.dialogSecondButton;
         Button secondButton = ViewBindings.findChildViewById(rootView, id);
         if (secondButton == null) {
            break missingId;
         }

         id = R.id.dialogMessage;
         AppTextView message = ViewBindings.findChildViewById(rootView, id);
         if (message == null) {
            break missingId;
         }

         return new DialogBinding((ScrollView) rootView, firstButton, secondButton, message);
      }
      // id still holds the lookup that failed. For example, if dialogFirstButton is found but
      // dialogSecondButton is not, the message ends with the name in package:id/dialogSecondButton
      // form, and dialogMessage is never checked.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
