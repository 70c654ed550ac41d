/*
 * When a PIN is shown during onboarding login, navigates to the queue's step after PinLoginStep,
 * passing that step's arguments.
 */
package lt.telrimex.aciu.features.onboarding.pin

import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.features.pin.PinControllerV2
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingStep

class LoginPinController : PinControllerV2() {

    override fun showPin(pin: String) {
        val step = OnboardingQueue.nextStep(OnboardingStep.PinLoginStep)
        navigate(step.screenId, step.createArguments())
    }
}
