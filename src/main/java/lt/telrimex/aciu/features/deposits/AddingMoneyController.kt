/*
 * A full-screen fragment shows a voucher read from a barcode in its navigation arguments and lets
 * the user add it. onViewCreated asks the presenter to split the barcode into two parts for two
 * text views, underlines two views and wires the close, pay and terms clicks. Paying hands the
 * barcode to presenter.addVoucher with success, loading and error callbacks. The terms link is
 * disabled while loading and enabled again on success, error or onStop, and onStop also dismisses
 * progress and disposes the presenter.
 */
package lt.telrimex.aciu.features.deposits

import android.app.Activity
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import app.ui.binding.DetailScreenBinding
import app.network2.setInsetsListener
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.deposits.qr.DepositsTermsType
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import app.success.SuccessControllerArgs
import success.MainNavigation
import app.voucher.AddingMoneyControllerArgs
import app.voucher.VoucherViewModel

class AddingMoneyController : AddingMoneyFragmentBase() {

    companion object {
    }

    /**
     * Must be assigned before onViewCreated, which calls it to parse the barcode.
     */
    internal lateinit var presenter: VoucherViewModel
    /**
     * Despite its name, this holds the navigation arguments, whose barcode drives both parsing and
     * adding.
     */
    private val viewModel: AddingMoneyControllerArgs by navArgs()

    private var _binding: DetailScreenBinding? = null
    private val binding get() = _binding!!


    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DetailScreenBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    /**
     * The empty header, hidden top bar and null screen name leave the screen without a title bar.
     */
    override val headerText: String get() = ""

    override fun shouldShowTopBar(): Boolean {
        return false
    }

    override val screenName: String? get() = null

    override fun onStop() {
        super.onStop()

        dismissProgress()
        presenter.dispose()

        // The safe call makes this a no-op if the binding is already cleared, and it undoes a
        // disable left by an interrupted load.
        _binding?.subtitleView?.isEnabled = true
    }

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets, v ->
            v.setPadding(0, 0 + insets.top, 0, 0 + insets.bottom)

        }, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding?.valueView?.run {
            paintFlags = paintFlags + Paint.UNDERLINE_TEXT_FLAG
        }

        _binding?.sectionLayout?.setOnClickListener(::onCloseClick)

        val code = presenter.parseVoucherCode(viewModel.barcode)

        // The first part of the parsed pair goes to the label, the second to the title.
        _binding?.labelView?.text = code.first
        _binding?.titleView?.text = code.second

        _binding?.actionButton?.setOnClickListener(::onPayClick)

        _binding?.subtitleView?.run {
            paintFlags = paintFlags + Paint.UNDERLINE_TEXT_FLAG
        }

        _binding?.subtitleView?.setOnClickListener(::onTermsClick)
    }

    private fun onCloseClick(view: View) {
        BaseLoggedInActivity.setSkipAppStartSync(false)

        // Finishing the activity ends the whole adding flow, and the zero transition that follows
        // suppresses the exit animation.
        requireActivity().finish()
        requireActivity().overridePendingTransition(0, 0)
    }
    private fun onPayClick(view: View) {
        // The three lambdas are passed in order as the success, loading and error callbacks.
        presenter.addVoucher(
            viewModel.barcode,
            {
                _binding?.subtitleView?.isEnabled = true
                dismissProgress()
                // The OK result is set before navigating, so the caller receives it when this
                // activity later finishes.
                requireActivity().setResult(Activity.RESULT_OK)
                navigate(R.id.action_addingMoney2_to_success2, SuccessControllerArgs.Builder(SuccessDataHolder(
                    R.string.adding_money_success_title,
                    true,
                    0,
                    0,
                    true,
                    3,
                    MainNavigation,
                    false
                )).build().toBundle())
            },
            {
                // Disabling the terms link while loading keeps it from opening the terms screen
                // mid-request.
                _binding?.subtitleView?.isEnabled = false
                showMessage(R.string.adding_money_loading)
            },
            {
                _binding?.subtitleView?.isEnabled = true
                dismissProgress()
                // The error from the presenter is shown in a dialog after progress is cleared.
                showErrorDialog(it, true, false)
            }
        )
    }

    private fun onTermsClick(view: View) {
        // Opens the deposit terms in DISPLAY mode.
        val direction = AddingMoneyDirections.toDepositsTerms(DepositsTermsType.DISPLAY)
        navigateWithDirections(direction)
    }
}
