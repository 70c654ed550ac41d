/*
 * Inflates the form_coordinator layout and binds 21 required child views (icons, text input
 * layouts with their edit fields, buttons, labels and cards) to public final fields, with the
 * CoordinatorLayout root available through getRoot. inflate creates the tree detached, attaches it
 * to the parent only when asked, and passes it to bind. bind resolves each id in a fixed order,
 * stops at the first one it cannot find and throws with that id's resource name. Otherwise it
 * builds the holder, so none of the child fields of a returned instance is null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import lt.telrimex.app.R;

public final class FormBindingCoordinator {
  /**
   * The same object that was passed to bind, kept private and exposed only through getRoot.
   */
  private final CoordinatorLayout root;

  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final TextInputLayout firstInputLayout;

  public final Button firstButton;

  public final TextInputEditText firstInputEdit;

  public final TextView firstLabel;

  public final ImageView thirdIcon;

  public final TextInputLayout secondInputLayout;

  public final Button secondButton;

  public final TextInputEditText secondInputEdit;

  public final CardView firstCard;

  public final TextInputLayout thirdInputLayout;

  public final TextInputLayout fourthInputLayout;

  /**
   * Holds the view found under R.id.formThirdInputEdit, so code looking for the third edit field
   * must use this name.
   */
  public final TextInputEditText profilePersonalInfoNameInput;

  public final TextInputEditText fourthInputEdit;

  public final TextView secondLabel;

  public final ImageView fourthIcon;

  public final TextInputLayout fifthInputLayout;

  /**
   * Holds the view found under R.id.formFifthInputEdit; there is no fifthInputEdit field.
   */
  public final TextInputEditText profilePersonalInfoBirthdateInput;

  public final Button thirdButton;

  public final CardView secondCard;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private FormBindingCoordinator(CoordinatorLayout root, ImageView firstIcon,
      ImageView secondIcon, TextInputLayout firstInputLayout, Button firstButton,
      TextInputEditText firstInputEdit, TextView firstLabel, ImageView thirdIcon,
      TextInputLayout secondInputLayout, Button secondButton, TextInputEditText secondInputEdit,
      CardView firstCard, TextInputLayout thirdInputLayout, TextInputLayout fourthInputLayout,
      TextInputEditText profilePersonalInfoNameInput, TextInputEditText fourthInputEdit, TextView secondLabel,
      ImageView fourthIcon, TextInputLayout fifthInputLayout, TextInputEditText profilePersonalInfoBirthdateInput,
      Button thirdButton, CardView secondCard) {
    this.root = root;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstInputLayout = firstInputLayout;
    this.firstButton = firstButton;
    this.firstInputEdit = firstInputEdit;
    this.firstLabel = firstLabel;
    this.thirdIcon = thirdIcon;
    this.secondInputLayout = secondInputLayout;
    this.secondButton = secondButton;
    this.secondInputEdit = secondInputEdit;
    this.firstCard = firstCard;
    this.thirdInputLayout = thirdInputLayout;
    this.fourthInputLayout = fourthInputLayout;
    this.profilePersonalInfoNameInput = profilePersonalInfoNameInput;
    this.fourthInputEdit = fourthInputEdit;
    this.secondLabel = secondLabel;
    this.fourthIcon = fourthIcon;
    this.fifthInputLayout = fifthInputLayout;
    this.profilePersonalInfoBirthdateInput = profilePersonalInfoBirthdateInput;
    this.thirdButton = thirdButton;
    this.secondCard = secondCard;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  /**
   * Inflating against parent with attachToRoot false lets layout params come from the parent.
   * Attaching is done once, by addView, and only when attachToParent is true; in that case parent
   * must be non-null.
   */
  public static FormBindingCoordinator inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_coordinator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the checks, so inflate fails the same way when the layout lacks a required
    // child, after the root has already been attached if attachToParent was true.
    return bind(root);
  }

  /**
   * Each lookup goes through the generic findChildViewById, so assigning the result to a typed
   * local casts it. An id whose view has another class fails with a ClassCastException on that
   * line and never reaches the missing-id path.
   */
  public static FormBindingCoordinator bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookup order decides which id is reported: if formFirstIcon and formSecondCard are both
      // absent, the message names formFirstIcon and the rest are never searched.
      id = R.id.formFirstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.formSecondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.formFirstInputLayout;
      TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = R.id.formFirstButton;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.formFirstInputEdit;
      TextInputEditText firstInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstInputEdit == null) {
        break missingId;
      }

      id = R.id.formFirstLabel;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.formThirdIcon;
      ImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.formSecondInputLayout;
      TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = R.id.formSecondButton;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.formSecondInputEdit;
      TextInputEditText secondInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (secondInputEdit == null) {
        break missingId;
      }

      id = R.id.formFirstCard;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.formThirdInputLayout;
      TextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdInputLayout == null) {
        break missingId;
      }

      id = R.id.formFourthInputLayout;
      TextInputLayout fourthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputLayout == null) {
        break missingId;
      }

      // The third edit field's id is bound to profilePersonalInfoNameInput, which takes its
      // constructor position between fourthInputLayout and fourthInputEdit.
      id = R.id.formThirdInputEdit;
      TextInputEditText profilePersonalInfoNameInput = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoNameInput == null) {
        break missingId;
      }

      id = R.id.formFourthInputEdit;
      TextInputEditText fourthInputEdit = ViewBindings.findChildViewById(rootView, id);
      if (fourthInputEdit == null) {
        break missingId;
      }

      id = R.id.formSecondLabel;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.formFourthIcon;
      ImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.formFifthInputLayout;
      TextInputLayout fifthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthInputLayout == null) {
        break missingId;
      }

      // In the same way, the fifth edit field's id fills profilePersonalInfoBirthdateInput.
      id = R.id.formFifthInputEdit;
      TextInputEditText profilePersonalInfoBirthdateInput = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalInfoBirthdateInput == null) {
        break missingId;
      }

      id = R.id.formThirdButton;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.formSecondCard;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      // The arguments are positional and several share a type (five TextInputLayouts, five
      // TextInputEditTexts, four ImageViews, three Buttons), so swapping two of the same type
      // still compiles but binds the wrong views; the cast also needs the root to be a
      // CoordinatorLayout.
      return new FormBindingCoordinator((CoordinatorLayout) rootView, firstIcon, secondIcon,
          firstInputLayout, firstButton, firstInputEdit, firstLabel, thirdIcon, secondInputLayout,
          secondButton, secondInputEdit, firstCard, thirdInputLayout, fourthInputLayout,
          profilePersonalInfoNameInput, fourthInputEdit, secondLabel, fourthIcon, fifthInputLayout,
          profilePersonalInfoBirthdateInput, thirdButton, secondCard);
    }
    // getResourceName gives the full package:type/entry name for the thrown message, so a missing
    // view can be traced straight back to its layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
