/*
 * Binds swipe_item, a SwipeRevealLayout with three required children, and nests a
 * LabelGroupBinding for the middle one. bind finds swipe_leading, binds the view under
 * swipe_content through LabelGroupBinding.bind, then finds swipe_actions. A missing ID ends
 * binding with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;
import lt.telrimex.app.ResourceIds;

public final class SwipeItemBinding {
   private final SwipeRevealLayout rootView;

   public final FrameLayout leftContainer;

   /**
    * A nested binding built from the swipe_content view, stored in place of the view itself.
    */
   public final LabelGroupBinding content;

   public final FrameLayout actions;

   private SwipeItemBinding(SwipeRevealLayout rootView, FrameLayout leftContainer,
       LabelGroupBinding content, FrameLayout actions) {
      this.rootView = rootView;
      this.leftContainer = leftContainer;
      this.content = content;
      this.actions = actions;
   }

   public SwipeRevealLayout getRoot() {
      return rootView;
   }

   public static SwipeItemBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      // The layout is inflated unattached so that bind sees the layout root; attachToParent true
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.swipe_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static SwipeItemBinding bind(View rootView) {
      // A missing view breaks out to the error after the block.
      int id;
      missingId: {
         id = R.id.swipe_leading;
         FrameLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
         if (leftContainer == null) {
            break missingId;
         }

         id = R.id.swipe_content;
         View content = ViewBindings.findChildViewById(rootView, id);
         if (content == null) {
            break missingId;
         }
         // This runs before the swipe_actions lookup, so any exception from the nested bind
         // surfaces first, even when swipe_actions is also missing.
         LabelGroupBinding binding_content = LabelGroupBinding.bind(content);

         id = R.id.swipe_actions;
         FrameLayout actions = ViewBindings.findChildViewById(rootView, id);
         if (actions == null) {
            break missingId;
         }

         return new SwipeItemBinding((SwipeRevealLayout) rootView, leftContainer, binding_content,
             actions);
      }
      // id holds the lookup that failed, e.g. swipe_actions when only that view is absent.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
