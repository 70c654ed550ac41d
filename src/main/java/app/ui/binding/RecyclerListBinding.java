package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.R;

/**
 * The layout is a lone RecyclerView, so list and getRoot() return the same object.
 */
public final class RecyclerListBinding {
   private final RecyclerView rootView;

   public final RecyclerView list;

   private RecyclerListBinding(RecyclerView rootView, RecyclerView list) {
      this.rootView = rootView;
      this.list = list;
   }

   public RecyclerView getRoot() {
      return rootView;
   }

   public static RecyclerListBinding inflate(LayoutInflater inflater,
       ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.recycler_list, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static RecyclerListBinding bind(View rootView) {
      // Without this check a null root would pass both casts and yield a binding with null fields,
      // since no lookup runs.
      if (rootView == null) {
         throw new NullPointerException("rootView");
      }

      RecyclerView list = (RecyclerView) rootView;

      return new RecyclerListBinding((RecyclerView) rootView, list);
   }
}
