/*
 * Shows one shopping list as a drag-reorderable product list with a text input that, while
 * focused, swaps the products for a suggestion grid and an add button. Taps, edits, drops and
 * typed text go to ShoppingListPreviewViewModel, which owns the data. The fragment observes the
 * view model's streams and pushes each new state into the two adapters. The view binding exists
 * only from createContent to onDestroyView, and onStart/onStop turn the shared SyncState flag and
 * the view model's sync on and off as a pair.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeRecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import kotlin.math.abs
import app.ui.binding.ContactsListBinding
import app.util2.KeyboardUtils
import app.network2.isKeyboardVisible
import app.network2.setInsetsListener
import app.shoppinglist.sync.SyncState
import app.list.reorder.ItemMoveListener
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent as KeyboardEventHelper
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener as KeyboardEventListener
import net.yslibrary.android.keyboardvisibilityevent.Unregistrar as KeyboardEventRegistration
import lt.telrimex.app.R
import app.event.ErrorEvent
import shoppinglist.ShoppingListArgs
import logging.Logger.AppLogger

@AndroidEntryPoint
class ShoppingListPreviewFragment : HiltShoppingListPreviewFragment() {

    private val viewModel: ShoppingListPreviewViewModel by viewModels()
    val args: ShoppingListArgs by navArgs()

    private var _binding: ContactsListBinding? = null
    /**
     * Throws if read before createContent or after onDestroyView, because `_binding` is null then.
     */
    private val binding get() = _binding!!
    /**
     * Kept so that onDestroyView can remove this exact watcher instance from the input.
     */
    private var textWatcher: TextWatcher? = null

    /**
     * Handle from the keyboard visibility helper, released in onDestroyView.
     */
    private var keyboardListener: KeyboardEventRegistration? = null

    /**
     * Pending delayed keyboard hide. Each scroll replaces it, and onStop cancels it.
     */
    private var scrollJob: Job? = null

    /**
     * The helper reports keyboard visibility here. When the keyboard closes, onSearchFocusLost
     * drops focus from the input, which returns the screen to the product list.
     */
    private val keyboardCallback = KeyboardEventListener {
        onSearchFocusLost(it)
    }

    /**
     * Adds the tapped suggestion with the flag true, while typed text goes in with false. Focus is
     * cleared in a posted call, so it runs on a later main-thread pass after the text reset.
     * Losing focus then switches back to product mode.
     */
    private val suggestionClickListener = object : SuggestionListAdapter.OnSuggestionClickListener {
        override fun onSuggestionClick(item: SuggestionItem) {
            KeyboardUtils.hideKeyboard(activity)
            viewModel.addProduct(args.listId, item.title, true)

            binding.textInput.apply {
                setText("")
                post {
                    binding.textInput.clearFocus()
                }
            }
        }
    }
    private val suggestionsAdapter = SuggestionListAdapter(suggestionClickListener)

    /**
     * Starts with no rows. observeState replaces `dataSet` on every state, and each row callback
     * forwards to the view model.
     */
    private val productsAdapter =
        ShoppingListPreviewAdapter(
            emptyList(),
            object : ShoppingListPreviewAdapter.ItemListener {
                override fun onQuantityChanged(item: ShoppingListProduct, quantity: BigDecimal) {
                    AppLogger.log("onQuantityChanged: %s, %s", item, quantity)
                    viewModel.changeQuantity(item, quantity, false)
                }

                // Brings the keyboard back once inline editing of a row ends.
                override fun onEditingFinished() {
                    KeyboardUtils.showKeyboard(requireActivity())
                }

                override fun onItemEdited(item: ShoppingListProduct, needDelay: Boolean) {
                    AppLogger.log("onEditClose")
                    viewModel.closeEditing(needDelay)
                }

                override fun onItemSelectionChanged(item: ShoppingListProduct, selected: Boolean) {
                    AppLogger.log("setOnCheckedChange: %s, %b", item, selected)
                    viewModel.setChecked(item, selected)
                }

                override fun onClearCheckedRequested() {
                    AppLogger.log("onClearCheckedClick")
                    viewModel.clearChecked()
                }

                override fun onItemDeleted(item: ShoppingListProduct) {
                    AppLogger.log("onDeleteClick: %s", item)
                    viewModel.deleteItem(item)
                }

                override fun onEditRequested(item: ShoppingListProduct) {
                    AppLogger.log("onEditClick: %s", item)
                    viewModel.startEditing(item)
                }
            }
        )

    /**
     * Moves during a drag are ignored, so the view model gets one move per drag. For example,
     * dragging a row from position 4 to position 1 calls moveItem(listId, 4, 1) once, on drop.
     */
    private val dragListener = object : ItemMoveListener<ListItem> {
        override fun onItemMoved(previousPosition: Int, newPosition: Int, item: ListItem?) {
        }

        override fun onItemMoveFinished(
            initialPosition: Int,
            finalPosition: Int,
            item: ListItem?
        ) {
            AppLogger.log("onItemDropped: %d %d", initialPosition, finalPosition)
            viewModel.moveItem(args.listId, initialPosition, finalPosition)
        }
    }

    override val screenName: String get() = getString(R.string.tag)

    /**
     * The title comes from the navigation arguments that opened this list.
     */
    override val headerText: String get() {
        return args.title
    }

    override fun shouldShowTopBar() = true

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Must run first, because every later step reads `binding`.
        _binding = ContactsListBinding.inflate(inflater)

        binding.recyclerViewSuggestions.apply {
            layoutManager = FlexboxLayoutManager(requireContext())
            adapter = suggestionsAdapter
        }

        binding.recyclerViewSuggestions.itemAnimator = null

        binding.recyclerViewProducts.setDragListener(dragListener)
        binding.recyclerViewProducts.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            // Both swipe directions are disabled, so rows can only be reordered with a long-press
            // drag and never swiped away.
            disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.RIGHT)
            disableSwipeDirection(DragDropSwipeRecyclerView.ListOrientation.DirectionFlag.LEFT)
            orientation =
                DragDropSwipeRecyclerView.ListOrientation.VERTICAL_LIST_WITH_VERTICAL_DRAGGING
            setLongPressToStartDragging(true)

            adapter = productsAdapter
            setOnScrollChangeListener { view, i, i2, i3, i4 ->
                onScrollChanged(view, i, i2, i3, i4)
            }
        }

        // A tap on the empty area below the items resets the list state
        binding.recyclerViewProducts.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            // Only ACTION_UP is checked, so a gesture that ends over empty space also counts. It
            // is consumed by returning true. A touch that ends on a row returns false and reaches
            // the row normally.
            override fun onInterceptTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent): Boolean {
                val action = motionEvent.action
                if (action == MotionEvent.ACTION_UP) {
                    val first = recyclerView.findChildViewUnder(motionEvent.x, motionEvent.y)
                    if (first == null) {
                        viewModel.resetQuantities()
                        return true
                    }
                }
                return false
            }

            override fun onTouchEvent(recyclerView: RecyclerView, motionEvent: MotionEvent) {
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
            }

        })

        val editText = binding.textInput
        editText.onFocusChangeListener =
            View.OnFocusChangeListener { view: View, hasFocus: Boolean ->
                onSearchFocusChanged(view, hasFocus)
            }

        // Trims the text before using it. "  milk " becomes "milk", which shows the clear icon and
        // enables the add button. "   " becomes "", which hides the icon and disables the button.
        // The view model gets the trimmed query together with whether the input has focus.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(text: Editable?) {
                val query = text.toString().trim()
                val hasText = query.isNotEmpty()
                binding.textInputLayout.isEndIconVisible = hasText
                viewModel.onInputChanged(editText.hasFocus(), query)
                binding.shoppingListAddProductButton.isEnabled = query.isNotEmpty()
            }
        }
        editText.addTextChangedListener(watcher)
        textWatcher = watcher

        editText.setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }


        binding.textInputLayout.setEndIconOnClickListener {
            onClearSearchClick(it)
        }
        binding.shoppingListAddProductButton.setOnClickListener {
            onAddClick(it)
        }

        // Starts loading the list named in the arguments before the observers below are attached.
        viewModel.loadList(args.listId)

        observeResults()
        observeState()
        observeErrors()
        observeScrollToTop()

        // Registered against the hosting activity and released in onDestroyView.
        keyboardListener = KeyboardEventHelper.registerEventListener(activity, keyboardCallback)

        return binding.root
    }

    // Hides the keyboard shortly after the product list has been scrolled vertically
    private fun onScrollChanged(v: View, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Only vertical movement counts. For example, scrollY 300 against old 280 gives a diff of
        // 20 and restarts a 200 ms timer. Continuous scrolling keeps cancelling the timer, so the
        // keyboard hides 200 ms after the last vertical change. This scope is not tied to the
        // view, so onStop cancels the job.
        val diff = abs(scrollY - oldScrollY)
        if (diff > 0) {
            scrollJob?.cancel()
            scrollJob = CoroutineScope(Dispatchers.Main).launch {
                delay(200)
                withContext(Dispatchers.Main) {
                    KeyboardUtils.hideKeyboard(requireActivity())
                }
            }
        }
    }

    /**
     * Focus toggles between two modes: with focus, suggestions, the add container and the button
     * show and the products hide; without focus, the reverse. The view model gets the untrimmed
     * text.
     */
    private fun onSearchFocusChanged(v: View, hasFocus: Boolean) {
        binding.recyclerViewProducts.visibility = if (hasFocus) View.GONE else View.VISIBLE
        binding.recyclerViewSuggestions.visibility = if (hasFocus) View.VISIBLE else View.GONE
        binding.addContainer.visibility = if (hasFocus) View.VISIBLE else View.GONE
        binding.shoppingListAddProductButton.visibility = if (hasFocus) View.VISIBLE else View.GONE
        viewModel.onFocusChanged(hasFocus, binding.textInput.editableText.toString())
    }

    /**
     * IME "done" with non-blank text submits and consumes the action. Anything else returns false,
     * so the default editor handling still runs.
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val query = binding.textInput.editableText.toString()

        if (actionId == EditorInfo.IME_ACTION_DONE && query.trim().isNotEmpty()) {
            submitSearch()
            return true
        }
        return false
    }

    private fun onClearSearchClick(it: View) {
        // Setting empty text fires the watcher, which hides the icon, disables the button and
        // sends an empty query.
        binding.textInput.setText("")
    }

    private fun onAddClick(it: View) {
        submitSearch()
    }

    /**
     * The flag is the keyboard visibility from the helper. Focus is dropped only when the keyboard
     * has closed while the input still holds focus.
     */
    private fun onSearchFocusLost(hasFocus: Boolean) {
        if (!hasFocus && binding.textInput.isFocused) {
            binding.textInput.clearFocus()
        }
    }

    private fun observeErrors() {
        // Each emission is a string resource id and opens a new cancelable dialog.
        viewModel.maxItemsLiveData.observe(viewLifecycleOwner) {
            val builder = AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(getString(it))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            builder.show()
        }
    }

    private fun observeResults() {
        // Only ErrorEvent values reach handleError; anything else emitted here is ignored.
        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            if (it is ErrorEvent) {
                handleError(it.throwable, it.message)
            }
        }
    }

    private fun observeScrollToTop() {
        // Any emission scrolls the products to the top, whatever its value.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            binding.recyclerViewProducts.scrollToPosition(0)
        }
    }

    private fun observeState() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            AppLogger.log("state: %s", state)
            // The product adapter takes `sortedSuggestions`, while the suggestion grid gets
            // `suggestions` through submitList.
            productsAdapter.dataSet = state.sortedSuggestions
            suggestionsAdapter.submitList(state.suggestions)
        }
    }

    /**
     * Sends the raw, untrimmed text with the flag false. It then clears the text and focus, which
     * returns the screen to product mode and hides the keyboard.
     */
    private fun submitSearch() {
        viewModel.addProduct(args.listId, binding.textInput.editableText.toString(), false)
        binding.textInput.setText("")
        binding.textInput.clearFocus()
        KeyboardUtils.hideKeyboard(requireActivity())
    }

    /**
     * A first back tap while typing only leaves input mode. Navigation up happens only when the
     * input is not focused.
     */
    private fun onBackClick(it: View) {
        hideKeyboard()
        if (binding.textInput.isFocused) {
            binding.textInput.clearFocus()
        } else {
            findNavController().navigateUp()
        }
    }

    /**
     * Bottom padding follows the inset only while the keyboard is visible, so the content sits
     * above it. Otherwise only the top inset is applied.
     */
    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets: Insets, v: View ->
            if (view.isKeyboardVisible()) {
                v.setPadding(0, insets.top, 0, insets.bottom)
            } else {
                v.setPadding(0, insets.top, 0, 0)
            }
        }, false)
    }

    /**
     * The keyboard listener and watcher are released before `_binding` is nulled, because reading
     * `binding` afterwards throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        keyboardListener?.unregister()
        binding.textInput.removeTextChangedListener(textWatcher)
        _binding = null
    }

    /**
     * Re-attaches the top bar back handler on every start. It also clears the input, which fires
     * the watcher with an empty query.
     */
    override fun onStart() {
        super.onStart()
        SyncState.isSyncRequested = true
        topBar.setOnClickListener {
            onBackClick(it)
        }
        binding.textInput.setText("")
        viewModel.startSync()
    }

    /**
     * Mirrors onStart: cancels the pending keyboard hide, clears the shared sync flag and stops
     * the view model's sync.
     */
    override fun onStop() {
        super.onStop()
        scrollJob?.cancel()
        SyncState.isSyncRequested = false
        viewModel.stopSync()
    }
}
