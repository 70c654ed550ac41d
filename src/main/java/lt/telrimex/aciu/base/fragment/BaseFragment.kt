/*
 * Provides a base fragment that turns errors into navigation to error screens, shows and removes a
 * progress dialog, reports screen views, pads the view for the status bar and installs a back
 * handler. handleError goes through handleErrorWithReplace, which picks the no-network,
 * loyalty-card-blocked or general error screen by exception type. An errorShowing flag, cleared in
 * onStop, keeps a second no-network or general error screen from opening while one is up.
 * progressDialog is dismissed in onDestroyView, and onViewCreated also removes any leftover dialog
 * found by tag. onResume tracks the screen and registers the back callback again.
 */
package lt.telrimex.aciu.base.fragment

import analytics.AnalyticsTracker
import app.analytics.ScreenViewEvent
import app.analytics.SystemNotificationEvents.systemNotification
import app.failure.FailureControllerArgs
import app.injection.ErrorView
import app.injection.Taggable
import app.net.ApiErrorException
import app.net.AutoCloseIOException
import app.net.ErrorResponseException
import app.progress.dialog.ProgressDialogFragment
import app.util2.CrashReporter
import app.util2.KeyboardUtils
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import app.network2.clearInsetsListener
import app.network2.setInsetsListener
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.model.LoyaltyErrorCode
import timber.log.Timber

abstract class BaseFragment : BaseScreenFragment(), Taggable, ErrorView {

    @Inject
    lateinit var tracker: AnalyticsTracker

    private var progressDialog: ProgressDialogFragment? = null
    /**
     * Holds the last registered callback so registerBackCallback can remove it before adding a new
     * one.
     */
    protected var backCallback: OnBackPressedCallback? = null
    /**
     * Set when a no-network or general error screen opens and reset in onStop; while true, further
     * such errors are skipped.
     */
    private var errorShowing = false

    private fun trackScreen(screename: String?) {
        // Skips tracking when the fragment is detached or has no screen name.
        if (screename != null && activity != null) {
            tracker.onScreenEvent(
                ScreenViewEvent(
                    screename,
                    requireActivity()
                )
            )
            Timber.d("Current screen: %s", screename)
        }
    }

    private fun showNoNetworkError(
        closeAutomatically: Boolean,
        replace: Boolean
    ) {
        if (errorShowing) {
            Timber.w("already showing error, skipping...")
            return
        }
        errorShowing = true
        Timber.d("showNoNetworkError: %s", javaClass.name)
        val args = bundleOf(
            "closeAutomatically" to closeAutomatically,
        )
        if (replace) {
            // Pops the current destination so the error screen takes its place
            val navOptions = findNavController().currentBackStackEntry
                ?.destination?.id
                ?.let {
                    NavOptions.Builder()
                        .setPopUpTo(it, inclusive = true)
                }
            // navOptions is null when there is no current back stack entry, and the error screen
            // is then pushed without popping anything.
            navigate(R.id.noNetworkDialog, args, navOptions)
        } else {
            navigate(R.id.noNetworkDialog, args)
        }
    }

    /**
     * Passes replace as false, so the error screen is pushed on top of the current one.
     */
    override fun handleError(
        throwable: Throwable,
        localizedMessage: String?
    ): Boolean {
        return handleErrorWithReplace(
            throwable,
            localizedMessage,
            false
        )
    }

    override fun dismissProgress() {
        Timber.d("hideProgress")
        // Allowing state loss lets this run after the state is saved, as it can when called from
        // onDestroyView.
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
    }

    /**
     * Shows a progress dialog built from resourceId under the ProgressDialogFragment simple-name
     * tag, the same tag removeProgressDialog later looks up.
     */
    override fun showMessage(resourceId: Int) {
        Timber.d("show progress")
        val activity = activity as AppCompatActivity? ?: return
        // Checks only the dialog this fragment holds; one left over from an earlier view is
        // handled by removeProgressDialog.
        if (progressDialog?.isAdded == true) return
        createProgressDialog(resourceId)
        progressDialog?.show(
            activity.supportFragmentManager,
            ProgressDialogFragment::class.java.simpleName
        )
    }

    protected open fun applyInsetsPadding(view: View) {
        // Sets only the top padding from the insets and zeroes left, right and bottom;
        // clearInsetsPadding detaches the listener in onDestroyView.
        view.setInsetsListener({ insets, v ->
            v.setPadding(0, insets.top, 0, 0)
        }, false)
    }

    protected open fun clearInsetsPadding() {
        view?.clearInsetsListener()
    }

    protected open fun createProgressDialog(resourceId: Int) {
        // Dismissing first means progressDialog holds at most one dialog.
        dismissProgress()
        progressDialog = ProgressDialogFragment.newInstance(resourceId)
    }

    /**
     * Recurses up parentFragment and returns the first HomeController found, or null once a
     * fragment has no parent.
     */
    protected fun findHomeController(fragment: Fragment): HomeController? {
        return when (fragment) {
            is HomeController -> fragment
            else -> fragment.parentFragment?.let { findHomeController(it) }
        }
    }

    override fun onDestroyView() {
        // Runs before super so the view still exists when its insets listener is cleared.
        clearInsetsPadding()
        dismissProgress()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        trackCurrentScreen()
        registerBackCallback()
    }

