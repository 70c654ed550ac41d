/*
 * Shows a toggleable panel listing offer categories that the user can select several of, with an
 * "all offers" item at position 0 that carries an empty category id and stands for no specific
 * category. Opening the panel through toggleFilterVisibility stores a copy of the current
 * selection in selectedPositions. Closing it the same way puts that stored selection back. The
 * action button instead keeps the new selection and hands the chosen categories to a listener.
 * Item clicks arrive in onItemClick, which keeps item 0 selected either on its own or whenever
 * nothing else is selected.
 */
package lt.telrimex.aciu.common.ui.main

import analytics.AnalyticsTracker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import app.ui.binding.RecyclerBinding2
import app.analytics.FilterCategoryEvents
import lt.telrimex.aciu.model.OfferCategory
import app.offers.ui.OfferCategoryAdapter
import app.offers.ui.OfferCategoryItem

class OffersFilter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseOffersLayout(context, attrs, defStyleAttr), OfferCategoryAdapter.OnItemClickListener {

    /**
     * Declared before binding because the binding's apply block hands this adapter to the
     * recycler; property initializers run in declaration order.
     */
    private val adapter = OfferCategoryAdapter(this)

    private val binding = RecyclerBinding2
        .inflate(LayoutInflater.from(context), this, true)
        .apply {
            // The panel starts hidden, and isFilterVisible reads this same visibility, so the
            // first toggle opens it.
            root.visibility = View.GONE
            recycler.layoutManager = LinearLayoutManager(context)
            recycler.adapter = adapter
            recycler.setHasFixedSize(true)
            // Until setFilterItems is called, the list holds only the all-offers item.
            adapter.setItems(mutableListOf(OfferCategoryItem.createAllOffersItem(context)))
            closeButton.setOnClickListener { toggleFilterVisibility() }
            (recycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        }

    // Selection saved when the filter was opened, restored if it is closed without applying
    private var selectedPositions: List<Int> = mutableListOf()

    /**
     * Makes the adapter match selectedPositions by visiting every position in turn. For example,
     * with three items and a stored [0], it selects 0 and deselects 1 and 2; stored positions at
     * or beyond itemCount are never visited.
     */
    private fun syncAdapterSelection() {
        var count = 0
        while (count < adapter.itemCount) {
            if (count in selectedPositions) {
                adapter.selectItem(count)
            } else {
                adapter.deselectItem(count)
            }
            count += 1
        }
    }

    /**
     * Items with an empty category id are skipped, so a selection of only the all-offers item
     * yields an empty list.
     */
    private fun getSelectedOfferCategories(): List<OfferCategory> {
        val categories = mutableListOf<OfferCategory>()

        adapter.getSelectedPositions().forEach { selected ->
            val category = adapter.items[selected].offerCategory
            if (category.id.isNotEmpty()) {
                categories.add(category)
            }
        }

        return categories
    }

    fun toggleFilterVisibility() {
        when (isFilterVisible()) {
            false -> {
                // A separate copy is kept, so clicks made while the panel is open do not alter the
                // stored selection.
                selectedPositions = adapter.getSelectedPositions().toMutableList()
                binding.root.visibility = View.VISIBLE
            }
            true -> {
                // Restoring before hiding throws away any clicks that were never applied with the
                // action button.
                syncAdapterSelection()
                binding.root.visibility = View.GONE
            }
        }
    }

    /**
     * The all-offers item is added at position 0 only when no item has an empty id. For example,
     * [A, B] becomes [All, A, B], while [All, A] stays as it is; an empty list becomes [All],
     * because all returns true for no elements.
     */
    fun setFilterItems(items: List<OfferCategoryItem>) =
        items
            .toMutableList()
            .apply {
                // The "all offers" item has an empty category id
                val hasNoDefaultItem = all { it.offerCategory.id.isNotEmpty() }
                if (hasNoDefaultItem) {
                    add(0, OfferCategoryItem.createAllOffersItem(context))
                }
            }
            .let { adapter.setItems(it) }

    override fun getRootView(): ConstraintLayout = binding.root

    @JvmField
    var categoryListener: AnalyticsTracker? = null

    override fun onItemClick(offerCategoryItem: OfferCategoryItem, position: Int) {
        // A position of -1 is ignored.
        if (position == -1) return

        // When the all-offers item is the only item and is selected, clicks change nothing, so it
        // cannot be deselected.
        if (adapter.itemCount == 1 && adapter.isItemSelected(0)) {
            return
        }

        // The analytics event is sent only when an item goes from unselected to selected.
        if (!adapter.isItemSelected(position)) {
            categoryListener!!.onEvent(FilterCategoryEvents.filterCategoryClick(offerCategoryItem!!.title))
        }

        // Position 0 is the "all offers" item: it is selected alone or when nothing else is
        if (position == 0) {
            adapter.clearSelection()
            adapter.selectItem(0)
        } else {
            // For example, with {0} selected, clicking 2 gives {0, 2} and then drops 0, leaving
            // {2}; clicking 2 again empties the selection, so 0 is selected again.
            adapter.toggleItem(position)
            if (adapter.isItemSelected(0)) {
                adapter.toggleItem(0)
            } else if (adapter.countSelected() == 0) {
                adapter.toggleItem(0)
            }
        }
    }

    fun setFilterButtonOnClick(listener: OnCategoriesSelectedListener?) {
        // The panel is hidden directly rather than through the toggle, so the stored selection is
        // not put back over the applied one.
        binding.actionButton.setOnClickListener {
            if (adapter.getSelectedPositions().isEmpty()) {
                adapter.selectItem(0)
            }

            // Cleared here; the next time the panel opens, a fresh copy is taken.
            selectedPositions = listOf()
            listener?.onCategoriesSelected(getSelectedOfferCategories())
            binding.root.visibility = View.GONE
        }
    }

    /**
     * Each category's second component is compared with the items' ids, and every matching index
     * is selected. If nothing matches, it falls back to the all-offers item. The result is then
     * stored as the selection that closing will restore.
     */
    fun setSelectedCategories(selectedCategories: List<OfferCategory>) {
        adapter.clearSelection()
        selectedCategories.forEach { (_, categoryId) ->
            adapter.items.forEachIndexed { index, item ->
                if (item.offerCategory.id == categoryId) {
                    adapter.selectItem(index)
                }
            }
        }

        if (adapter.getSelectedPositions().isEmpty()) {
            adapter.selectItem(0)
        }
        selectedPositions = adapter.getSelectedPositions().toMutableList()
    }

    fun isFilterVisible(): Boolean = binding.root.visibility == View.VISIBLE

    fun interface OnCategoriesSelectedListener {
        fun onCategoriesSelected(categories: List<OfferCategory>)
    }
}
