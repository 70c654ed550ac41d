/*
 * Binds cart items to InputFormBinding rows, showing the name, price, discount and deposit labels.
 * Editable items also get a quantity field with minus and plus buttons. The list is diffed
 * asynchronously with the item diff callback. Quantity edits from the buttons and the keyboard go
 * into the text field, where a TextWatcher stored in the field's tag clamps values above 200 or
 * reverts them while inProgress() is true. The focus listener reports the parsed amount to
 * onQuantityChanged and calls onNoFocus once no visible row has focus. Both constructor lambdas
 * are called at each use, so they reflect current state.
 */
package lt.telrimex.aciu.features.sg.cart

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.InputFormBinding
import com.google.android.material.textfield.TextInputEditText
import logging.Logger.AppLogger
import androidx.core.content.ContextCompat
import lt.telrimex.app.R
import util.parseQuantity

class CartAdapter(
    private val recyclerViewProvider: () -> RecyclerView,
    private val inProgress: () -> Boolean,
) : ListAdapter<SGCartItem, CartAdapter.CartItemViewHolder>(
    AsyncDifferConfig.Builder(SGCartItem.CartItemDiffCallback()).build()


) {
    init {
        // Ids come from getItemId, so they follow the barcode rather than the position.
        setHasStableIds(true)
    }
    class CartItemViewHolder(
        val binding: InputFormBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // Any editor action, such as Done, clears focus, which fires the focus listener set in
            // onBindViewHolder and so reports the quantity; returning true consumes the action.
            binding.inputQuantity.setOnEditorActionListener { _, _, _ ->
                binding.inputQuantity.clearFocus()
                true
            }
        }

        /**
         * Recomputes visibility from the item and the field's current focus; runs on bind and on
         * every focus change. Editable items show the input container when amount is non-empty and
         * show the step buttons only while focused. Other items show only the amount-with-unit
         * text.
         */
        fun updateQuantityViews(item: SGCartItem) {
            val container = binding.contentLayout
            if (item.editable) {
                val isFocused = binding.inputQuantity.isFocused
                container.visibility = if (item.amount.isNotEmpty()) VISIBLE else GONE
                binding.itemQuantityWithUnit.visibility = GONE
                container.background =
                    if (isFocused) ContextCompat.getDrawable(container.context, R.drawable.h43_edit_text_focused_container) else ContextCompat.getDrawable(container.context, R.drawable.h43_edit_text_container)
                binding.iconQuantityMinus.visibility = if (isFocused) VISIBLE else GONE
                binding.iconQuantityPlus.visibility = if (isFocused) VISIBLE else GONE
            } else {
                container.visibility = GONE
                binding.iconQuantityMinus.visibility = GONE
                binding.iconQuantityPlus.visibility = GONE
                binding.itemQuantityWithUnit.visibility = if (item.amountWithUnit.isNotEmpty()) VISIBLE else GONE

            }
        }


    }

    /**
     * Host callbacks for row taps, quantity results on focus change, the moment no quantity field
     * is focused, and entries above 200.
     */
    interface CartItemListener {

        fun onItemClick()

        fun onQuantityChanged(item: SGCartItem, focused: Boolean, amount: Int?)

        fun onNoFocus()

        fun onQuantityExceedsLimit()

    }


    var listener: CartItemListener? = null


    /**
     * Skipped while inProgress(). Unreadable text does nothing, and 0 stays 0. For example, "3"
     * becomes "2" with the cursor at the end. Only the text changes here; the listener hears of it
     * when focus leaves.
     */
    private fun decreaseCount(inputQuantity: TextInputEditText) {
        if (inProgress()) {
            AppLogger.log("inProgress, skipping decreaseCount")
            return
        }
        val quantity = inputQuantity.editableText.toString().parseQuantity()

        if (quantity != null && quantity > 0) {
            inputQuantity.setText("${quantity - 1}")
            inputQuantity.setSelection("${quantity - 1}".length)
        }
    }

    /**
     * Only rows attached to recyclerView are found; other positions give null and count as
     * unfocused.
     */
    private fun notifyListenerIfNoFocus(context: Context, recyclerView: RecyclerView) {
        val isAnyInputFocused = (0 until itemCount).any { index ->
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(index) as? CartItemViewHolder
            viewHolder?.binding?.inputQuantity?.hasFocus() == true
        }

        if (!isAnyInputFocused) {
            listener?.onNoFocus()
        }
    }


    /**
     * Counts up to 200, so "199" becomes "200" while "200" stays unchanged; skipped while
     * inProgress() or when the text cannot be parsed.
     */
    private fun increaseCount(inputQuantity: TextInputEditText) {
        if (inProgress()) {
            AppLogger.log("inProgress, skipping increaseCount")
            return
        }
        val quantity = inputQuantity.editableText.toString().parseQuantity()

        if (quantity != null) {
            if (quantity < 200) {
                inputQuantity.setText("${quantity + 1}")
                inputQuantity.setSelection("${quantity + 1}".length)
            }
        }
    }


    /**
     * The tag holds the watcher from the previous bind, so a recycled holder removes it before
     * adding a new one; otherwise watchers for earlier items would pile up and all fire.
     * Non-editable items end up with no watcher.
     */
    private fun bindQuantityWatcher(holder: CartItemViewHolder, item: SGCartItem) {
        val existingWatcher = holder.binding.inputQuantity.tag as? TextWatcher
        existingWatcher?.let { holder.binding.inputQuantity.removeTextChangedListener(it) }

        if (item.editable) {
            val textWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(amount: Editable) {
                    val quantity = amount.toString().parseQuantity()
                    // While inProgress() is true, typed changes are undone by restoring
                    // item.amount; the equality check stops the re-entrant setText from looping.
                    if (inProgress()) {
                        AppLogger.log("inProgress, skipping")
                        if (holder.binding.inputQuantity.text.toString() != item.amount) {
                            holder.binding.inputQuantity.setText(item.amount)
                            holder.binding.inputQuantity.setSelection(item.amount.length)
                        }
                        return
                    }
                    // For example, "250" becomes "200" with the cursor after its 3 characters, and
                    // the listener is then told. The setText re-enters this method, but 200 passes
                    // the check.
                    if(quantity != null && quantity > 200) {
                        holder.binding.inputQuantity.setText("200")
                        holder.binding.inputQuantity.setSelection(3)

                        listener?.onQuantityExceedsLimit()
                    }
                }
            }
            holder.binding.inputQuantity.addTextChangedListener(textWatcher)
            holder.binding.inputQuantity.tag = textWatcher
        }

    }

    override fun onBindViewHolder(holder: CartItemViewHolder, position: Int) {
        val context = holder.binding.root.context
        val item = getItem(position)
        holder.binding.root.setOnClickListener {
            listener?.onItemClick()
        }
        holder.binding.labelSix.text = item.price
        holder.binding.iconQuantityMinus.setOnClickListener { decreaseCount(holder.binding.inputQuantity) }
        holder.binding.iconQuantityPlus.setOnClickListener { increaseCount(holder.binding.inputQuantity) }
        holder.binding.labelThree.text = item.discountName
        holder.binding.labelThree.visibility = if (item.discountName.isNotEmpty()) VISIBLE else GONE
        holder.binding.labelFour.text = item.discount
        holder.binding.labelFour.visibility = if (item.discount.isNotEmpty()) VISIBLE else GONE
        holder.binding.labelOne.text = item.depositName
        holder.binding.labelOne.visibility = if (item.depositName.isNotEmpty()) VISIBLE else GONE
        holder.binding.labelTwo.text = item.deposit
        holder.binding.labelTwo.visibility = if (item.deposit.isNotEmpty()) VISIBLE else GONE

        // The watcher is attached before the setText below, so the bound amount also passes
        // through its clamp and revert checks.
        bindQuantityWatcher(holder, item)
        with(holder.binding.inputQuantity) {
            isEnabled = item.editable

            if (item.editable) {
                setText(item.amount)
                // Runs on both gaining and losing focus. The parsed value's text is compared with
                // item.amount, so an unparsed field gives "null" and is reported with amount null.
                // For example, with amount "2" and field "5", it calls onQuantityChanged(item,
                // hasFocus, 5).
                setOnFocusChangeListener { _, hasFocus ->
                    holder.updateQuantityViews(item)

                    val quantity = editableText.toString().parseQuantity()


                    if (item.amount != quantity.toString()) {
                        listener?.onQuantityChanged(
                            item = item,
                            focused = hasFocus,
                            amount = quantity
                        )
                    }

                    // On losing focus, unreadable text becomes "1", and text whose parsed form
                    // differs is rewritten. This happens after onQuantityChanged has already
                    // received the uncorrected value.
                    if (!hasFocus) {
                        notifyListenerIfNoFocus(context, recyclerViewProvider())
                        val correctedQuantity = editableText.toString().parseQuantity()
                        when {
                            correctedQuantity == null -> {
                                setText("1")
                            }

                            correctedQuantity.toString() != editableText.toString() -> {
                                setText(correctedQuantity.toString())
                            }
                        }

                    }
                }
            } else {
                holder.binding.itemQuantityWithUnit.text = item.amountWithUnit

                // Drops any focus listener left from an editable item this holder showed before.
                setOnFocusChangeListener(null)
            }
        }
        // Runs after the field is set up, so visibility matches the current item and focus.
        holder.updateQuantityViews(item)
        holder.binding.labelFive.text = item.name


    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CartItemViewHolder {
        val binding = InputFormBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return CartItemViewHolder(binding)
    }

    /**
     * The barcode String's Int hashCode widened to Long; equal barcodes give equal ids.
     */
    override fun getItemId(position: Int): Long = getItem(position).barcode.hashCode().toLong()

    companion object {
    }


}
