/*
 * Callback contract through which a receiver is handed a CodeController to bind.
 */
package app.sms;

import lt.telrimex.aciu.features.onboarding.code.CodeController;

public interface CodeControllerCallback {
    void bindController(CodeController codeController);
}
