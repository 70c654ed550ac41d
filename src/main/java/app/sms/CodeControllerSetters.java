/*
 * Wires collaborators into a CodeController: each static method assigns its argument to a
 * different public delegate field of the controller. The arguments are not checked, so a later
 * call overwrites an earlier value, and passing null clears that delegate field.
 */
package app.sms;

import lt.telrimex.aciu.features.onboarding.code.CodeController;
import lt.telrimex.aciu.features.onboarding.code.ConfirmationCodePresenter;
import lt.telrimex.aciu.features.onboarding.code.LoginUpdateViewModel;
import lt.telrimex.aciu.features.onboarding.code.RegistrationCodeViewModel;
import lt.telrimex.aciu.features.onboarding.code.OnboardingCodePresenter;

public final class CodeControllerSetters {
    public static void setProgressListener(CodeController codeController, ConfirmationCodePresenter confirmationCodePresenter) {
        codeController.blockCodeDelegate = confirmationCodePresenter;
    }

    public static void setValidator(CodeController codeController, LoginUpdateViewModel loginUpdateViewModel) {
        codeController.loginCodeDelegate = loginUpdateViewModel;
    }

    public static void setNavigator(CodeController codeController, RegistrationCodeViewModel registrationCodeViewModel) {
        codeController.physicalRegistrationCodeDelegate = registrationCodeViewModel;
    }

    public static void setCodeListener(CodeController codeController, OnboardingCodePresenter onboardingCodePresenter) {
        codeController.virtualRegistrationCodeDelegate = onboardingCodePresenter;
    }

}
