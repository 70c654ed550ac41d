/*
 * Builds the single navigation action out of the terms settings screen. It reuses
 * TermsAndConditionsControllerArgs, so the Bundle written here has the same "type" key that the
 * terms screen's fromBundle reads.
 */
package lt.telrimex.aciu.features.terms.settings;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import lt.telrimex.app.R;
import lt.telrimex.aciu.features.terms.TermsAndConditionsController;
import lt.telrimex.aciu.features.terms.TermsAndConditionsControllerArgs;

/**
 * Navigation from the terms settings screen: to the terms and conditions of the chosen type.
 */
public final class TermsAndConditionsSettingsDirections {
  private TermsAndConditionsSettingsDirections() {
  }

  @NonNull
  public static NavDirections actionTermsSettingsToTerms(@NonNull TermsAndConditionsController.TermsWindowType type) {
    // The Bundle is built once, when the direction is created, and each getArguments call returns
    // that same instance.
    final Bundle arguments = new TermsAndConditionsControllerArgs(type).toBundle();
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.actionTermsSettingsToTerms;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return arguments;
      }
    };
  }
}
