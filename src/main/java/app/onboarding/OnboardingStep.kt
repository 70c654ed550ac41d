/*
 * Defines each onboarding step as a singleton object with a navigation screen id, an availability
 * rule and the argument Bundle for its screen. Steps compare only by their order number, which is
 * how OnboardingQueue's sorted set sequences them. Most availability rules read
 * OnboardingSession.session each time they are queried, so the path through the queue shifts as
 * the session data is filled in. Implementing Serializable lets a step be stored in a Bundle.
 */
package app.onboarding

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.core.os.bundleOf
import app.rules.AppRulesControllerArgs
import app.sms.CodeControllerArgs
import contacts.ContactsArgs
import pin.PinScreenArgs
import features.rules.args.RulesControllerArgs
import java.io.Serializable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesType
import lt.telrimex.aciu.features.onboarding.phone.PhoneScreenType
import lt.telrimex.aciu.features.onboarding.rules.RuleType
import lt.telrimex.aciu.features.onboarding.code.CodeScreenType
import lt.telrimex.aciu.features.pin.PinScreenType
import onboarding.phone.args.PhoneControllerArgs

/**
 * Order values must be distinct: the sorted set treats steps that compare equal as duplicates, so
 * two steps sharing a number would leave only one of them in the queue.
 */
sealed class OnboardingStep(
    private val order: Int
) : OnboardingQueue.Step, Comparable<OnboardingStep>, Serializable {

    override fun compareTo(other: OnboardingStep): Int {
        return order.compareTo(other.order)
    }

    /**
     * WelcomeStep and AcceptRulesStep open the same screen and differ only in the AppRulesType
     * they pass.
     */
    object WelcomeStep : OnboardingStep(1) {
        override val screenId: Int
            @IdRes get() = R.id.appRulesScreen
        /**
         * Always available and first in order, so nextStep(null) returns this step.
         */
        override val isAvailable get() = true
        override fun createArguments(): Bundle {
            return AppRulesControllerArgs.Builder(AppRulesType.WELCOME).build().toBundle()
        }
    }

    object PhoneStep : OnboardingStep(2) {
        override val screenId: Int
            @IdRes get() = R.id.phoneScreen
        override val isAvailable get() = true
        override fun createArguments(): Bundle {
            return PhoneControllerArgs.Builder(PhoneScreenType.MAIN).build().toBundle()
        }
    }

    object DisabledStep : OnboardingStep(3) {
        override val screenId: Int
            @IdRes get() = R.id.disabledScreen
        /**
         * Never available, so the queue always skips it.
         */
        override val isAvailable get() = false
        override fun createArguments(): Bundle = bundleOf()
    }

    object AcceptRulesStep : OnboardingStep(4) {
        override val screenId: Int
            @IdRes get() = R.id.appRulesScreen
        /**
         * Shown only until the user has agreed to the terms.
         */
        override val isAvailable get() = !OnboardingSession.session.hasAgreedToTerms
        override fun createArguments(): Bundle {
            return AppRulesControllerArgs.Builder(
                AppRulesType.ACCEPT_NEEDED
            ).build().toBundle()
        }
    }

    object PhoneCheckStep : OnboardingStep(5) {
        override val screenId: Int
            @IdRes get() = R.id.phoneCheckScreen
        /**
         * A null or empty phone skips this step even when registration is needed.
         */
        override val isAvailable get() =
            with(OnboardingSession.session) { needsRegistration && !phone.isNullOrEmpty() }
        override fun createArguments(): Bundle = bundleOf()
    }

    object RegistrationStep : OnboardingStep(6) {
        override val screenId: Int
            @IdRes get() = R.id.registrationScreen
        /**
         * Only for physical registration mode.
         */
        override val isAvailable get() =
            OnboardingSession.session.onboardingType == AuthMode.REGISTRATION_PHYSICAL
        override fun createArguments(): Bundle = bundleOf()
    }

    object PhysicalRegistrationStep : OnboardingStep(7) {
        override val screenId: Int
            @IdRes get() = R.id.registrationDataScreen
        /**
         * Needs physical registration mode and a display contact; without a display contact,
         * SummaryStep can take its place.
         */
        override val isAvailable get() =
            with(OnboardingSession.session) {
                (onboardingType == AuthMode.REGISTRATION_PHYSICAL) && !hasNoDisplayContact()
            }

        override fun createArguments(): Bundle {
            return ContactsArgs.Builder("onboarding").build().toBundle()
        }
    }

    /**
     * Opens the same screen with the same arguments as PhysicalRegistrationStep; the two differ
     * only in when they are available.
     */
    object LoginStep : OnboardingStep(8) {
        override val screenId: Int
            @IdRes get() = R.id.registrationDataScreen
        override val isAvailable get() =
            with(OnboardingSession.session) {
                // Requires a found user in login mode who has a display contact.
                userFound && onboardingType == AuthMode.LOGIN && !hasNoDisplayContact()
            }

        override fun createArguments(): Bundle {
            return ContactsArgs.Builder("onboarding").build().toBundle()
        }
    }

    object SummaryStep : OnboardingStep(9) {
        override val screenId: Int
            @IdRes get() = R.id.summaryScreen
        override val isAvailable get() =
            with(OnboardingSession.session) { needsRegistration && hasNoDisplayContact() }
        override fun createArguments(): Bundle = bundleOf()
    }

    object CodeStep : OnboardingStep(10) {
        override val screenId: Int
            @IdRes get() = R.id.codeScreen
        /**
         * Always available, so any walk from an earlier step reaches it at the latest; if steps 5
         * to 9 are all unavailable, nextStep(AcceptRulesStep) returns CodeStep.
         */
        override val isAvailable get() = true
        override fun createArguments(): Bundle {
            return CodeControllerArgs.Builder(
                CodeScreenType.ONBOARDING
            ).build().toBundle()
        }
    }

    object LoyaltyRulesStep : OnboardingStep(11) {
        override val screenId: Int
            @IdRes get() = R.id.rulesScreen
        /**
         * Shown only until the loyalty terms are accepted.
         */
        override val isAvailable get() =
            !OnboardingSession.session.agreesToLoyaltyTerms
        override fun createArguments(): Bundle {
            return RulesControllerArgs.Builder(
                RuleType.LOYALTY_RULES
            ).build().toBundle()
        }
    }

    object PinLoginStep : OnboardingStep(12) {
        override val screenId: Int
            @IdRes get() = R.id.pinLoginScreen
        override val isAvailable get() = OnboardingSession.session.pinCheckNeeded
        override fun createArguments(): Bundle {
            return PinScreenArgs.Builder(
                PinScreenType.LOGIN
            ).build().toBundle()
        }
    }

    object AdditionalPhoneStep : OnboardingStep(13) {
        override val screenId: Int
            /**
             * Reuses the phone screen, with the ADDITIONAL type instead of MAIN.
             */
            @IdRes get() = R.id.phoneScreen
        override val isAvailable get() = OnboardingSession.session.phoneNeeded
        override fun createArguments(): Bundle {
            return PhoneControllerArgs.Builder(
                PhoneScreenType.ADDITIONAL
            ).build().toBundle()
        }
    }

    object SecondaryStep : OnboardingStep(14) {
        override val screenId: Int
            @IdRes get() = R.id.secondaryStepScreen
        override val isAvailable get() =
            OnboardingSession.session.pushNotificationCheckNeeded
        override fun createArguments(): Bundle {
            return bundleOf()
        }
    }

    object WaitStep : OnboardingStep(15) {
        override val screenId: Int
            @IdRes get() = R.id.waitScreen
        /**
         * Shown only when the session says profiling still needs checking.
         */
        override val isAvailable get() = OnboardingSession.session.profilingCheckNeeded
        override fun createArguments(): Bundle {
            return bundleOf()
        }
    }

    object FinalStep : OnboardingStep(16) {
        override val screenId: Int
            @IdRes get() = R.id.finalScreen
        /**
         * Always available, so any walk from an earlier step ends here at the latest.
         */
        override val isAvailable get() = true
        override fun createArguments(): Bundle {
            return bundleOf()
        }
    }
}
