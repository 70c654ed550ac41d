package app.marketing;

import lt.telrimex.aciu.features.settings.application.marketing.MarketingSettingsViewController;

/**
 * Injects the marketing consents screen; called from HiltMarketingSettingsViewController.inject at most once per
 * fragment.
 */
public interface MarketingSettingsCallback {

  void onMarketingSettingsReady(MarketingSettingsViewController controller);
}
