/*
 * Shows one filtered purchase history list that loads page by page, as the view for
 * PurchaseHistoryPresenter. The filter comes from the fragment arguments and is read in onCreate.
 * onViewCreated connects the presenter and the paging adapter, and onStart asks for a load when
 * the list is empty. The presenter sends PagingData back through showPurchaseHistory, and a
 * load-state listener drives the empty text, the progress bar, touch on the parent screen and
 * error handling. Item clicks go to the presenter, which can call showDigitalReceipt to navigate.
 */
package app.history2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.Navigation
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import app.history.ActionHistoryToReceiptWebDirections
import app.history.ListFilter
import app.ui.binding.ProgressListBinding
import app.util2.LoadStateUtil
import javax.inject.Inject
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateSafely
import lt.telrimex.aciu.features.history.PurchaseHistoryHomeController

class PurchaseHistoryFragment : BaseFragment(), PurchaseHistoryView {

    companion object {

        /**
         * Stores the filter in the arguments bundle so it is restored with the fragment; onCreate
         * reads it back under the same key.
         */
        fun newInstance(filterType: ListFilter): PurchaseHistoryFragment {
            val arguments = Bundle()
            arguments.putSerializable(HISTORY_FILTER_TYPE, filterType)

            val fragment = PurchaseHistoryFragment()
            fragment.arguments = arguments
            return fragment
        }

        private const val HISTORY_FILTER_TYPE = "PurchaseHistoryController.history_filter_type"
    }

    @Inject
    lateinit var purchaseHistoryPresenter: PurchaseHistoryPresenter
    private var binding: ProgressListBinding? = null

    private lateinit var filterType: ListFilter
    private val itemClickListener: HistoryAdapter.Listener =
        object : HistoryAdapter.Listener {
            override fun onItemClick(item: PurchaseHistoryItem) {
                purchaseHistoryPresenter.onReceiptClick(item)
            }
        }
    /**
     * The adapter belongs to the fragment, not the binding, so loaded rows outlive a destroyed
     * view and onStart does not reload while any remain.
     */
    private var adapter = HistoryAdapter(itemClickListener, PurchaseHistoryDiffCallback())

    /**
     * Set once per fragment instance and never reset, so only the first non-empty refresh scrolls
     * to the top.
     */
    private var scrollToTop = true

    /**
     * Runs on every paging state change. The empty text becomes visible only when the refresh has
     * finished, appending has reached the end and there are no rows, as for a user with no
     * purchases; otherwise it is hidden. The progress bar shows only while the first refresh is
     * loading and no rows exist.
     */
    private val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
        if (((loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached)
                    && adapter.itemCount < 1)
        ) {
            showProgress()
        } else {
            showLoading()
        }

        if (((loadState.source.refresh is LoadState.Loading && !loadState.prepend.endOfPaginationReached)
                    && adapter.itemCount < 1)
        ) {
            showMessage(R.string.loading_message)
        } else {
            dismissProgress()
        }

        if (isMobileFilter()) {
            // Touch on the parent home screen is enabled only while the mobile list has at least
            // one row.
            setParentEnabled(adapter.itemCount > 0)
        }

        LoadStateUtil.getFirstError(loadState)?.let { error ->
            purchaseHistoryPresenter.handleError(error.error)
        }
        // Scroll back to the top only once, after the first loaded page
        if (loadState.source.refresh is LoadState.NotLoading && adapter.itemCount > 0) {
            if (scrollToTop) {
                requireBinding().list.scrollToPosition(0)
                scrollToTop = false
            }
        }
    }

    /**
     * Does nothing unless the parent fragment is a PurchaseHistoryHomeController.
     */
    private fun setParentEnabled(state: Boolean) {
        val parent = parentFragment
        (parent as? PurchaseHistoryHomeController)?.setTouchEnabled(state)
    }

    /**
     * Throws IllegalStateException outside the onCreateView to onDestroyView window, because
     * binding is null there.
     */
    private fun requireBinding(): ProgressListBinding = checkNotNull(binding)

    private fun isMobileFilter(): Boolean = filterType == ListFilter.MOBILE

    override fun showPurchaseHistory(result: PagingData<HistoryRow>) {
        // Resets the scroll position before each new paging stream replaces the old one.
        requireBinding().list.scrollToPosition(0)
        adapter.submitData(lifecycle, result)
    }

    override fun showDigitalReceipt(transactionId: Int, receiptDate: String) {
        // The nav controller is found through the parent fragment's view, so this throws if the
        // fragment is not nested or the parent has no view. The Int id is widened to Long for the
        // action argument.
        Navigation.findNavController(
            requireParentFragment().requireView()
        ).navigateSafely(
            fromName = PurchaseHistoryHomeController::class.java.name,
            directions = ActionHistoryToReceiptWebDirections.actionToReceiptWeb(
                transactionId.toLong(),
                receiptDate
            )
        )
    }

    override fun showLoading() {
        requireBinding().emptyText.visibility = View.INVISIBLE
    }

    fun showProgress() {
        requireBinding().emptyText.visibility =
            View.VISIBLE
    }

    override val screenName: String?
        get() = null

    override fun dismissProgress() {
        requireBinding().progressBar.visibility = View.INVISIBLE
    }

    override fun showMessage(resId: Int) {
        requireBinding().progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Submitting an empty stream clears every row from the list.
        adapter.submitData(lifecycle, PagingData.empty())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without arguments, and the cast
        // throws if the key is missing, so newInstance is the expected way to create it.
        filterType = requireArguments().getSerializable(HISTORY_FILTER_TYPE) as ListFilter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = ProgressListBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The order matters: the presenter is detached and the listener removed before binding is
        // cleared. Both can call requireBinding, which would throw afterwards.
        purchaseHistoryPresenter.view = null
        adapter.removeLoadStateListener(loadStateListener)
        // Detaching the adapter keeps the RecyclerView from holding the fragment-owned adapter
        // after the view is gone.
        requireBinding().list.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Loads only when nothing is loaded yet, so coming back to a fragment that still has rows
        // starts no new request.
        if (adapter.getItemCount() == 0) {
            purchaseHistoryPresenter.loadPurchaseHistory(isMobileFilter())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        purchaseHistoryPresenter.view = this
        // withLoadStateFooter places the footer after the history rows and feeds it the append
        // load state.
        requireBinding().list.adapter = adapter.withLoadStateFooter(
            footer = PurchaseHistoryLoadStateAdapter()
        )
        requireBinding().list.layoutManager = LinearLayoutManager(this.context)
        // The listener is added only once the view exists, because it uses the binding.
        adapter.addLoadStateListener(loadStateListener)
    }
}
