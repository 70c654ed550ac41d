/*
 * Binds the search_input layout to three typed children under a ConstraintLayout root. inflate
 * creates the tree, optionally attaches it, and then calls bind, which returns a complete binding
 * or throws naming the first absent id. No getRoot is declared, so the stored root is not exposed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import lt.telrimex.aciu.common.ui.main.AppAutocompleteInput;
import lt.telrimex.aciu.common.ui.main.PrefixedAppInput;

import androidx.viewbinding.ViewBindings;
import lt.telrimex.app.R;

public final class SearchInputBinding2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PrefixedAppInput input;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppAutocompleteInput autocompleteInput;

  private SearchInputBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final PrefixedAppInput input, @NonNull final ImageView icon,
      @NonNull final AppAutocompleteInput autocompleteInput) {
    this.rootView = rootView;
    this.input = input;
    this.icon = icon;
    this.autocompleteInput = autocompleteInput;
  }

  @NonNull
  public static SearchInputBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used for layout params only. A true attachToParent needs a non-null parent for
    // the addView that follows.
    final View root = inflater.inflate(R.layout.search_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after addView, so a missing child throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static SearchInputBinding2 bind(@NonNull final View rootView) {
    // Leaves the block at the first missing view; id then holds its resource id.
    int id;
    // Each step assigns id before its lookup, so the first missing view is the one reported and
    // later lookups are skipped.
    missingId: {
      id = R.id.searchInput;
      final PrefixedAppInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      final ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.searchAutocompleteInput;
      final AppAutocompleteInput autocompleteInput = ViewBindings.findChildViewById(rootView, id);
      if (autocompleteInput == null) {
        break missingId;
      }

      // All three found. The cast requires the layout's root to be a ConstraintLayout.
      return new SearchInputBinding2((ConstraintLayout) rootView, input, icon, autocompleteInput);
    }
    // Example: if searchInput is found but searchIcon is not, id equals R.id.searchIcon and the
    // message names that resource.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
