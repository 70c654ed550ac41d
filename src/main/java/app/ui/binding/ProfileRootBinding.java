/*
 * Maps the settings root layout to a holder of fourteen child views inside a ScrollView root. The
 * children are two texts, two buttons, seven ConstraintLayout rows, a label, and two switches.
 * Both inflate overloads end in bind, which looks the children up one by one in constructor
 * parameter order. The holder exists only if every lookup succeeds; the first missing id aborts
 * binding with a NullPointerException. The binding only finds views; it sets no listeners or
 * values, and callers read the public fields afterwards.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import lt.telrimex.app.R;

/**
 * Holds the views of controller_profile_root (the settings root): login and name, the setting rows, the card-block
 * and biometrics switches, and the edit and logout buttons.
 */
public final class ProfileRootBinding {
  /**
   * The root is a ScrollView, and bind casts to that type only after all fourteen lookups, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final Button profileDetailsButtonAction;

  /**
   * The rows are typed as ConstraintLayout, so these ids must stay on ConstraintLayout elements,
   * or the lookup's cast fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final ConstraintLayout actionSettingsPersonal;

  @NonNull
  public final ConstraintLayout actionSettingsPin;

  @NonNull
  public final ConstraintLayout biometricsContainer;

  @NonNull
  public final TextView biometricsLabel;

  /**
   * Found independently of biometricsContainer and biometricsLabel, so the switch is required as
   * its own child even though its row is a separate field.
   */
  @NonNull
  public final SwitchMaterial biometrics;

  @NonNull
  public final ConstraintLayout blockCard;

  /**
   * The card switch is likewise looked up on its own, right after blockCard, and must exist even
   * when blockCard does.
   */
  @NonNull
  public final SwitchMaterial block;

  @NonNull
  public final ConstraintLayout actionAppPermissions;

  @NonNull
  public final ConstraintLayout actionSettingsApplication;

  @NonNull
  public final ConstraintLayout termsOfUse;

  @NonNull
  public final Button profilePersonalButtonAction;

  private ProfileRootBinding(@NonNull ScrollView rootView, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull Button profileDetailsButtonAction,
      @NonNull ConstraintLayout actionSettingsPersonal, @NonNull ConstraintLayout actionSettingsPin,
      @NonNull ConstraintLayout biometricsContainer, @NonNull TextView biometricsLabel,
      @NonNull SwitchMaterial biometrics, @NonNull ConstraintLayout blockCard,
      @NonNull SwitchMaterial block, @NonNull ConstraintLayout actionAppPermissions,
      @NonNull ConstraintLayout actionSettingsApplication, @NonNull ConstraintLayout termsOfUse,
      @NonNull Button profilePersonalButtonAction) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.profileDetailsButtonAction = profileDetailsButtonAction;
    this.actionSettingsPersonal = actionSettingsPersonal;
    this.actionSettingsPin = actionSettingsPin;
    this.biometricsContainer = biometricsContainer;
    this.biometricsLabel = biometricsLabel;
    this.biometrics = biometrics;
    this.blockCard = blockCard;
    this.block = block;
    this.actionAppPermissions = actionAppPermissions;
    this.actionSettingsApplication = actionSettingsApplication;
    this.termsOfUse = termsOfUse;
    this.profilePersonalButtonAction = profilePersonalButtonAction;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the returned root has no parent layout params
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so parent only lends layout params; attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.controller_profile_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileRootBinding bind(@NonNull View rootView) {
    int id;
    // Each failed check breaks out of this block with id holding that lookup, so one throw after
    // the block covers all fourteen children.
    missingId: {
      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.profileDetailsButtonAction;
      Button profileDetailsButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (profileDetailsButtonAction == null) {
        break missingId;
      }

      id = R.id.actionSettingsPersonal;
      ConstraintLayout actionSettingsPersonal = ViewBindings.findChildViewById(rootView, id);
      if (actionSettingsPersonal == null) {
        break missingId;
      }

      id = R.id.actionSettingsPin;
      ConstraintLayout actionSettingsPin = ViewBindings.findChildViewById(rootView, id);
      if (actionSettingsPin == null) {
        break missingId;
      }

      id = R.id.biometricsContainer;
      ConstraintLayout biometricsContainer = ViewBindings.findChildViewById(rootView, id);
      if (biometricsContainer == null) {
        break missingId;
      }

      id = R.id.biometricsLabel;
      TextView biometricsLabel = ViewBindings.findChildViewById(rootView, id);
      if (biometricsLabel == null) {
        break missingId;
      }

      id = R.id.biometrics;
      SwitchMaterial biometrics = ViewBindings.findChildViewById(rootView, id);
      if (biometrics == null) {
        break missingId;
      }

      id = R.id.blockCard;
      ConstraintLayout blockCard = ViewBindings.findChildViewById(rootView, id);
      if (blockCard == null) {
        break missingId;
      }

      id = R.id.block;
      SwitchMaterial block = ViewBindings.findChildViewById(rootView, id);
      if (block == null) {
        break missingId;
      }

      id = R.id.actionAppPermissions;
      ConstraintLayout actionAppPermissions = ViewBindings.findChildViewById(rootView, id);
      if (actionAppPermissions == null) {
        break missingId;
      }

      id = R.id.actionSettingsApplication;
      ConstraintLayout actionSettingsApplication = ViewBindings.findChildViewById(rootView, id);
      if (actionSettingsApplication == null) {
        break missingId;
      }

      id = R.id.termsOfUse;
      ConstraintLayout termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.profilePersonalButtonAction;
      Button profilePersonalButtonAction = ViewBindings.findChildViewById(rootView, id);
      if (profilePersonalButtonAction == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the argument order must match the
      // constructor parameters, since several share a type and a swap would still compile.
      return new ProfileRootBinding((ScrollView) rootView, text1, text2, profileDetailsButtonAction,
          actionSettingsPersonal, actionSettingsPin, biometricsContainer, biometricsLabel, biometrics,
          blockCard, block, actionAppPermissions, actionSettingsApplication, termsOfUse, profilePersonalButtonAction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only termsOfUse is absent, twelve lookups succeed, id is R.id.termsOfUse here,
    // and profilePersonalButtonAction is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
