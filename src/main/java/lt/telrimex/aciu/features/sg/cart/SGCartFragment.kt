/*
 * Shows the SG shopping cart as a list with discount and total amounts, a checkout button, and
 * buttons that open the scanner to add or remove items. Data flows one way: SGCartViewModel's
 * state flow fills the adapter and summary views, and its effects flow drives navigation, bottom
 * sheets, errors and scrolling. The bottom sheets run on the child fragment manager and answer
 * through fragment results registered in onCreate, which call back into the view model. The
 * binding exists only from createContent to onDestroyView, so every requireBinding call must fall
 * inside that window.
 */
package lt.telrimex.aciu.features.sg.cart

import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import databinding.FragmentSgCartBinding
import ext.isKeyboardShown
import app.network2.setInsetsListenerWithRequest
import kotlinx.coroutines.launch
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.scanner.ScannerType
import lt.telrimex.aciu.features.sg.cart.SGCartViewModel.ViewEffect
import lt.telrimex.aciu.features.sg.scan.SGScanType
import lt.telrimex.aciu.features.shop.ShopType
import pager.PagerSlots
import app.scanner.SGBarcodeResult
import app.scanner.SgScanContract
import ui.applyIndentIfNeeded
import units.toPixel
import app.util2.hideKeyboard
import util.limitExceedDialog

class SGCartFragment : SGCartFragmentBase(), CartAdapter.CartItemListener {

    /**
     * Set in createContent and cleared in onDestroyView, so it is non-null only while the fragment
     * has a view.
     */
    private var binding: FragmentSgCartBinding? = null
    /**
     * Throws NullPointerException if called before createContent or after onDestroyView.
     */
    private fun requireBinding(): FragmentSgCartBinding {
        return binding!!
    }
    private val viewModel by viewModels<SGCartViewModel>()

