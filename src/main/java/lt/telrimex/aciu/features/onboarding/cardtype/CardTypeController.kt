/*
 * Shows an animated screen where the user picks a physical or a virtual card during onboarding.
 * Each choice logs its own analytics event, writes the chosen mode into the shared onboarding
 * session, and then goes to the step the onboarding queue places after the phone check.
 * onCreateView inflates the binding before setupListeners runs, because the listeners are attached
 * to views of that binding.
 */
package lt.telrimex.aciu.features.onboarding.cardtype

import app.analytics.AciuCardEvents
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.navigation.fragment.findNavController
import app.ui.binding.LottieStatusBinding
import lt.telrimex.app.R
import androidx.navigation.ActionOnlyNavDirections
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import app.onboarding.AuthMode
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep

class CardTypeController : CardTypeFragmentBase() {

    private lateinit var binding: LottieStatusBinding

    // region inherited members

    override val screenName: String
        get() = getString(R.string.card_type_title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        tracker.onEvent(AciuCardEvents.aciuCard())

        binding = LottieStatusBinding.inflate(inflater, container, false)
        // Maps the font name used inside the animation to the bundled font, so text drawn by the
        // animation uses the app's typeface.
        binding.animationView.setFontMap(mapOf("ProximaNova-Bold" to ResourcesCompat.getFont(requireContext(), R.font.proxima_nova_bold)))
        binding.animationView.setAnimation(R.raw.card_type_animation)
        binding.animationView.playAnimation()

        setupListeners()

        return binding.root
    }

    // endregion

    // region methods

    private fun setupListeners() {
        with (binding) {
            // Adds underlining to the message text; this view is the tap target for the
            // virtual-card option.
            messageView.paintFlags = messageView.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            actionButton.setOnClickListener {
                tracker.onEvent(AciuCardEvents.aciuCardPlastic())
                OnboardingSession.session.onboardingType = AuthMode.REGISTRATION_PHYSICAL
                // The destination comes from the queue's step after PhoneCheckStep, so changing
                // the queue order changes where this button leads.
                navigateWithDirections(ActionOnlyNavDirections(OnboardingQueue.nextStep(OnboardingStep.PhoneCheckStep).screenId))
            }

            messageView.setOnClickListener {
                tracker.onEvent(AciuCardEvents.aciuCardVirtual())
                OnboardingSession.session.onboardingType = AuthMode.REGISTRATION_VIRTUAL
                // Unlike the physical option, this path also sets the virtual-card flag and resets
                // the session's contacts before navigating.
                OnboardingSession.session.virtualCard = true
                OnboardingSession.resetContacts()
                navigateWithDirections(ActionOnlyNavDirections(OnboardingQueue.nextStep(OnboardingStep.PhoneCheckStep).screenId))
            }

            // Leaves this screen through the navigation controller
            iconView.setOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    // endregion

}
