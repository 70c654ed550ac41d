/*
 * Runs the sign-up success screen. When its view is created it logs a sign-up-successful event,
 * blocks back presses, and attaches the view model to the fragment lifecycle so the view model's
 * resume handler starts the sync. It then reacts to the view model's state: progress toggles a
 * loading message, errors go to handleError, and Finish opens MainActivity and closes the host
 * activity.
 */
package lt.telrimex.aciu.features.onboarding.success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import app.analytics.SignUpEvents
import app.ui.binding.LottieStatusBinding2
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity

class SuccessController: SuccessBaseFragment() {


    private val viewModel by viewModels<SuccessViewModel>()
    private lateinit var binding: LottieStatusBinding2

    override val screenName: String get() = getString(R.string.successTitle)

    /**
     * Removes any earlier callback first. The new one is enabled and tied to the view lifecycle,
     * so every back press is consumed while the view exists.
     */
    override fun registerBackCallback() {
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Intentionally empty: swallow back press
                }
            }.also { backCallback = it }
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        tracker.onEvent(SignUpEvents.signUpSuccessful())
        binding = LottieStatusBinding2.inflate(inflater, container, false)

        // This is the fragment lifecycle, not the view lifecycle, so ON_RESUME reaches the view
        // model whenever the fragment resumes.
        lifecycle.addObserver(viewModel)
        observeState()

        return binding.root
    }

    override fun onDestroyView() {
        // Pairs with the addObserver in onCreateView, so the view model gets lifecycle events only
        // while a view exists.
        lifecycle.removeObserver(viewModel)
        super.onDestroyView()
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner, { state ->
            when (state) {
                is SuccessViewModel.State.Progress -> {
                    if (state.inProgress) {
                        showMessage(R.string.lojaltyDataLoading)
                    } else {
                        dismissProgress()
                    }
                }
                is SuccessViewModel.State.Error -> {
                    handleError(state.error.first, state.error.second)
                }
                SuccessViewModel.State.Finish -> {
                    // Clears the PIN flag before MainActivity is launched with the after-login
                    // extra. overridePendingTransition(0, 0) drops the exit animation of the
                    // finished activity.
                    BaseLoggedInActivity.setShowPin(false)
                    startActivity(MainActivity.createIntent(requireActivity(), null).apply {
                        putExtra("BaseLoggedInActivity.after_login", true)
                    })
                    requireActivity().finish()
                    requireActivity().overridePendingTransition(0, 0)
                }
            }
        })
    }
}
