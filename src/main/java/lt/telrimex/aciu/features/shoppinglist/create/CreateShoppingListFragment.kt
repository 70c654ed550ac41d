/*
 * Screen where the user types a name for a new shopping list and saves it. Each text edit goes to
 * the view model through updateName, and the save button passes the field's current text to
 * createShoppingList. Three LiveData observers send results back to the screen: form state toggles
 * the button and the loading message, navigation events lead to the lists screen, and max-list
 * events open a dialog. The binding exists only from createContent until onDestroyView.
 */
package lt.telrimex.aciu.features.shoppinglist.create

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import androidx.fragment.app.viewModels
import app.ui.binding.EmailInputBinding
import app.network2.isKeyboardVisible
import app.network2.setInsetsListener
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import navigation.CreateShoppingListFragmentDirections
import navigation.NavigateToShoppingLists
import navigation.NavigateBack
import app.util2.KeyboardUtils

class CreateShoppingListFragment : CreateShoppingListFragmentBase() {

    private val viewModel: CreateShoppingListViewModel by viewModels()
    private var binding: EmailInputBinding? = null

    /**
     * Throws IllegalStateException when called before createContent or after onDestroyView, when
     * binding is null.
     */
    private fun requireBinding(): EmailInputBinding {
        return checkNotNull(binding)
    }

    override val headerText: String get() {
        return ""
    }

    private fun onSaveClick(view: View) {
        // Reads the text at click time instead of relying on the last value sent through
        // updateName.
        viewModel.createShoppingList(requireBinding().emailInput.editableText.toString())
    }

    private fun observeDialogMessages() {
        // The event carries a string resource id. Each event builds and shows a new cancelable
        // dialog.
        viewModel.maxListsEvent.observe(viewLifecycleOwner) { message ->
            AlertDialog.Builder(requireContext())
                .setCancelable(true)
                .setMessage(getString(message))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun observeNavigation() = viewModel.navigationEvent.observe(viewLifecycleOwner) { event ->
        when (event) {
            // Both events lead to the same destination, and any other event is ignored. The
            // keyboard is hidden before the screen is left.
            NavigateBack, is NavigateToShoppingLists -> {
                KeyboardUtils.hideKeyboard(activity)
                navigateWithDirections(CreateShoppingListFragmentDirections.actionToShoppingLists())
            }
        }
    }

    private fun observeFormState() = viewModel.state.observe(viewLifecycleOwner) { state ->
        requireBinding().submitButton.isEnabled = state.enabledButton
        // Progress true shows a loading message. Progress false dismisses it, so every state
        // update sets one or the other.
        if (state.progress) {
            showMessage(R.string.loading)
        } else {
            dismissProgress()
        }
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?,
                               savedInstanceState: Bundle?): View {
        binding = EmailInputBinding.inflate(inflater)

        requireBinding().submitButton.setOnClickListener { view -> onSaveClick(view) }
        requireBinding().emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // not used
            }

            // Sends the whole text after every edit, so the view model's name and the button's
            // enabled state follow the field.
            override fun afterTextChanged(s: Editable?) {
                viewModel.updateName(s.toString())
            }
        })

        observeNavigation()
        observeFormState()
        observeDialogMessages()
        return requireBinding().root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override val screenName: String get() {
        return getString(R.string.createShoppingListTitle)
    }

    override fun applyInsetsPadding(view: View) {
        view.setInsetsListener({ insets: Insets, v: View ->
            if (view.isKeyboardVisible())
                // Pads the bottom by the inset only while the keyboard is visible. Otherwise only
                // the top is padded.
                v.setPadding(0, insets.top, 0, insets.bottom)
            else
                v.setPadding(0, insets.top, 0, 0)
        }, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the reference is dropped here. Later calls to
        // requireBinding will then throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watcher fires only on changes, so this sends the field's text as it is now to set
        // the initial state.
        viewModel.updateName(requireBinding().emailInput.editableText.toString())
    }
}
