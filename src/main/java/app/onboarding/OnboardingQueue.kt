/*
 * Keeps the onboarding steps in a sorted set ordered by their compareTo, and picks the next step
 * to show. Steps whose isAvailable is false are skipped by recursing further along the set.
 */
package app.onboarding

import android.os.Bundle
import androidx.annotation.IdRes
import app.onboarding.OnboardingStep.*

object OnboardingQueue {

    private val queue2 = sortedSetOf<OnboardingStep>(
        WelcomeStep,
        PhoneStep,
        DisabledStep,
        AcceptRulesStep,
        PhoneCheckStep,
        RegistrationStep,
        PhysicalRegistrationStep,
        LoginStep,
        SummaryStep,
        CodeStep,
        LoyaltyRulesStep,
        PinLoginStep,
        AdditionalPhoneStep,
        SecondaryStep,
        WaitStep,
        FinalStep
    )

    /**
     * Returns the first available step after [current], or from the start of the queue when [current] is null.
     */
    fun nextStep(current: OnboardingStep?): OnboardingStep {
        var next = if (current == null) {
            queue2.first()
        } else {
            // Throws IllegalStateException when current is not one of the queued steps.
            check(queue2.contains(current)) {
                "current state not found in queue"
            }
            queue2.higher(current)
        }
        // Availability is read at call time, so the walk depends on the current session. For
        // example, after PhoneStep, DisabledStep is never available, so the walk continues to
        // AcceptRulesStep.
        if (!next.isAvailable) {
            next = nextStep(next)
        }
        return next
    }

    // Contract that every queued step fulfils: the navigation destination, whether to show it now,
    // and the arguments for that screen.
    interface Step {
        @get:IdRes
        val screenId: Int
        val isAvailable: Boolean
        fun createArguments(): Bundle
    }
}