    override fun onStop() {
        super.onStop()
        // Clearing the flag here lets a new error screen open once the fragment starts again.
        errorShowing = false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        applyInsetsPadding(view)
        // Clears a progress dialog that may still be attached from before this view was created.
        removeProgressDialog()
    }

    /**
     * Returns true when the error is treated as handled. Example: an ApiErrorException with
     * TokenCardTempBlocked opens the loyalty-card screen and returns true. An AutoCloseIOException
     * returns true even if the no-network screen was skipped. Any other exception shows the
     * general error, goes to CrashReporter and returns false even when the screen opened.
     */
    override fun handleErrorWithReplace(
        throwable: Throwable,
        localizedMessage: String?,
        replace: Boolean
    ): Boolean {
        KeyboardUtils.hideKeyboard(activity)
        Timber.e(throwable)
        // Returning before the when means no screen opens and nothing is sent to CrashReporter;
        // only the log line above records it.
        if (throwable is ErrorResponseException) {
            return true
        }
        when (throwable) {
            is AutoCloseIOException -> {
                showNoNetworkError(
                    throwable.closeAutomatically,
                    replace
                )
                return true
            }

            is ApiErrorException -> {
                if (throwable.error.errorCode == LoyaltyErrorCode.TokenCardTempBlocked) {
                    showLoyaltyCardBlockedError(
                        localizedMessage,
                        replace
                    )
                    return true
                } else {
                    // Here the result is showGeneralError's, which is false when an error screen
                    // is already showing.
                    return showGeneralError(
                        localizedMessage,
                        replace
                    )
                }
            }

            else -> {
                showGeneralError(
                    localizedMessage,
                    replace
                )
                CrashReporter.recordException(
                    throwable
                )
            }
        }
        return false
    }

    protected open fun registerBackCallback() {
        // onResume calls this on every resume, so the old callback is removed first to stop
        // callbacks from stacking; tying it to viewLifecycleOwner also drops it when the view is
        // destroyed.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The subclass hook runs before the pop and cannot cancel it.
                this@BaseFragment.handleOnBackPressed()
                // Nothing left to pop: close the activity instead
                if (!findNavController().popBackStack()) {
                    Timber.d("navigate back result: false, finishing activity...")
                    activity?.finish()
                }
            }
        }.also { backCallback = it })
    }

    /**
     * Called from onResume; open so subclasses can report their screen differently.
     */
    open fun trackCurrentScreen() {
        trackScreen(screenName)
    }

    protected open fun handleOnBackPressed() {
        Timber.d("%s: handleOnBackPressed", javaClass.simpleName)
        KeyboardUtils.hideKeyboard(activity)
    }

    // Removes a progress dialog that is still attached to the activity
    protected open fun removeProgressDialog() {
        if (activity == null) return
        val activity = activity as AppCompatActivity?
        activity?.supportFragmentManager?.findFragmentByTag(
            ProgressDialogFragment::class.java.simpleName
        )
            ?.let {
                // commit schedules the removal rather than running it immediately.
                activity?.supportFragmentManager?.beginTransaction()?.remove(it)?.commit()
            }
    }

    /**
     * Opens the general error screen without asking for a fragment result.
     */
    open fun showGeneralError(errorMessage: String?, replace: Boolean): Boolean =
        showErrorDialog(errorMessage, replace, false)

    /**
     * Returns false only when an error screen is already showing; otherwise it tracks the message
     * and navigates to the error destination with a GENERAL_ERROR type.
     */
    open fun showErrorDialog(errorMessage: String?, replace: Boolean, needFragmentResult: Boolean): Boolean {
        if (errorShowing) {
            Timber.w("already showing error, skipping...")
            return false
        }
        errorShowing = true
        trackMessage(errorMessage)
        KeyboardUtils.hideKeyboard(activity)
        val args = FailureControllerArgs.Builder().setType(FailureType.GENERAL_ERROR)
            .setHeader(errorMessage)
            .setFragmentResult(needFragmentResult)
            .build()
        if (replace) {
            val navOptions = findNavController().currentBackStackEntry
                ?.destination?.id
                ?.let {
                    NavOptions.Builder().setPopUpTo(
                        it, inclusive = true
                    )
                }
            navigate(R.id.error, args.toBundle(), navOptions)
        } else {
            navigate(R.id.error, args.toBundle())
        }
        return true
    }

    /**
     * Does not read or set errorShowing and does not track the message, so it opens even while
     * another error screen is up.
     */
    protected open fun showLoyaltyCardBlockedError(errorMessage: String?, replace: Boolean) {
        val args = FailureControllerArgs.Builder()
            .setType(FailureType.LOYALTY_CARD_TEMP_BLOCKED)
            .setHeader(errorMessage).build()
        if (replace) {
            val navOptions = findNavController().currentBackStackEntry
                ?.destination?.id
                ?.let {
                    NavOptions.Builder().setPopUpTo(
                        it, inclusive = true
                    )
                }
            navigate(R.id.error, args.toBundle(), navOptions)
        } else {
            navigate(R.id.error, args.toBundle())
        }
    }

    protected open fun trackMessage(messasage: String?) {
        // Null or empty messages are neither tracked nor logged.
        if (messasage.isNullOrEmpty()) return
        tracker.onEvent(systemNotification(messasage))
        Timber.d(messasage)
    }
}
