/*
 * Binds a settings screen whose ScrollView root holds title texts, three Material cards, three
 * dividers, five switch rows and three radio rows, so callers can toggle or read them through
 * named fields. inflate builds the tree and passes its root to bind, which resolves all seventeen
 * children in a fixed order and constructs the holder only when each one is present. Switch and
 * radio parameters are renamed on their way into fields, so the constructor is where each view's
 * id is tied to its field name.
 */
package app.ui.binding;

import lt.telrimex.app.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import lt.telrimex.aciu.common.ui.main.TitleSubtitleRadio;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleSwitch;

/**
 * View holder for R.layout.settings: a ScrollView root and seventeen required children.
 * Every field is non-null once bind returns.
 */
public final class SettingsBinding {
  /**
   * Private; exposed through getRoot and set from the view given to bind.
   */
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final TitleSubtitleSwitch infoPush;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView cardOne;

  /**
   * Filled from R.id.settingsRadioOne. Together with marketingEReceiptAndPos and marketingOnlyPos,
   * these are the three radio rows, from ids settingsRadioOne to settingsRadioThree.
   */
  @NonNull
  public final TitleSubtitleRadio marketingOnlyEReceipt;

  @NonNull
  public final TitleSubtitleSwitch marketingPush;

  @NonNull
  public final TitleSubtitleSwitch marketingEmail;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final TitleSubtitleRadio marketingEReceiptAndPos;

  @NonNull
  public final TitleSubtitleRadio marketingOnlyPos;

  @NonNull
  public final TitleSubtitleSwitch marketingSms;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final MaterialCardView cardThree;

  /**
   * The three dividers are typed as plain View, so a view of any class under these ids passes bind
   * without a cast.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final TitleSubtitleSwitch marketingMyDataProfiling;

  /**
   * Arguments are positional: switchOne goes to infoPush, switchTwo to marketingPush, switchThree
   * to marketingEmail, switchFour to marketingSms and switchFive to marketingMyDataProfiling.
   * Reordering two arguments of the same type would compile and swap which setting a field
   * controls.
   */
  private SettingsBinding(@NonNull final ScrollView rootScroll,
      @NonNull final TitleSubtitleSwitch switchOne, @NonNull final TextView titleText,
      @NonNull final MaterialCardView cardOne, @NonNull final TitleSubtitleRadio radioOne,
      @NonNull final TitleSubtitleSwitch switchTwo, @NonNull final TitleSubtitleSwitch switchThree,
      @NonNull final TextView textTwo, @NonNull final MaterialCardView cardTwo,
      @NonNull final TitleSubtitleRadio radioTwo, @NonNull final TitleSubtitleRadio radioThree,
      @NonNull final TitleSubtitleSwitch switchFour, @NonNull final TextView textThree,
      @NonNull final MaterialCardView cardThree, @NonNull final View dividerOne,
      @NonNull final View dividerTwo, @NonNull final View dividerThree,
      @NonNull final TitleSubtitleSwitch switchFive) {
    this.rootScroll = rootScroll;
    this.infoPush = switchOne;
    this.titleText = titleText;
    this.cardOne = cardOne;
    // The radio rows follow the same positional mapping: radioOne goes to marketingOnlyEReceipt,
    // radioTwo to marketingEReceiptAndPos and radioThree to marketingOnlyPos.
    this.marketingOnlyEReceipt = radioOne;
    this.marketingPush = switchTwo;
    this.marketingEmail = switchThree;
    this.textTwo = textTwo;
    this.cardTwo = cardTwo;
    this.marketingEReceiptAndPos = radioTwo;
    this.marketingOnlyPos = radioThree;
    this.marketingSms = switchFour;
    this.textThree = textThree;
    this.cardThree = cardThree;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.marketingMyDataProfiling = switchFive;
  }

  /**
   * Returns the view passed to bind. When the binding came from inflate, this is the inflated
   * layout root rather than any parent.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootScroll;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attach is false so the settings root comes back and parent only supplies layout params. A
    // true attachToParent then needs a non-null parent.
    final View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block keeps id at the last attempted lookup, so a break leaves it naming the
    // missing view for the error path.
    missingId: {
      id = R.id.settingsSwitchOne;
      // A view of the wrong class under this id throws ClassCastException, not the missing-view
      // exception.
      final TitleSubtitleSwitch switchOne = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }
      id = R.id.settingsTitleText;
      final TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.settingsCardOne;
      final MaterialCardView cardOne = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }
      id = R.id.settingsRadioOne;
      final TitleSubtitleRadio radioOne = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }
      id = R.id.settingsSwitchTwo;
      final TitleSubtitleSwitch switchTwo = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }
      id = R.id.settingsSwitchThree;
      final TitleSubtitleSwitch switchThree = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }
      id = R.id.settingsTextTwo;
      final TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = R.id.settingsCardTwo;
      final MaterialCardView cardTwo = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }
      id = R.id.settingsRadioTwo;
      final TitleSubtitleRadio radioTwo = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }
      id = R.id.settingsRadioThree;
      final TitleSubtitleRadio radioThree = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }
      id = R.id.settingsSwitchFour;
      final TitleSubtitleSwitch switchFour = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }
      id = R.id.settingsTextThree;
      final TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      id = R.id.settingsCardThree;
      final MaterialCardView cardThree = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }
      id = R.id.settingsDividerOne;
      // There is no cast here, so this lookup fails only when the view is absent.
      final View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }
      id = R.id.settingsDividerTwo;
      final View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }
      id = R.id.settingsDividerThree;
      final View dividerThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }
      // Example: if only settingsSwitchFive is missing, all sixteen earlier lookups succeed, the
      // break runs with id set to settingsSwitchFive, and the message names that resource.
      id = R.id.settingsSwitchFive;
      final TitleSubtitleSwitch switchFive = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the settings layout's root is not a ScrollView.
      return new SettingsBinding((ScrollView) rootView, switchOne, titleText, cardOne, radioOne,
          switchTwo, switchThree, textTwo, cardTwo, radioTwo, radioThree, switchFour, textThree,
          cardThree, dividerOne, dividerTwo, dividerThree, switchFive);
    }
    // Converts the failing id to its package:type/name form. This call throws
    // Resources.NotFoundException for an unknown id.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
