/*
 * Base for onboarding screens that wires up back-press handling and auth-failure handling each
 * time the view is created. When the view model's display state becomes true, onboarding is
 * restarted: the session is reset, the activity finished and LoginActivity launched on the
 * auth-exception screen. On every start the view model is asked to reset, passing the subclass's
 * isCancelable() answer. The back callback goes through cancelOnboardingHandler, so that handler
 * must be assigned before the view is destroyed or back is pressed.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.network2.setInsetsListener
import logging.Logger
import lt.telrimex.app.LoginActivity

abstract class BaseOnboardingFragment : BaseInjectedFragment() {

    private val viewModel: AuthViewModel by viewModels()
    /**
     * Must be assigned before back is pressed or onDestroyView runs, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cancelOnboardingHandler: ToastThrottler

    private fun observeAuthException() {
        viewModel.displayStateObservable.observe(viewLifecycleOwner) { authException ->
            if (authException == true) {
                restartOnboarding(LoginActivity.ScreenType.AUTH_EXCEPTION)
            }
        }
    }

    /**
     * Subclasses return false to mark a step as not cancelable; onStart passes this value to
     * requestReset.
     */
    open fun isCancelable(): Boolean = true

    /**
     * The session is reset before the activity is finished and LoginActivity is started with the
     * given screen type.
     */
    protected fun restartOnboarding(screenType: LoginActivity.ScreenType) {
        Logger.AppLogger.i("restartOnboarding, finish activity: %s", requireActivity())
        OnboardingSession.reset()
        requireActivity().finish()
        startActivity(LoginActivity.createIntent(requireContext(), screenType))
    }

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener(
            listener = { insets, v -> v.setPadding(0, insets.top, 0, insets.bottom) },
            consume = false
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = super.onCreateView(inflater, container, savedInstanceState).also {
        registerBackCallback()
        observeAuthException()
    }

    override fun onDestroyView() {
        cancelOnboardingHandler.cancel()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        viewModel.requestReset(isCancelable())
    }

    override fun registerBackCallback() {
        // Removes any callback from an earlier view first, so recreating the view does not stack
        // callbacks on the dispatcher.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    // A second back press within the throttle window leaves the onboarding
                    if (cancelOnboardingHandler.showThrottled(activity!!)) {
                        activity!!.finish()
                    } else {
                        findNavController().navigateUp()
                    }
                }
            }.also { backCallback = it }
        )
    }
}
