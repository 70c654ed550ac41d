/*
 * Wraps a layout whose root is itself a RecyclerView and exposes that view as recyclerList; no
 * child lookups are made.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import lt.telrimex.app.R;

public final class RecyclerBinding {
  @NonNull
  private final RecyclerView rootRecycler;

  @NonNull
  public final RecyclerView recyclerList;

  private RecyclerBinding(@NonNull final RecyclerView rootRecycler,
      @NonNull final RecyclerView recyclerList) {
    this.rootRecycler = rootRecycler;
    this.recyclerList = recyclerList;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so the RecyclerView root is returned. Attaching it afterwards needs a
    // non-null parent.
    final View root = inflater.inflate(R.layout.recycler_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // recyclerList and the private root are the same object. A root of any other type throws
    // ClassCastException.
    final RecyclerView recyclerList = (RecyclerView) rootView;
    return new RecyclerBinding((RecyclerView) rootView, recyclerList);
  }
}
