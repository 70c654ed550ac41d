/*
 * Custom view that lists balances from MaximaBalancesViewModel in a RecyclerView and hides itself
 * when the list is empty. While attached to a window it observes the view model's balances and
 * errors with observeForever and triggers a load. Detaching removes both observers. viewModel must
 * be assigned before the view is attached. Errors go to an ErrorView supplied through setView.
 */
package lt.telrimex.aciu.features.aciu.maximabalances

import timber.log.Timber
import android.content.Context
import android.util.AttributeSet
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.injection.ErrorView
import app.ui.binding.RecyclerBinding
import event.Event
import lt.telrimex.aciu.model.UserBalance

class MaximaBalancesView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaximaBalancesViewBase(context, attrs, defStyleAttr) {

    /**
     * onAttachedToWindow reads this without checking, so it has to be set before attach; only
     * reloadBalances guards it.
     */
    lateinit var viewModel: MaximaBalancesViewModel

    private var errorView: ErrorView? = null
    private val balancesAdapter = BalancesAdapter()

    init {
        // attachToRoot true puts the inflated list inside this view.
        RecyclerBinding.inflate(LayoutInflater.from(context), this, true).apply {
            recyclerList.layoutManager = LinearLayoutManager(context)
            recyclerList.adapter = balancesAdapter
        }
    }

    private fun updateBalances(listData: List<UserBalance>) {
        // An empty list hides the view but keeps the adapter's old rows, so they reappear on the
        // next non-empty update.
        if (listData.isEmpty()) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE
            balancesAdapter.replaceBalances(listData)
        }
    }

    fun reloadBalances() {
        if (::viewModel.isInitialized) {
            viewModel.loadBalances()
        }
    }

    fun onRetry() {
        reloadBalances()
    }

    fun showError(throwable: Throwable, errorMessage: String?) {
        Timber.i("MaximaBalancesView showError")
        // Without a prior setView the error is only logged.
        errorView?.handleError(throwable, errorMessage)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Timber.d("onAttachedToWindow")
        // observeForever is used because a View has no LifecycleOwner. If balances already holds a
        // value, LiveData delivers it at once, so a re-attached view shows old data until the load
        // below finishes.
        viewModel.balances.observeForever(balancesObserver)
        viewModel.errors.observeForever(errorObserver)

        // Each attach starts another fetch.
        viewModel.loadBalances()


    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Timber.d("onDetachedFromWindow")
        viewModel.balances.removeObserver(balancesObserver)
        viewModel.errors.removeObserver(errorObserver)
    }

    fun setView(baseView: ErrorView?) {
        errorView = baseView
    }


    private val balancesObserver = Observer<List<UserBalance>> { listData ->
        updateBalances(listData)
    }

    /**
     * Only a non-null result from getContentIfNotHandled is shown; the pair holds the message
     * first and the throwable second, reversed into showError's argument order.
     */
    private val errorObserver = Observer<Event<Pair<String, Throwable>>> { errorEventData ->
        errorEventData.getContentIfNotHandled()?.let { pair ->
            showError(pair.second, pair.first)
        }
    }
}
