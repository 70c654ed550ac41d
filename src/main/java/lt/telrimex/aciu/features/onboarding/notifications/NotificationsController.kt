/*
 * Runs the onboarding screen where the user picks which push notifications to receive, with two
 * switches, a save button and a skip action. Taps go to NotificationsViewModel, which answers
 * through three LiveData streams: one-off effects, navigation events and the settings state that
 * redraws the switches. On API 33 and up, saving can pass through a runtime POST_NOTIFICATIONS
 * request whose result either saves the same switch values or shows a dismiss dialog. Analytics
 * events go through tracker at screen open, skip and agreement.
 */
package lt.telrimex.aciu.features.onboarding.notifications

import app.analytics.PushEvents
import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.ui.binding.OnboardingLottieBinding
import app.util2.DialogFactory
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate

class NotificationsController : NotificationsBaseFragment() {
    /**
     * Assigned in onCreateView; the observers and the permission callback read it, so they must
     * not run before inflation.
     */
    private lateinit var binding: OnboardingLottieBinding
    private val viewModel by viewModels<NotificationsViewModel>()
    /**
     * Cleared with removeCallbacksAndMessages(null) in onStop, which drops every pending callback
     * and message on this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        tracker.onEvent(PushEvents.pushWindow())

        binding = OnboardingLottieBinding.inflate(inflater)
        // topView2 carries the personal push choice and topView the info push choice; the same
        // mapping is used in every save call.
        binding.topView2.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onPushPersonalChanged(isChecked)
        }
        binding.topView.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onPushInfoChanged(isChecked)
        }
        // The title acts as the skip action: it logs the skip event and lets the view model
        // navigate on without saving.
        binding.title.setOnClickListener {
            tracker.onEvent(PushEvents.pushSkip())
            viewModel.onNavigationHandled()
        }
        binding.button.setOnClickListener {
            tracker.onEvent(PushEvents.pushAgreement())
            viewModel.onSaveClicked(
                isPushPersonal = binding.topView2.isChecked(),
                isPushInfo = binding.topView.isChecked()
            )
        }

        // Must follow the binding assignment, because the settings observer writes straight into
        // the binding.
        observeViewModel()

        return binding.root
    }

    private fun observeViewModel() {
        viewModel.effects.observe(viewLifecycleOwner) {
            when {
                it == NotificationsViewModel.Effect.NeedPermissionsEffect -> {
                    // The notification runtime permission only exists from API 33, so this effect
                    // is handled only there; on older versions it throws IllegalStateException.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        checkNotificationPermission()
                    } else {
                        throw java.lang.IllegalStateException()
                    }
                }

                it == NotificationsViewModel.Effect.NeedChangeSettingsEffect -> {
                    showDismissDialog { viewModel.onNavigationHandled() }
                }

                it is NotificationsViewModel.Effect.ErrorEffect -> {
                    // The error is a pair whose two parts are handed to handleError in order.
                    handleError(it.error.first, it.error.second)
                }

                it is NotificationsViewModel.Effect.ProgressEffect -> {
                    if (it.progress) {
                        showMessage(R.string.progressMessage)
                    } else {
                        dismissProgress()
                    }
                }
            }
        }

        viewModel.navigationEvents.observe(viewLifecycleOwner) {
            // Null events are ignored; otherwise the event supplies both the target screen and its
            // arguments.
            it?.let { navigate(it.screenId, it.createArguments()) }
        }

        viewModel.settings.observe(viewLifecycleOwner) { settingsState ->
            settingsState?.let {
                binding.topView2.setChecked(it.pushPersonal)
                binding.topView.setChecked(it.pushInfo)
                binding.button.isEnabled = it.enabledButton
            }
        }
    }

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * as AndroidX requires.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                viewModel.onSaveClicked(
                    isPushPersonal = binding.topView2.isChecked(),
                    isPushInfo = binding.topView.isChecked()
                )
                Logger.AppLogger.log("permission granted")
            } else {
                Logger.AppLogger.log("permission denied")
                // On denial the user sees the dismiss dialog, and cancelling it moves on the same
                // way as skip.
                showDismissDialog {
                    viewModel.onNavigationHandled()
                }
            }
        }

    private fun showDismissDialog(
        onDismissClick: (DialogInterface) -> Unit
    ) {
        DialogFactory.createDismissDialog(
            context = requireContext(),
            onCancel = onDismissClick
        ).show()
    }

    private fun checkNotificationPermission() {
        // Three outcomes: if already granted, the switches are saved at once; otherwise both the
        // rationale branch and the plain branch launch the same request.
        if (ContextCompat.checkSelfPermission(requireContext(),
                Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            viewModel.onSaveClicked(
                isPushPersonal = binding.topView2.isChecked(),
                isPushInfo = binding.topView.isChecked()
            )
        } else if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, so the view model is told each time the screen becomes visible
        // again.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Read from a string resource, so it follows the device language.
     */
    override val screenName: String
        get() = getString(R.string.notificationsTitle)
}
