/*
 * Bottom-sheet dialog that lets the user pick shopping lists for a product title taken from its
 * arguments, create new lists and save the selection. User actions go to ShoppingListsViewModel as
 * toggleSelection, addList, saveSelection and refresh calls. The sheet reacts by observing the
 * view model's state and its one-off event LiveData. State controls whether the rows or the empty
 * footer are shown and whether confirm is enabled. Events dismiss the sheet, show limit alerts or
 * scroll to the top. Build it with newInstance, because onCreateView needs the "product_title"
 * argument.
 */
package shoppinglist

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.ui.binding.PhysicalOnboardingBinding
import app.util2.KeyboardUtils.hideKeyboardFrom
import lt.telrimex.app.R

class ShoppingListsSheet : BaseSheetFragment() {
    /**
     * Set in onCreateView; the binding getter throws if it is used before then.
     */
    private var _binding: PhysicalOnboardingBinding? = null
    private val binding get() = _binding!!
    private val viewModel: ShoppingListsViewModel by viewModels()
    /**
     * The adapter exists before any view and sends only the tapped item's id to the view model,
     * which resolves lazily on the first use.
     */
    private val adapter = ShoppingListAdapter(object : ShoppingListAdapter.ItemClickListener {
        override fun onItemClick(item: ShoppingListSelectableItem) {
            viewModel.toggleSelection(item.id)
        }
    })

    override fun getContainerView() = binding.contentLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate so the theme is in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.bottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = PhysicalOnboardingBinding.inflate(inflater)

        // Throws if the sheet was created without the title argument.
        val title = arguments?.getString("product_title")!!
        binding.subtitleText.text = title

        binding.icon.setOnClickListener {
            hideKeyboard()
            dismiss()
        }

        val inputField = binding.inputField
        // Sets the initial enabled state before the watcher attaches; whitespace-only text counts
        // as empty because it is trimmed.
        binding.addButton.isEnabled = inputField.editableText.toString().trim().isNotEmpty()
        inputField.setOnEditorActionListener { _, actionId, _ ->
            val text = inputField.editableText.toString().trim()
            // Only Done with non-blank text creates a list; returning false otherwise leaves the
            // editor action to default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE && text.isNotEmpty()) {
                createList()
                return@setOnEditorActionListener true
            }
            false
        }
        inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                binding.addButton.isEnabled = inputField.editableText.toString().trim().isNotEmpty()
            }
        })
        binding.addButton.setOnClickListener { createList() }

        binding.confirmButton.setOnClickListener {
            viewModel.saveSelection(title)
        }

        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        // With no animator, rows updated by submitList change in place without animations.
        binding.list.itemAnimator = null

        val decoration = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        binding.list.addItemDecoration(decoration)

        observeItems()
        observeEvents()

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the lists reload whenever the sheet becomes visible again.
        viewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Expand the sheet to the full height of its content once shown
        getDialog()?.setOnShowListener {
            it as BottomSheetDialog
            binding.contentLayout.also { content ->
                it.behavior.peekHeight = content.height
                content.parent.parent.requestLayout()
                it.behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    private fun observeEvents() {
        // A finished save closes the sheet; all observers are tied to the view lifecycle and stop
        // with the view.
        viewModel.saveCompleted.observe(viewLifecycleOwner) {
            hideKeyboard()
            dismiss()
        }

        viewModel.itemLimitReached.observe(viewLifecycleOwner) {
            showAlert(R.string.itemLimitReachedMessage)
        }

        viewModel.listLimitReached.observe(viewLifecycleOwner) {
            showAlert(R.string.listLimitReachedMessage)
        }

        viewModel.listAdded.observe(viewLifecycleOwner) {
            binding.list.scrollToPosition(0)
        }
    }

    private fun observeItems() {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state.initial) return@observe

            // An empty result hides the rows and confirm and shows the footer; submitList is
            // skipped, so the adapter keeps its old rows while hidden.
            if (state.items.isEmpty()) {
                binding.list.visibility = View.GONE
                binding.footerText.visibility = View.VISIBLE
                binding.confirmButton.visibility = View.GONE
            } else {
                binding.list.visibility = View.VISIBLE
                binding.footerText.visibility = View.GONE
                binding.confirmButton.visibility = View.VISIBLE

                adapter.submitList(state.items)
            }

            // Applied in both branches, so the enabled state follows saveEnabled even while
            // confirm is hidden.
            binding.confirmButton.isEnabled = state.saveEnabled
        }
    }

    private fun createList() {
        // Sends the untrimmed text, then clears the field, which also disables the add button
        // through the watcher.
        viewModel.addList(binding.inputField.editableText.toString())
        binding.inputField.setText("")
        hideKeyboard()
    }

    private fun showAlert(message: Int) {
        AlertDialog.Builder(context)
            .setMessage(requireContext().getString(message))
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    private fun hideKeyboard() {
        // Focus is cleared first so the field does not keep the cursor after the keyboard hides.
        binding.inputField.clearFocus()
        hideKeyboardFrom(activity, binding.inputField)
    }

    companion object Factory {
        /**
         * Stores the title under the same key that onCreateView reads.
         */
        fun newInstance(title: String): ShoppingListsSheet =
            ShoppingListsSheet().apply {
                arguments = Bundle().apply {
                    putString("product_title", title)
                }
            }
    }
}
