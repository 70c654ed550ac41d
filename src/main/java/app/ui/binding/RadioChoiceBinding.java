/*
 * Gives typed access to a two-option choice screen built from R.layout.radio_choice, whose root is
 * a ConstraintLayout. bind resolves a close button, a title, two AppCompatRadioButton views, their
 * RadioGroup, a description text and a confirm AppButton in that order, and it throws for the
 * first id it cannot find. The binding only stores the references; reading the selection and
 * handling confirm or close are left to the code that holds it.
 */
package app.ui.binding;

import lt.telrimex.app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import lt.telrimex.aciu.common.ui.font.widget.AppButton;
import lt.telrimex.aciu.common.ui.font.widget.AppTextView;

public final class RadioChoiceBinding {
  private final ConstraintLayout root;

  /**
   * The close button is found under R.id.backButton, so searching the layout for a close id will
   * not reveal it.
   */
  public final ImageButton closeButton;

  public final TextView titleText;

  public final AppCompatRadioButton optionOne;

  public final AppCompatRadioButton optionTwo;

  /**
   * optionOne, optionTwo and optionGroup are looked up independently by id. bind neither checks
   * that the buttons sit inside the group nor sets a checked state.
   */
  public final RadioGroup optionGroup;

  public final AppTextView descriptionText;

  public final AppButton confirmButton;

  private RadioChoiceBinding(ConstraintLayout root, ImageButton closeButton,
      TextView titleText, AppCompatRadioButton optionOne,
      AppCompatRadioButton optionTwo, RadioGroup optionGroup,
      AppTextView descriptionText, AppButton confirmButton) {
    this.root = root;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.optionOne = optionOne;
    this.optionTwo = optionTwo;
    this.optionGroup = optionGroup;
    this.descriptionText = descriptionText;
    this.confirmButton = confirmButton;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  public static RadioChoiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through addView and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.radio_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RadioChoiceBinding bind(View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so after a break it holds the missing child's id. For
    // example, if choiceGroup is absent, the message names choiceGroup even though both radio
    // buttons were already found.
    missingId: {
      id = R.id.backButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.choiceTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.choiceOptionOne;
      AppCompatRadioButton optionOne = ViewBindings.findChildViewById(rootView, id);
      if (optionOne == null) {
        break missingId;
      }

      id = R.id.choiceOptionTwo;
      AppCompatRadioButton optionTwo = ViewBindings.findChildViewById(rootView, id);
      if (optionTwo == null) {
        break missingId;
      }

      id = R.id.choiceGroup;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.choiceDescription;
      AppTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      AppButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only when all seven children are present. A root of
      // another type throws ClassCastException instead of the missing-view exception.
      return new RadioChoiceBinding((ConstraintLayout) rootView, closeButton, titleText, optionOne,
          optionTwo, optionGroup, descriptionText, confirmButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
