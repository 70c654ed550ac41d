/*
 * Shows a non-cancelable dialog where the user picks two push-notification options and saves them,
 * asking for the POST_NOTIFICATIONS runtime permission when the view model requests it. Switch
 * changes and button clicks go into HomeNotificationsViewModel, and results come back on two
 * flows. A state flow repaints the switches and button, and an effect flow drives permission
 * checks, progress, dialogs and dismissal. Both flows are collected only while the view is at
 * least STARTED. On error, a fragment result under "home_notifications_request" reports failure to
 * the caller before the dialog closes.
 */
package app.home.notifications

import android.Manifest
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
import androidx.core.os.bundleOf
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import analytics.AnalyticsTracker
import app.analytics.PushEvents
import app.home.notifications.HomeNotificationsViewModel.Effect
import app.network2.clearInsetsListener
import app.network2.setInsetsListener
import app.network2.setLightNavigationBar
import app.network2.setLightStatusBar
import app.progress.dialog.ProgressDialogFragment
import app.ui.binding.HomeNotificationsBinding
import app.util2.DialogFactory
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger.AppLogger
import lt.telrimex.app.R

class HomeNotificationsController : BaseDialogFragment(){

    companion object

    @Inject
    lateinit var tracker: AnalyticsTracker

    private lateinit var binding: HomeNotificationsBinding
    private var progressDialog: ProgressDialogFragment? = null
    private val viewModel: HomeNotificationsViewModel by viewModels()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Registered in a field initializer so registration happens before the fragment is created, as
     * the Activity Result API requires. A grant resubmits the current switch values, and a denial
     * shows a dialog whose action dismisses through the view model.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()){ isGranted ->
                if(isGranted){
                    // Arguments keep the order every updatePushSettings call in this class uses:
                    // secondSwitch first, then firstSwitch.
                    viewModel.updatePushSettings(binding.secondSwitch.isChecked,
                        binding.firstSwitch.isChecked)
                    AppLogger.log("permission granted")
                } else AppLogger.log("permission denied").also{
                    DialogFactory.createDismissDialog(requireContext()){
                        viewModel.dismiss()
                    }.show()
                }
            }

    /**
     * If the permission is already held, the settings are saved at once. Otherwise the system
     * request is launched, and its answer arrives in permissionLauncher.
     */
    private fun checkNotificationPermission(){
        if(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED) {
                viewModel.updatePushSettings(binding.secondSwitch.isChecked,
                    binding.firstSwitch.isChecked)
        } else if(shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)){
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Two coroutines are needed because collect suspends for as long as the flow lives, so one
     * block cannot collect both flows. repeatOnLifecycle on viewLifecycleOwner cancels collection
     * below STARTED and restarts it on return, so no effect is handled while the view is stopped.
     */
    private fun observeState(){
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                viewModel.getEffects().collect{ effect ->
                    if(effect == Effect.NeedPermissionsEffect) {
                        // The notification permission only exists from Android 13 on
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) throw IllegalStateException()
                        checkNotificationPermission()
                    } else if(effect == Effect.NeedChangeSettingsEffect){
                        DialogFactory.createDismissDialog(requireContext()){
                            viewModel.dismiss()
                        }.show()
                    } else if(effect is Effect.ErrorEffect){
                        // The bundle carries false plus the error, for a listener registered under
                        // the same request key.
                        setFragmentResult("home_notifications_request",
                            bundleOf("home_notifications_result" to false, "home_notifications_error" to effect.error))
                        dismissAllowingStateLoss()
                    } else if(effect is Effect.SuccessEffect){
                        // Success closes the dialog without setting any fragment result.
                        dismissAllowingStateLoss()
                    } else if(effect == Effect.DismissEffect){
                        dismissAllowingStateLoss()
                    } else if(effect == Effect.HideProgressEffect){
                        hideProgress()
                    } else if(effect == Effect.ShowProgressEffect){
                        showProgress(R.string.loading)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                // Setting isChecked from code fires the listeners set in onCreateView when the
                // value actually changes, so a state emission can call back into the view model.
                viewModel.getState().collect { state ->
                    binding.secondSwitch.isChecked = state.pushPersonal
                    binding.firstSwitch.isChecked = state.pushInfo
                    binding.button.isEnabled = state.enabledButton
                }
            }
        }
    }

    private fun showProgressDialog(resId: Int){
        // Any earlier dialog is dismissed before the field is overwritten, so a replaced instance
        // is not left on screen.
        hideProgress()
        progressDialog = ProgressDialogFragment.newInstance(resId)
    }

    fun hideProgress(){
        AppLogger.log("hideProgress")
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    fun showProgress(resId: Int){
        AppLogger.log("show progress")
        // Keeps repeated ShowProgressEffect emissions from stacking dialogs while one is still
        // attached.
        if(progressDialog?.isAdded == true) return
        showProgressDialog(resId)
        // The child fragment manager ties the progress dialog to this dialog fragment.
        progressDialog?.show(childFragmentManager, ProgressDialogFragment::class.java.simpleName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside touches cannot close the dialog; it closes only through the
        // dismissal effects.
        setCancelable(false)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.notificationsDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, so a recreated view logs the window event again.
        tracker.onEvent(PushEvents.pushWindow())
        binding = HomeNotificationsBinding.inflate(inflater)
        binding.secondSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setInfoPush(isChecked) }
        binding.firstSwitch.setOnCheckedChangeListener { _, isChecked -> viewModel.setPersonalPush(isChecked) }

        binding.title.setOnClickListener {
            tracker.onEvent(PushEvents.pushSkip())
            viewModel.dismiss()
        }
        binding.button.setOnClickListener {
            tracker.onEvent(PushEvents.pushAgreement())
            viewModel.updatePushSettings(binding.secondSwitch.isChecked,
                binding.firstSwitch.isChecked)
        }
        observeState()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the top inset becomes padding, because onResume turns off fitting to system
        // windows; the bottom edge stays unpadded.
        view.setInsetsListener({ insets, view ->
            view.setPadding(0, insets.top, 0,0)
        }, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view?.clearInsetsListener()
    }

    override fun onResume() {
        super.onResume()
        dialog?.let{
            it.setLightStatusBar(true)
        }
        dialog?.let {
            it.setLightNavigationBar(true)
        }
        // Lays the window out edge to edge behind transparent bars. Contrast enforcement is turned
        // off only from API 29, where that window property exists.
        dialog?.let { whatever ->
            whatever.window?.let{ window ->
                WindowCompat.setDecorFitsSystemWindows(window, false)
                window.statusBarColor = android.graphics.Color.TRANSPARENT
                window.navigationBarColor = android.graphics.Color.TRANSPARENT
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    window.isNavigationBarContrastEnforced = false
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Called on every start, including a return from the background, not only on first
        // display.
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Passing null removes every pending callback and message posted to this main-thread
        // handler.
        handler.removeCallbacksAndMessages(null)
    }
}
