package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import lt.telrimex.app.ResourceIds;
import lt.telrimex.app.ColorIds;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleRadio;
import lt.telrimex.aciu.common.ui.main.TitleSubtitleSwitch;

/**
 * View holder for ColorIds.settingsLayout: a ScrollView root and seventeen required children.
 * Every field is non-null once bind returns.
 */
public final class SettingsBinding {
  @NonNull
  private final ScrollView rootScroll;

  @NonNull
  public final TitleSubtitleSwitch switchOne;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final TitleSubtitleRadio radioOne;

  @NonNull
  public final TitleSubtitleSwitch switchTwo;

  @NonNull
  public final TitleSubtitleSwitch switchThree;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final TitleSubtitleRadio radioTwo;

  @NonNull
  public final TitleSubtitleRadio radioThree;

  @NonNull
  public final TitleSubtitleSwitch switchFour;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final TitleSubtitleSwitch switchFive;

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
    this.switchOne = switchOne;
    this.titleText = titleText;
    this.cardOne = cardOne;
    this.radioOne = radioOne;
    this.switchTwo = switchTwo;
    this.switchThree = switchThree;
    this.textTwo = textTwo;
    this.cardTwo = cardTwo;
    this.radioTwo = radioTwo;
    this.radioThree = radioThree;
    this.switchFour = switchFour;
    this.textThree = textThree;
    this.cardThree = cardThree;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.switchFive = switchFive;
  }

  @NonNull
  public ScrollView getRootScroll() {
    return rootScroll;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing the parent with false gives the root layout params for that parent without adding
    // it. It is added below only on request.
    final View root = inflater.inflate(ColorIds.settingsLayout, parent, false);
    // attachToParent set to true needs a non-null parent, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in field order and stop at the first null. id then holds that child's id, which
    // the code after the block turns into the error message.
    missingId: {
      // A child with the matching id but another view type throws ClassCastException here, not the
      // missing-view error.
      id = ResourceIds.settingsSwitchOne;
      final TitleSubtitleSwitch switchOne = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }
      id = ResourceIds.settingsTitleText;
      final TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = ResourceIds.settingsCardOne;
      final MaterialCardView cardOne = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }
      id = ResourceIds.settingsRadioOne;
      final TitleSubtitleRadio radioOne = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }
      id = ResourceIds.settingsSwitchTwo;
      final TitleSubtitleSwitch switchTwo = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }
      id = ResourceIds.settingsSwitchThree;
      final TitleSubtitleSwitch switchThree = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchThree == null) {
        break missingId;
      }
      id = ResourceIds.settingsTextTwo;
      final TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }
      id = ResourceIds.settingsCardTwo;
      final MaterialCardView cardTwo = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }
      id = ResourceIds.settingsRadioTwo;
      final TitleSubtitleRadio radioTwo = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }
      id = ResourceIds.settingsRadioThree;
      final TitleSubtitleRadio radioThree = (TitleSubtitleRadio) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }
      id = ResourceIds.settingsSwitchFour;
      final TitleSubtitleSwitch switchFour = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchFour == null) {
        break missingId;
      }
      id = ResourceIds.settingsTextThree;
      final TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }
      id = ResourceIds.settingsCardThree;
      final MaterialCardView cardThree = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }
      // The three dividers are kept as plain View, so any view type under those ids is accepted.
      id = ResourceIds.settingsDividerOne;
      final View dividerOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }
      id = ResourceIds.settingsDividerTwo;
      final View dividerTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }
      id = ResourceIds.settingsDividerThree;
      final View dividerThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }
      id = ResourceIds.settingsSwitchFive;
      final TitleSubtitleSwitch switchFive = (TitleSubtitleSwitch) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (switchFive == null) {
        break missingId;
      }
      // The root itself must be a ScrollView. This cast is reached only after all seventeen
      // children are found.
      return new SettingsBinding((ScrollView) rootView, switchOne, titleText, cardOne, radioOne,
          switchTwo, switchThree, textTwo, cardTwo, radioTwo, radioThree, switchFour, textThree,
          cardThree, dividerOne, dividerTwo, dividerThree, switchFive);
    }
    // getResourceName returns a "package:type/entry" name, so the message reads like "Missing
    // required view with ID: package:id/entry".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
