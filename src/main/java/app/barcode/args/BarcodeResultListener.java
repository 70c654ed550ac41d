package app.barcode.args;

import lt.telrimex.aciu.features.onboarding.barcode.BarcodeController;

/**
 * Callback handed the BarcodeController when a barcode result is delivered.
 */
public interface BarcodeResultListener {
   void onBarcodeResult(BarcodeController controller);
}