    /**
     * The adapter gets lambdas rather than values because the binding is still null when this
     * field is built; the recycler view and the in-progress flag are read only when the adapter
     * calls them. Stable ids let RecyclerView match rows by id across list updates.
     */
    private val adapter: CartAdapter = CartAdapter({ requireBinding().recyclerView }, { viewModel.state.value.cartUpdateInProgress }).apply { setHasStableIds(true) }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Only downward scrolls of more than 10 px in one callback close the keyboard. For
        // example, dy 12 hides it, while dy 8 or dy -30 (scrolling up) leaves it open.
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = if (dy > 10) hideKeyboardAndClearFocus() else Unit
    }
    /**
     * Created during construction because an activity result launcher must be registered before
     * the fragment reaches STARTED.
     */
    private val scanLauncher = registerForActivityResult(SgScanContract()) { result ->
        onBarcodeScanned(result)
    }

    private fun hideKeyboardAndClearFocus() {
        requireActivity().hideKeyboard()
        // Clears focus on every attached row, so no row keeps input focus after the keyboard
        // closes.
        for (i in 0 until requireBinding().recyclerView.childCount) {
            requireBinding().recyclerView.getChildAt(i)?.clearFocus()
        }
    }

    override fun onItemClick() {
        hideKeyboardAndClearFocus()
    }

    /**
     * Only a concrete quantity without a reset request reaches the view model. A reset or a null
     * quantity sends nothing.
     */
    override fun onQuantityChanged(item: CartItem, needReset: Boolean, quantity: Int?) {
        if (!needReset &&
            quantity != null) {
            viewModel.onItemAmountChanged(item, quantity)
        }
    }

    override val screenName: String get() = resources.getString(R.string.sg_cart_screen_name)

    override val headerText: String get() = getString(R.string.sg_cart_title)

    override fun shouldShowTopBar(): Boolean = true

    // Scroll position kept while the list is being updated
    private var listState: Parcelable? = null

    override fun canNavigateBack(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here with the fragment as owner, before any sheet can be shown, so results
        // from the reset, checkout and delete sheets are delivered to this fragment.
        registerResultListeners()
    }

    override fun onNoFocus() {
        requireActivity().hideKeyboard()
    }

    override fun onQuantityExceedsLimit() {
        requireContext().limitExceedDialog { dialog ->
            dialog.dismiss()
        }.show()
    }

    override fun registerBackCallback() {
        // Removes any earlier callback first so repeated calls do not stack handlers. The new one
        // is bound to viewLifecycleOwner and goes away with the view.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back press opens the reset sheet instead of leaving the screen.
                showHelpDialog()
            }
        }.also { backCallback = it })
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSgCartBinding.inflate(inflater, container, false)
        setupRecycler()
        backgroundView.setBackgroundColor(resources.getColor(R.color.sgCartBackground, null))
        return requireBinding().root
    }

    private fun setupRecycler() = requireBinding().recyclerView.let { list ->
        list.layoutManager = ScanAndGoCartLinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL).apply {
            setDrawable(ResourcesCompat.getDrawable(requireContext().resources, R.drawable.cart_divider, null)!!)
        })
        // Together with a non-focusable list, this lets input fields inside rows take focus while
        // the list itself never does.
        list.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        list.isFocusable = false
        list.applyIndentIfNeeded(requireBinding().fadeViewTop, requireBinding().fadeViewBottom)
        list.addOnScrollListener(scrollListener)
    }

    override fun applyInsetsPadding(view: View) {
        // Pads only the top by the system bar and cutout insets. Whenever the IME is reported
        // hidden, row focus is also cleared.
        view.setInsetsListenerWithRequest({ insets, v, isImeVisible ->
            v.setPadding(0, insets.top, 0, 0)
            if (!isImeVisible) hideKeyboardAndClearFocus()
        }, false, WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed before binding is nulled, since requireBinding would throw afterwards.
        requireBinding().recyclerView.removeOnItemTouchListener(touchListener)
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Switches the window back to resize mode while another screen is in front.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun onResume() {
        super.onResume()
        // The cart uses pan mode only while it is resumed.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
    }

    override fun onStart() {
        super.onStart()
        helpButton
            .setOnClickListener(::onInfoClicked)
        // Runs on every onStart, so the cart is reloaded each time the screen becomes visible
        // again.
        viewModel.load()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupAddButton()

        updateScanAndGoButton()

        requireBinding().helpTextView.paintFlags = requireBinding().helpTextView.paintFlags + Paint.UNDERLINE_TEXT_FLAG
        requireBinding().helpTextView.setOnClickListener(::onInfoClicked)
        requireBinding().checkoutButton.setOnClickListener(::onCheckoutClicked)

        observeState()
        observeEffects()
        requireBinding().recyclerView.addOnItemTouchListener(touchListener)
        adapter.listener = this
    }

    private fun onCheckoutClicked(view: View) {
        hideKeyboardAndClearFocus()
        // While a cart update is running, the tap only hides the keyboard and no confirmation
        // sheet opens.
        if (viewModel.state.value.cartUpdateInProgress) return
        showCheckoutConfirmDialog()
    }

    private fun onInfoClicked(view: View) {
        hideKeyboardAndClearFocus()
        showHelpDialog()
    }

    private fun registerResultListeners() {
        // Request and result keys here must match the keys the sheets use when they set their
        // results.
        childFragmentManager.setFragmentResultListener("resetRequest", this) { _, bundle ->
            val result = bundle.getBoolean("resetResult")
            if (result) {
                viewModel.onResetConfirm()
            }
        }

        childFragmentManager.setFragmentResultListener("checkoutConfirmRequest", this) { _, bundle ->
            val result = bundle.getBoolean("checkoutConfirmResult")
            if (result) {
                viewModel.onCheckoutConfirm()
            }
        }

        // A positive result deletes the item by id and barcode. Any other result passes the
        // barcode back as a scan. Both branches throw if the sheet put no deleteItemBarcode in the
        // bundle, and the id falls back to -1 when absent.
        childFragmentManager.setFragmentResultListener("deleteItemRequest", this) { _, bundle ->
            val barcode = bundle.getString("deleteItemBarcode", null)
            val id = bundle.getInt("deleteItemId", -1)
            val result = bundle.getBoolean("deleteResult", false)
            if (result) {
                viewModel.onItemDelete(id, barcode!!)
            } else {
                viewModel.onBarcodeScanned(barcode!!)
            }
        }
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled below it, so
            // effects are handled only while the view is visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    Logger.debug("S&G cart effect: %s", effect)
                    when (effect) {
                        is ViewEffect.NavigateToCheckout -> {
                            // Throws if no home controller is found, whereas the other branches
                            // skip the call on null.
                            findHomeController(this@SGCartFragment)!!.openScanner(null, ScannerType.SCAN_AND_GO_CHECKOUT)
                        }
                        ViewEffect.CloseScanAndGo -> {
                            findHomeController(this@SGCartFragment)
                                ?.run {
                                    selectShop(ShopType.CHECKOUT)
                                    showTab(PagerSlots.ScannerPagerSlot.position)
                                }
                        }

                        is ViewEffect.Error -> handleError(effect.throwable, effect.message)

                        ViewEffect.ShowProgress -> showMessage(R.string.sg_cart_warning)

                        ViewEffect.HideProgress -> dismissProgress()

                        is ViewEffect.ScrollToBottom -> requireBinding().recyclerView.postDelayed({
                            scrollToLastItem()
                        }, effect.delay)

                        is ViewEffect.AskForDeleteItemConfirmation -> showItemDialog(effect.itemId, effect.itemBarcode)
                        is ViewEffect.FatalError -> {
                            // The trip is cancelled already: the error is shown and the shop page
                            // goes back to the checkout.
                            handleError(effect.throwable, effect.message)
                            findHomeController(this@SGCartFragment)?.selectShop(ShopType.CHECKOUT)
                        }
                    }
                }
            }
        }
    }

    private fun scrollToLastItem() {
        // With no items, position -1 would be invalid, so nothing scrolls. With 5 items it scrolls
        // to index 4.
        val itemCount = requireBinding().recyclerView.adapter?.itemCount ?: 0
        if (itemCount > 0) {
            requireBinding().recyclerView.smoothScrollToPosition(itemCount - 1)
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    Logger.debug("state: %s", state)
                    requireBinding().summaryTextView.text = state.discountAmount
                    requireBinding().totalTextView.text = state.totalAmount

                    // The layout manager state is saved before submitList and restored in its
                    // commit callback, which runs once the diff is applied. This keeps list
                    // updates from moving the scroll position.
                    saveListState()
                    adapter.submitList(state.items) {
                        restoreListState()
                    }

                    requireBinding().emptyTextView.visibility = if (state.items.isEmpty()) View.VISIBLE else View.GONE
                    requireBinding().checkoutButton.isEnabled = state.checkoutEnabled
                    requireBinding().removeButton.isEnabled = state.removeEnabled

                    // Rebuilds the remove button label so its icon tint follows removeEnabled.
                    updateScanAndGoButton(state.removeEnabled)
                }
            }
        }
    }

    private fun showCheckoutConfirmDialog() {
        CheckoutConfirmBottomSheet.newInstance().show(childFragmentManager, CheckoutConfirmBottomSheet::class.simpleName)
    }

    private fun showItemDialog(deleteItemPosition: Int, barcode: String) {
        DeleteCartItemSheet.newInstance(
            barcode,
            deleteItemPosition,
        ).show(childFragmentManager, DeleteCartItemSheet::class.simpleName)
    }

    private fun showHelpDialog() {
        ResetCartSheet.newInstance().show(childFragmentManager, ResetCartSheet::class.simpleName)
    }

    private fun setupAddButton() {
        // The same value in pixels is used as both width and height of the icon.
        val radius = 18f.toPixel(requireContext().resources).toInt()
        // Three leading spaces: the image span replaces the first character (0 to 1), and the
        // other two separate the icon from the label.
        val text = "   ${getString(R.string.sg_cart_add)}"
        val textBuilder = SpannableStringBuilder(text)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.scan_go_add)!!

        drawable.setBounds(0, 0, radius, radius)
        // ALIGN_CENTER exists only from API 29 (Q); older versions fall back to bottom alignment.
        textBuilder.setSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER) else ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireBinding().addButton.text = textBuilder

        requireBinding().addButton.setOnClickListener(::onScanAndGoAddClicked)
    }

    /**
     * Called once from onViewCreated with the default true, before any state arrives, and again on
     * every state emission with removeEnabled.
     */
    private fun updateScanAndGoButton(enabled: Boolean = true) {
        val radius = 18f.toPixel(requireContext().resources).toInt()
        val text = "   ${getString(R.string.sg_cart_remove)}"
        val textBuilder = SpannableStringBuilder(text)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.scan_go_arrow)!!
        // Enabled buttons tint the arrow with the primary color; disabled ones use the button
        // label color.
        val color = if (enabled) R.color.colorPrimary else R.color.buttonLabel

        drawable.setTint(ContextCompat.getColor(requireContext(), color))
        drawable.setBounds(0, 0, radius, radius)
        textBuilder.setSpan(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ImageSpan(drawable, DynamicDrawableSpan.ALIGN_CENTER) else ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        requireBinding().removeButton.text = textBuilder

        requireBinding().removeButton.setOnClickListener(::onRemoveClicked)
    }

    private fun onRemoveClicked(view: View) {
        hideKeyboardAndClearFocus()
        BaseLoggedInActivity.setSkipAppStartSync(true)
        scanLauncher.launch(SGScanType.REMOVING)
        // Called right after launch so the scanner activity opens with the custom enter and exit
        // animations.
        requireActivity().overridePendingTransition(R.anim.scanner_enter, R.anim.scanner_exit)
    }

    private fun onBarcodeScanned(result: SGBarcodeResult?) {
        if (result != null) {
            val barcode = result.value
            val type = result.type
            Logger.debug("Barcode scanned: $barcode, when type $type")
        }
    }

    private fun onScanAndGoAddClicked(view: View) {
        hideKeyboardAndClearFocus()
        BaseLoggedInActivity.setSkipAppStartSync(true)
        scanLauncher.launch(SGScanType.ADDING)
        requireActivity().overridePendingTransition(R.anim.scanner_enter, R.anim.scanner_exit)
    }

    private fun saveListState() {
        listState = requireBinding().recyclerView.layoutManager?.onSaveInstanceState()
    }

    private fun restoreListState() {
        requireBinding().recyclerView.layoutManager?.onRestoreInstanceState(listState)
    }

    // Hides the keyboard when a touch lands on an empty area of the list
    private val touchListener = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Acts only when the keyboard is shown and the touch is not over any row. It always
            // returns false, so the list never intercepts, and rows and scrolling still receive
            // every event.
            if (rv.isKeyboardShown() && rv.findChildViewUnder(e.x, e.y) == null) hideKeyboardAndClearFocus()

            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) = Unit

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = Unit
    }

    companion object
}
