/*
 * Shows a shopping list that mixes product rows and section dividers, with drag and swipe support.
 * Product rows change the item object in place (checked, quantity, needsFocus), then report each
 * change through ItemListener. getItemViewType maps products to view type 0 and sections to 1, and
 * onCreateViewHolder and onBindViewHolder depend on that mapping. The mapping keeps the cast in
 * onBindViewHolder valid. Product taps and divider taps are debounced by 50 ms on a main-thread
 * Handler held by each view holder.
 */
package lt.telrimex.aciu.features.shoppinglist.preview

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.StrikethroughSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ernestoyaquello.dragdropswiperecyclerview.DragDropSwipeAdapter
import app.ui.binding.DividerTextBinding
import app.ui.binding.EditItemBinding
import java.math.BigDecimal
import logging.Logger
import lt.telrimex.app.R.color as ColorRes
import lt.telrimex.app.R
import com.ernestoyaquello.dragdropswiperecyclerview.util.DragDropSwipeDiffCallback

class ShoppingListPreviewAdapter(
    dataSet: List<ListItem>,
    private val listener: ItemListener
) :
    DragDropSwipeAdapter<ListItem, DragDropSwipeAdapter.ViewHolder>(dataSet) {

    interface ItemListener {
        fun onItemSelectionChanged(item: ShoppingListProduct, selected: Boolean)
        fun onClearCheckedRequested()
        fun onItemEdited(item: ShoppingListProduct, needDelay: Boolean)
        fun onEditRequested(item: ShoppingListProduct)
        fun onEditingFinished()
        fun onQuantityChanged(item: ShoppingListProduct, quantity: BigDecimal)
        fun onItemDeleted(item: ShoppingListProduct)
    }

    companion object {}

    /**
     * Divider rows can never be swiped, whatever the base adapter allows.
     */
    override fun canBeSwiped(item: ListItem, viewHolder: DragDropSwipeAdapter.ViewHolder, position: Int): Boolean = viewHolder !is DividerViewHolder && super.canBeSwiped(item, viewHolder, position)

    /**
     * The entry at the last index of dataSet always yields false, whatever its type.
     */
    override fun canBeDragged(item: ListItem, viewHolder: DragDropSwipeAdapter.ViewHolder, position: Int): Boolean =
        (position != dataSet.lastIndex && super.canBeDragged(item, viewHolder, position))

    /**
     * Only a product row's content view starts a drag; divider holders yield null.
     */
    override fun getViewToTouchToStartDraggingItem(item: ListItem, viewHolder: DragDropSwipeAdapter.ViewHolder, position: Int): View? =
        (viewHolder as? ProductViewHolder)?.binding?.content

    override fun onBindViewHolder(item: ListItem, holder: DragDropSwipeAdapter.ViewHolder, position: Int) {
        when (holder) {
            is ProductViewHolder -> {
                // This cast holds because getItemViewType gives products type 0, and type 0 always
                // gets a ProductViewHolder.
                item as ShoppingListProduct
                // Passed as a lambda so each click rescans dataSet instead of using a value captured
                // at bind time.
                holder.bind(item, {
                    dataSet.any { it is ShoppingListProduct && it.editing }
                }, listener)
            }

            is DividerViewHolder -> {
                holder.bind(listener)
            }

            else -> throw IllegalStateException("holder is not supported")
        }
    }

    /**
     * Wraps any view as a product row; divider holders are created only in onCreateViewHolder.
     */
    override fun getViewHolder(itemView: View): DragDropSwipeAdapter.ViewHolder {
        return ProductViewHolder(EditItemBinding.bind(itemView))
    }

    override fun createDiffUtil(oldList: List<ListItem>, newList: List<ListItem>): DragDropSwipeDiffCallback<ListItem>? {
        return ListItem.ListItemDiffCallback(oldList, newList)
    }

    // Usually involves inflating a layout from XML and returning the holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DragDropSwipeAdapter.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 0 inflates a product row, and any other type inflates a divider; both are inflated
        // without a parent.
        val view = if (viewType == 0) {
            ProductViewHolder(EditItemBinding.inflate(inflater))
        } else {
            DividerViewHolder(DividerTextBinding.inflate(inflater))
        }

        return view
    }

    /**
     * The when is exhaustive over the sealed ListItem subclasses, so it needs no else branch.
     */
    override fun getItemViewType(position: Int): Int {
        val listItem = dataSet[position]
        return when (listItem) {
            is ShoppingListProduct -> 0
            is ShoppingListSection -> 1
        }
    }

    class ProductViewHolder(val binding: EditItemBinding) :
        DragDropSwipeAdapter.ViewHolder(binding.root) {

        /**
         * Kept so the next bind can detach it first; otherwise a recycled row would keep writing
         * typed quantities into the item it showed before.
         */
        private var quantityWatcher: TextWatcher? = null
        /**
         * One span per holder, reused on each restyle; applyStyle always sets fresh text, so the
         * span is placed on the new text each time.
         */
        private val strikethroughSpan = StrikethroughSpan()
        /**
         * Used only to debounce content taps; each tap clears everything queued on it.
         */
        private val handler = Handler(Looper.getMainLooper())

        /**
         * Drops trailing zeros without exponent notation: 2.500 shows as "2.5", and 100 stays
         * "100".
         */
        private fun formatQuantity(item: ShoppingListProduct): String =
            item.quantity.stripTrailingZeros().toPlainString()

        fun bind(
            item: ShoppingListProduct,
            hasEdit: () -> Boolean,
            listener: ItemListener,
        ) {
            val context = binding.root.context
            // Cleanup old watcher
            quantityWatcher?.let { binding.inputQuantity.removeTextChangedListener(it) }

            applyStyle(item, context)

            with(binding.checkBox) {
                // Closes any leftover swipe state on a recycled row, without animation.
                binding.swipeLayout.close(false)
                isChecked = item.checked
                setOnClickListener {
                    // The copy keeps the state from before the tap, so the listener gets both the
                    // old item and the new checked value.
                    val itemCopy = item.copy()
                    // The CheckBox has already flipped isChecked when its click listener runs, so
                    // this reads the new state.
                    item.checked = isChecked
                    applyStyle(item, context)
                    listener.onItemSelectionChanged(itemCopy, isChecked)
                }
            }

            // On item click -> toggle check + style
            binding.content.setOnClickListener {
                // Debounce: a tap cancels any pending one, so only the last tap within 50 ms acts.
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    Logger.log("on product item click")
                    // While any product is being edited, a tap commits the edit without delay
                    // instead of toggling the checkbox.
                    if (hasEdit()) {
                        listener.onItemEdited(item, false)
                    } else {
                        val checkBox = binding.checkBox
                        val itemCopy = item.copy()
                        // The new state comes from the checkbox view, not from item.checked.
                        val newState = !checkBox.isChecked
                        checkBox.isChecked = newState
                        item.checked = newState
                        applyStyle(item, context)
                        listener.onItemSelectionChanged(itemCopy, newState)
                    }
                }, 50)
            }

            val initialText = formatQuantity(item)
            with(binding.primaryText) {
                text = initialText

                // Tapping the quantity label closes the swipe layout with animation and asks the
                // listener to start editing.
                setOnClickListener {
                    binding.root.close(true)
                    listener.onEditRequested(item)
                }

                // In edit mode the input field replaces the quantity label.
                if (item.editing) {
                    binding.layoutInputQuantity.visibility = View.VISIBLE
                    visibility = View.GONE
                } else {
                    binding.layoutInputQuantity.visibility = View.GONE
                    visibility = View.VISIBLE
                }
            }

            // The old watcher is already detached and the new one is added later, so this text is
            // not reported as a user change.
            binding.inputQuantity.setText(initialText)
            // Returning false lets the default editor action still run after the edit is reported
            // with the delay flag set.
            binding.inputQuantity.setOnEditorActionListener { v, actionId, event ->
                listener.onItemEdited(item, true)
                false
            }

            // needsFocus is cleared at once so a later rebind does not take focus again;
            // onEditingFinished is posted so it runs after this bind returns.
            if (item.needsFocus) {
                item.needsFocus = false
                binding.inputQuantity.requestFocus()
                binding.inputQuantity.post {
                    listener.onEditingFinished()
                }
            }
            binding.layoutInputQuantity.apply {
                setStartIconOnClickListener {
                    // Subtracts only when the quantity is above 1: 3 becomes 2, 1.5 becomes 0.5,
                    // and 1 stays 1.
                    if (item.quantity > BigDecimal.ONE) {
                        item.quantity = item.quantity.minus(BigDecimal.ONE)
                        listener.onQuantityChanged(item, item.quantity)
                        // This setText also reaches the watcher below, which parses the text and
                        // reports the same quantity again.
                        binding.inputQuantity.setText(formatQuantity(item))
                    }
                }

                setEndIconOnClickListener {
                    // Adds only below 99999: 99998 becomes 99999, and the next tap does nothing.
                    if (item.quantity < BigDecimal(99999)) {
                        item.quantity = item.quantity.plus(BigDecimal.ONE)
                        listener.onQuantityChanged(item, item.quantity)
                        binding.inputQuantity.setText(formatQuantity(item))
                    }
                }
            }

            binding.leading.setOnClickListener {
                // The row is closed without animation, then a dialog opens; deletion is reported
                // only on confirm, and cancel or back just dismisses it.
                binding.root.close(false)
                AlertDialog.Builder(binding.root.context)
                    .setCancelable(true)
                    .setMessage(binding.root.context.getString(R.string.deleteConfirmMessage))
                    .setPositiveButton(R.string.confirm) { dialog, _ ->
                        listener.onItemDeleted(item)
                        dialog.dismiss()
                    }
                    .setNegativeButton(R.string.cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
            }

            val newWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Only this callback acts; the other two are required by TextWatcher and do
                // nothing.
                override fun afterTextChanged(s: Editable?) {
                    val newQuantity = try {
                        // Empty text gives null and reports nothing. Text BigDecimal can't parse,
                        // such as ".", is logged and ignored. In both cases the item keeps its
                        // last quantity.
                        if (s?.isEmpty() == true) null else BigDecimal(s.toString())
                    } catch (e: NumberFormatException) {
                        Logger.logException(e)
                        null
                    }
                    if (newQuantity != null) {
                        item.quantity = newQuantity
                        listener.onQuantityChanged(item, newQuantity)
                    }
                }
            }
            // Attached after every setText in bind, so only later text changes are reported.
            binding.inputQuantity.addTextChangedListener(newWatcher)
            quantityWatcher = newWatcher
        }

        /**
         * Sets the background and strike-through from item.checked; the name is set again on each
         * call, which removes any strike-through left by an earlier checked state.
         */
        private fun applyStyle(item: ShoppingListProduct, context: Context) {
            with(binding) {
                if (item.checked) {
                    content.setBackgroundColor(context.getColor(ColorRes.checkedBackground))
                } else {
                    content.setBackgroundColor(Color.TRANSPARENT)
                }

                with(secondaryText) {
                    if (item.checked) {
                        setTextColor(context.getColor(ColorRes.checkedText))
                        setText(item.name, TextView.BufferType.SPANNABLE)
                        // BufferType.SPANNABLE above makes the stored text a Spannable, so this
                        // cast succeeds.
                        val spannable = text as Spannable
                        spannable.setSpan(
                            strikethroughSpan,
                            0,
                            item.name.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    } else {
                        setTextColor(context.getColor(ColorRes.defaultText))
                        setText(item.name, TextView.BufferType.SPANNABLE)
                    }
                }
            }
        }
    }

    /**
     * A tap on the divider label asks the listener to clear checked items, debounced by 50 ms like
     * product taps.
     */
    class DividerViewHolder(
        private val binding: DividerTextBinding
    ) : DragDropSwipeAdapter.ViewHolder(binding.root) {
        private val handler = Handler(Looper.getMainLooper())
        fun bind(listener: ItemListener) {
            binding.labelText.setOnClickListener {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({
                    Logger.log("adapter: onClearCheckedClick")
                    listener.onClearCheckedRequested()
                }, 50)
            }
        }
    }
}
