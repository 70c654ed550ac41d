/*
 * Binds the chip_form layout into typed fields. inflate creates the tree and delegates to bind,
 * which resolves five children by ID in a fixed order before constructing the holder. The first ID
 * not found stops the lookup, and its resource name goes into the thrown NullPointerException. The
 * root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public final class ChipFormBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final TextView categoryCount;

  private ChipFormBinding(@NonNull ConstraintLayout rootView, @NonNull ChipGroup chipGroup,
      @NonNull ConstraintLayout layout, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchInputLayout, @NonNull TextView categoryCount) {
    this.rootView = rootView;
    this.chipGroup = chipGroup;
    this.layout = layout;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.categoryCount = categoryCount;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only uses parent for layout params. When
    // attachToParent is true the root is then added explicitly, which requires a non-null parent.
    View root = inflater.inflate(R.layout.chip_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFormBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being looked up. So when a lookup returns null and breaks out of this
    // block, the code after it knows which view was missing.
    missingId: {
      id = R.id.chip_group;
      ChipGroup chipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.layout;
      ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.input;
      TextInputEditText input = (TextInputEditText) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.chip_input_layout;
      TextInputLayout inputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The view found here, chip_title_text, is stored in the categoryCount field.
      id = R.id.chip_title_text;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ChipFormBinding((ConstraintLayout) rootView, chipGroup, layout, input, inputLayout,
          titleText);
    }
    // getResourceName turns the numeric ID into its package:type/name form for a readable message;
    // for example, a missing chip_group reports a name ending in id/chip_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
