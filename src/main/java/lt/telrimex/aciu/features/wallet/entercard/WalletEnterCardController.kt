/*
 * Collects the card holder, number, expiry date and CVV, formats the fields as the user types and
 * hands the values to the injected CardEntryPresenter on submit. The presenter has this controller
 * as its CardEntryView between onStart and onStop. It reports back through showFieldError,
 * showValidationError, onCardAdded and onCardAlreadyExists; the last two navigate onward. Text
 * watchers are stored by key so that onDestroyView removes the same instances that createContent
 * added. The binding is valid only from createContent until onDestroyView.
 */
package lt.telrimex.aciu.features.wallet.entercard

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.wallet.cardentry.CardEntryPresenter
import app.wallet.cardentry.CardEntryView
import app.wallet.cardentry.CardInputType
import cardentry.EnterCardArgs
import com.google.android.material.textfield.TextInputLayout
import app.ui.binding.ScrollFormBinding5 as ScrollFormBinding
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import app.util2.DisposableUtil
import app.util2.KeyboardUtils

class WalletEnterCardController :
    EnterCardFragmentBase(), CardEntryView {

    @Inject
    lateinit var walletEnterCardPresenter: CardEntryPresenter

    /**
     * At most one validation dialog is tracked; showValidationError dismisses the previous one
     * before replacing it.
     */
    private var alertDialog: AlertDialog? = null
    private var bottomSheetDialog: Disposable? = null

    override fun onCardAdded(addCardResult: AddCardResult) {
        // Forwards both the result and the isFromWallet flag from this screen's arguments to the
        // web view step.
        navigateWithDirections(EnterCardNavDirections.actionWalletEnterCardToWebView(addCardResult, isFromWallet))
    }

    override val headerText: String get() {
        return resources.getString(R.string.enter_card_header)
    }

    override fun onCardAlreadyExists() {
        navigateWithDirections(EnterCardNavDirections.actionWalletEnterCardToWithCard())
    }

    /**
     * The keys are number, expiry_date, cvv and holder; onDestroyView uses the same keys to remove
     * the watchers.
     */
    private val textWatchers: MutableMap<String, TextWatcher> = mutableMapOf()

    /**
     * Throws if read outside the view's lifetime; the watcher and presenter callbacks that use it
     * must run while the view exists.
     */
    private val binding: ScrollFormBinding
        get() = _binding!!

    private var _binding: ScrollFormBinding? = null

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        readArguments()
        _binding = ScrollFormBinding.inflate(inflater, container, false)
        binding.cardNumberInputLayout.setEndIconOnClickListener { clearCardNumber(it) }
        addTextWatchers()
        binding.submitButton.setOnClickListener {
            onSubmitClick(it)
        }
        return binding.root
    }

    public override fun shouldShowTopBar(): Boolean = true

    /**
     * id is a string resource id, and -1 means clear the error; for example, -1 with CARD_NUMBER
     * sets cardNumberInputLayout.error to null.
     */
    override fun showFieldError(paymentCardInputType: CardInputType, id: Int) {
        if (id != -1) {
            getInputLayout(paymentCardInputType).error = getString(id)
        } else {
            getInputLayout(paymentCardInputType).error = null
        }
    }

    private fun getInputLayout(paymentCardInputType: CardInputType): TextInputLayout {
        // The when is exhaustive over CardInputType, so a new input type will not compile until it
        // is mapped to a layout.
        return when (paymentCardInputType) {
            CardInputType.CARD_CVV_NUMBER -> binding.cardCvvInputLayout
            CardInputType.CARD_EXPIRY_DATE -> binding.cardExpiryInputLayout
            CardInputType.CARD_HOLDER_NAME -> binding.cardHolderInputLayout
            CardInputType.CARD_NUMBER -> binding.cardNumberInputLayout
        }
    }

    private fun dismissDialog() {
        alertDialog?.dismiss()
    }

    override fun showValidationError(id: Int) {
        dismissDialog()
        // The dialog cannot be cancelled, so the user must press its button to close it; its
        // message is also passed to trackMessage.
        alertDialog = AlertDialog.Builder(requireContext())
            .setCancelable(false)
            .setMessage(requireContext().getString(id))
            .setPositiveButton(R.string.dialog_button) { dialog: DialogInterface, _ ->
                dialog.dismiss()
            }.create()

        alertDialog?.show()
        trackMessage(getString(id))
    }

    private fun readArguments() {
        // Must run before isFromWallet is used for navigation; createContent calls it first.
        isFromWallet = requireArguments().let { EnterCardArgs.fromBundle(it) }.isFromWallet
    }

    private var isFromWallet: Boolean = false

    private fun addTextWatchers() {
        // Card number.
        textWatchers["number"] = object : TextWatcher {
            override fun beforeTextChanged(paymentCard: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(paymentCard: CharSequence?, start: Int, before: Int, count: Int) {}

            // Spaces are stripped and reinserted after every 4 characters, so 12345 becomes 1234
            // 5. Replacing the Editable triggers this watcher again, but on that pass the text is
            // already formatted and nothing changes.
            override fun afterTextChanged(paymentCard: Editable?) {
                updateClearIcon()

                // Add "spaces" between groups of 4 card numbers.
                val formattedPaymentCard = paymentCard.toString().replace(" ", "").chunked(4).joinToString(" ")
                if (formattedPaymentCard != paymentCard.toString()) {
                    // Preserve cursor position.
                    val cursor = binding.cardNumberInput.selectionStart
                    paymentCard?.replace(0, paymentCard.length, formattedPaymentCard, 0, formattedPaymentCard.length)
                    // cursor is the position before the replacement. Typing a fifth digit gives
                    // cursor 5 in the 6-character 1234 5, which equals length minus 1, so the
                    // cursor jumps to the end past the inserted space. Otherwise it stays where it
                    // was if that is still inside the text, or moves to the end.
                    when {
                        cursor == formattedPaymentCard.length - 1 -> binding.cardNumberInput.setSelection(formattedPaymentCard.length)
                        cursor < formattedPaymentCard.length -> binding.cardNumberInput.setSelection(cursor)
                        else -> binding.cardNumberInput.setSelection(formattedPaymentCard.length)
                    }
                }

                // Clear the error, if was showing.
                binding.cardNumberInputLayout.error = null
            }
        }
        binding.cardNumberInput.addTextChangedListener(textWatchers["number"])

        // Expiry date.
        textWatchers["expiry_date"] = object : TextWatcher {
            override fun beforeTextChanged(date: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(date: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(date: Editable?) {
                // Slashes are stripped and reinserted after every 2 characters, so 1225 becomes
                // 12/25. setText triggers this watcher again, and that pass finds nothing to
                // change.
                val formatted = date.toString().replace("/", "").chunked(2).joinToString("/")
                if (formatted != date.toString()) {
                    binding.cardExpiryInput.setText(formatted) // TODO: Does not keep cursor position.
                    binding.cardExpiryInput.setSelection(binding.cardExpiryInput.length())
                }

                // Clear the error, if was showing
                binding.cardExpiryInputLayout.error = null
            }
        }
        binding.cardExpiryInput.addTextChangedListener(textWatchers["expiry_date"])

        // CVV.
        textWatchers["cvv"] = object : TextWatcher {
            override fun beforeTextChanged(cvv: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(cvv: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(cvv: Editable?) {
                // Clear the error, if was showing
                binding.cardCvvInputLayout.error = null
            }
        }
        binding.cardCvvInput.addTextChangedListener(textWatchers["cvv"])

        // Holder.
        textWatchers["holder"] = object : TextWatcher {
            override fun beforeTextChanged(holder: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(holder: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(holder: Editable?) {
                // Clear the error, if was showing
                binding.cardHolderInputLayout.error = null
            }
        }
        binding.cardHolderInput.addTextChangedListener(textWatchers["holder"])
    }

    private fun updateClearIcon() {
        // The clear icon at the end of the card number field is visible only while the field has
        // text; this runs on every number change and once after the view is created.
        binding.cardNumberInputLayout.isEndIconVisible = binding.cardNumberInput.editableText.toString().isNotEmpty()
    }

    private fun clearCardNumber(it: View) {
        // Setting empty text fires the number watcher, which hides the clear icon and clears any
        // error.
        binding.cardNumberInput.setText("")
    }

    private fun onSubmitClick(it: View) {
        walletEnterCardPresenter.submitCard(
            binding.cardHolderInput.editableText.toString(),
            binding.cardNumberInput.editableText.toString().replace(" ", ""),
            binding.cardExpiryInput.editableText.toString(),
            binding.cardCvvInput.editableText.toString()
        )
    }

    override val screenName: String get() {
        return resources.getString(R.string.enter_card_screen_name)
    }

    override fun onStart() {
        super.onStart()
        walletEnterCardPresenter.view = this

        // The number field gets focus and the keyboard opens each time the screen starts.
        binding.cardNumberInput.requestFocus()
        KeyboardUtils.showKeyboard(requireActivity())
    }

    override fun onStop() {
        super.onStop()
        walletEnterCardPresenter.view = null

        // Dialogs are closed on stop so that none outlives the visible screen.
        DisposableUtil.disposeSafely(bottomSheetDialog)
        dismissDialog()
    }

    override fun onDestroyView() {
        // Watchers are removed before the binding is dropped, while the input views can still be
        // reached.
        binding.cardNumberInput.removeTextChangedListener(textWatchers["number"])
        binding.cardExpiryInput.removeTextChangedListener(textWatchers["expiry_date"])
        binding.cardCvvInput.removeTextChangedListener(textWatchers["cvv"])
        binding.cardHolderInput.removeTextChangedListener(textWatchers["holder"])
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateClearIcon()
    }
}
