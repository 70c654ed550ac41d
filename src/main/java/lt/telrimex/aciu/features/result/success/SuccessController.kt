/*
 * Fragment showing an animated success message configured by a SuccessDataHolder from its
 * navigation arguments, then leaving by the route the holder names, either when the success view's
 * button is clicked or after a delay. createContent must run before screenName, onViewCreated or
 * onStart, since they read the lateinit holder. The auto-close timer is posted in onStart and
 * every pending callback is removed in onStop, so a stopped screen does not navigate on its own.
 */
package lt.telrimex.aciu.features.result.success

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.ui.binding.SuccessViewBinding
import lt.telrimex.app.MainActivity
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.home.HomeController
import pager.PagerSlots
import success.CloseNavigation
import success.DestinationNavigation
import success.HomeNavigation
import success.MainNavigation
import app.success.SuccessControllerArgs

class SuccessController : BaseTopBarFragment() {
    private var handler: Handler? = null
    private lateinit var successDataHolder: SuccessDataHolder
    private var binding: SuccessViewBinding? = null
    /**
     * Throws when read before createContent or after onDestroyView, where binding is null.
     */
    private val requiredBinding: SuccessViewBinding
        get() = binding!!
    override fun shouldShowTopBar(): Boolean {
        return false
    }

    override val headerText: String get() {
        return ""
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SuccessViewBinding.inflate(inflater, container, false)
        // Read the data holder from the navigation arguments
        successDataHolder = SuccessControllerArgs.fromBundle(requireArguments()).data
        return binding!!.root
    }

    override val screenName: String? get() {
        // Only a positive resource id is resolved; the default 0 yields no screen name.
        if (successDataHolder.trackingScreenName > 0) {
            return getString(successDataHolder.trackingScreenName)
        }
        return null
    }

    override fun onDestroyView() {
        // Dropped so the fragment keeps no views past their destruction.
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        topBar.setLeftVisibility(View.GONE)
        requiredBinding.successView.setTitle(successDataHolder.headerRes)
        requiredBinding.successView.setButtonListener { handleNavigation() }
        requiredBinding.successView.playAnimation()
    }

    override fun onStart() {
        super.onStart()
        // Auto close
        handler = Handler(Looper.getMainLooper())
        // A null closeAutomatically counts as false. With closeDelaySeconds 3 the delay is 3 *
        // 1000L = 3000 ms, computed as Long.
        if(successDataHolder.closeAutomatically == true) {
            handler?.postDelayed({ handleNavigation() }, successDataHolder.closeDelaySeconds * 1000L)
        }
        // The button that triggers handleNavigation is hidden only when showCloseButton is false
        // and the screen closes by itself, so a screen without auto-close always keeps it;
        // INVISIBLE still reserves its space.
        requiredBinding.successView.setCloseButtonVisibility(if(!successDataHolder.showCloseButton && successDataHolder.closeAutomatically == true) View.INVISIBLE else View.VISIBLE)
    }

    override fun onStop() {
        super.onStop()
        // A null token removes every pending callback and message, cancelling the auto-close.
        handler?.removeCallbacksAndMessages(null)
    }

    private fun handleNavigation() {
        val navigation = successDataHolder.navigation
        // Set before navigating, under FROM_SUCCESS_KEY, with a true boolean under the same key,
        // so a listener for that key can tell the flow passed through this screen.
        if (successDataHolder.fragmentResult) {
            setFragmentResult(FROM_SUCCESS_KEY, Bundle().apply {
                putBoolean(FROM_SUCCESS_KEY, true)
            })
        }
        when (navigation) {
            CloseNavigation -> findNavController().navigateUp()
            // The !! throws if findHomeController returns null.
            HomeNavigation -> findHomeController(this)!!.selectPage(
                PagerSlots.ScannerPagerSlot.descriptor
            )
            // Brings an existing MainActivity forward instead of stacking a new one, sets the two
            // BaseLoggedInActivity flags before starting it, then finishes this activity with no
            // transition animation.
            MainNavigation -> {
                val mainIntent =
                    Intent(activity, MainActivity::class.java).apply { flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT }
                BaseLoggedInActivity.setShowPin(false)
                BaseLoggedInActivity.setSkipAppStartSync(true)
                startActivity(mainIntent)
                val currentActivity = requireActivity()
                currentActivity.finish()
                currentActivity.overridePendingTransition(0, 0)
            }
            is DestinationNavigation -> {
                // Pops back to destinationId and keeps that destination on the stack (inclusive is
                // false).
                findNavController().popBackStack(navigation.destinationId, false)
            }
            else -> throw IllegalStateException()
        }
    }

    companion object {
        /**
         * Serves both as the fragment-result request key and as the key of the boolean inside the
         * bundle.
         */
        private var FROM_SUCCESS_KEY = "fromSuccess"
    }
}
