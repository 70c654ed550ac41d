package app.barcode.args;

import lt.telrimex.aciu.features.onboarding.barcode.BarcodeController;

/**
 * Injects the barcode scanner screen; BarcodeFragmentBase casts the fragment's component to this type.
 */
public interface BarcodeResultListener {
   void injectBarcodeController(BarcodeController controller);
}
