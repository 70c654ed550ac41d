/*
 * A single-row RecyclerView adapter that shows a search field, a category count label and one
 * removable chip per selected category. Callers push state in through setCategories and
 * setSearchText. Both values are stored in fields so that onBindViewHolder can replay them, and
 * they are also applied right away to the cached holder when one exists. User actions go back out
 * through the three constructor callbacks: tapping the layout opens the filter, closing a chip
 * proposes a shorter list, and typing reports the query. Updates made before onCreateViewHolder
 * only change the stored fields until the first bind.
 */
package app.offers.ui

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChipBinding
import app.ui.binding.ChipFormBinding
import app.util2.hideKeyboard
import com.google.android.material.textfield.TextInputEditText
import lt.telrimex.app.R
import lt.telrimex.aciu.model.OfferCategory

class CategoryFilterAdapter(
    private val filterButtonClickListener: Function0<Unit>,
    private val categoriesUpdateListener: Function1<MutableList<OfferCategory>, Unit>,
    private val searchListener: Function1<String, Unit>,
) : RecyclerView.Adapter<CategoryFilterAdapter.SearchHolder>() {
    /**
     * Set only in onCreateViewHolder, so it points at the most recently created holder; while it
     * is null, the render and search helpers return without doing anything.
     */
    private var viewHolder: SearchHolder? = null
    /**
     * Holds the last value from setSearchText, which is written back into the field on every bind.
     */
    private var searchText: String = ""
    private val categories = mutableListOf<OfferCategory>()

    /**
     * Every position reports the same view type.
     */
    override fun getItemViewType(position: Int): Int = 3

    /**
     * Inside this block, categories refers to the parameter, not the field. The field is copied
     * first so that later binds render the same content.
     */
    fun setCategories(categories: List<OfferCategory>) =
        with(this.categories) {
            clear()
            addAll(categories)
            renderCount(categories)
            renderChips(categories)
        }

    /**
     * An empty list shows the all-categories string. For 2 categories, the category_count plural
     * is chosen for quantity 2 and formatted with 2.
     */
    private fun renderCount(categories: List<OfferCategory>) {
        with(viewHolder?.binding) {
            this ?: return
            when {
                categories.isEmpty() -> categoryCount.setText(R.string.all_categories)

                else -> categoryCount.text =
                    categoryCount.context.resources.getQuantityString(
                        R.plurals.category_count,
                        categories.size,
                        categories.size,
                    )
            }
        }
    }

    /**
     * Chips are rebuilt from scratch and attached to chipGroup as they are inflated. Closing a
     * chip sends a copy of this list without that category, removing its first equal entry. The
     * adapter's own list stays unchanged until the caller passes the result back through
     * setCategories.
     */
    private fun renderChips(categories: List<OfferCategory>) {
        with(viewHolder?.binding) {
            this ?: return
            chipGroup.removeAllViews()
            categories.map { category ->
                ChipBinding
                    .inflate(
                        LayoutInflater.from(root.context),
                        chipGroup,
                        true,
                    ).root
                    .apply {
                        text = category.description

                        setOnCloseIconClickListener {
                            categoriesUpdateListener(
                                categories.toMutableList().apply { remove(category) },
                            )
                        }
                    }
            }
        }
    }

    fun clearSearchFocus() {
        viewHolder?.binding?.searchInput?.clearFocus()
    }

    /**
     * The adapter always exposes exactly one row.
     */
    override fun getItemCount(): Int = 1

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): SearchHolder {
        val layout =
            ChipFormBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            )
        // The holder is cached before returning so that setCategories and setSearchText can update
        // it outside of binding.
        viewHolder =
            SearchHolder(
                layout,
                searchListener,
            )
        with(viewHolder) {
            this ?: return@with

            binding.layout.setOnClickListener {
                filterButtonClickListener()
            }
        }

        return viewHolder!!
    }

    /**
     * setText fires the holder's TextWatcher, so searchListener receives the stored searchText on
     * each bind.
     */
    override fun onBindViewHolder(
        holder: SearchHolder,
        position: Int,
    ) {
        renderCount(categories)
        renderChips(categories)
        holder.binding.searchInput.setText(searchText)
    }

    class SearchHolder(
        val binding: ChipFormBinding,
        private val searchListener: Function1<String, Unit>,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Clears focus, hides the keyboard when the context is an Activity, then empties the
         * field. Because setText("") also runs afterTextChanged, searchListener gets the empty
         * query twice.
         */
        private class ClearTextClickListener(
            private val searchText: TextInputEditText,
            private val holder: SearchHolder,
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                with(searchText) {
                    clearFocus()
                    (holder.binding.root.context as? Activity).hideKeyboard()
                    setText("")
                    holder.searchListener("")
                }
            }
        }

        /**
         * Posted when the field becomes empty, so that the end icon stops acting as a clear
         * button.
         */
        private class ClearIconRunnable(
            private val holder: SearchHolder,
        ) : Runnable {
            override fun run() {
                holder
                    .binding
                    .searchInputLayout
                    .setEndIconOnClickListener(null)
            }
        }

        /**
         * Kept so that setupSearchField can detach a previous watcher, leaving only one active.
         */
        private var textWatcher: TextWatcher? = null

        private val clearIconRunnable = ClearIconRunnable(this)

        /**
         * Any editor action, such as the IME search key, drops focus. Returning false lets default
         * handling continue.
         */
        private fun onEditorAction(
            editText: TextInputEditText,
            v: TextView?,
            actionId: Int,
            event: KeyEvent?,
        ): Boolean {
            editText.clearFocus()
            return false
        }

        private fun setupSearchField() =
            with(binding.searchInput) {
                setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                    onEditorAction(
                        this@with,
                        v,
                        actionId,
                        event,
                    )
                }

                textWatcher?.let {
                    removeTextChangedListener(it)
                    textWatcher = null
                }

                textWatcher =
                    object : TextWatcher {
                        override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int,
                        ) {
                            // NO OP
                        }

                        override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int,
                        ) {
                            // NO OP
                        }

                        override fun afterTextChanged(s: Editable?) {
                            searchListener(s.toString())

                            val drawable =
                                when {
                                    // Empty text shows the search icon and detaches the clear
                                    // handler 500 ms later, through clearIconRunnable.
                                    s?.isEmpty() == true -> {
                                        binding.searchInputLayout.postDelayed(
                                            clearIconRunnable,
                                            500L,
                                        )

                                        R.drawable.ic_search_big
                                    }

                                    else -> {
                                        // Cancels a pending detach, so typing again within 500 ms
                                        // of emptying the field keeps the clear handler installed.
                                        binding.searchInputLayout.removeCallbacks(clearIconRunnable)
                                        binding.searchInputLayout.setEndIconOnClickListener(
                                            ClearTextClickListener(
                                                this@with,
                                                this@SearchHolder,
                                            ),
                                        )

                                        R.drawable.ic_clear
                                    }
                                }

                            // Setting the new end icon
                            binding.searchInputLayout.setEndIconDrawable(drawable)
                        }
                    }

                addTextChangedListener(textWatcher)
            }

        /**
         * Wires the search field once, when each holder is constructed.
         */
        init {
            setupSearchField()
        }
    }

    /**
     * The text is stored for later binds and written to the live field only when it differs.
     * Writing identical text would fire the watcher and send the same query back to
     * searchListener.
     */
    fun setSearchText(text: String) {
        searchText = text

        with(viewHolder?.binding?.searchInput) {
            this ?: return
            if (this.text.toString() != text) {
                setText(text)
            }
        }
    }

    companion object
}
