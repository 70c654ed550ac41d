/*
 * Onboarding screen that collects the user's birth date and passes it to BirthdayViewModel. Clicks
 * from the binding open a date picker, go back, or submit. The chosen date goes to the view model,
 * and the screen then follows three of its streams: the formatted birthday, the error/progress
 * state, and navigation events.
 */
package lt.telrimex.aciu.features.onboarding.birthday

import app.analytics.BirthdateEvents
import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import androidx.fragment.app.viewModels
import androidx.lifecycle.observe
import androidx.navigation.fragment.findNavController
import app.ui.binding.BirthdayBinding
import app.util2.DateUtils
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import java.util.Calendar
import java.util.Date

class BirthdayController : BirthdayFragmentBase(), DatePickerDialog.OnDateSetListener {

    private val viewModel: BirthdayViewModel by viewModels()
    private lateinit var binding: BirthdayBinding

    override val screenName: String get() = getString(R.string.birthdayScreenName)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Runs on every view creation, so coming back to this screen from the back stack logs the
        // event again.
        tracker.onEvent(BirthdateEvents.birthdate())

        binding = BirthdayBinding.inflate(inflater).apply {
            backButton.setOnClickListener { onBackClick(it) }
            dateField.setOnClickListener { onDateFieldClick(it) }
            continueButton.setOnClickListener { onContinueClick(it) }
        }
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observed against the fragment's own lifecycle rather than the view's, so this is
        // registered once per fragment instance; null events are skipped.
        viewModel.events.observe(this) { event ->
            event?.let {
                navigate(it.screenId, it.createArguments())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // binding is already assigned here because onCreateView runs before onViewCreated.
        viewModel.birthday.observe(viewLifecycleOwner) { birthdate ->
            binding.dateField.text = DateUtils.spacedDateFormat.format(birthdate)
        }
        observeViewModel()
    }

    override fun onStart() {
        super.onStart()

        // binding exists by now, since onCreateView always precedes onStart.
        binding.setViewModel(viewModel)
    }

    private fun observeViewModel() {
        viewModel.state.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                BirthdayViewModel.UiState.InitialState -> {
                    // Returning to the initial state hides and clears any earlier error message.
                    binding.errorText.visibility = View.GONE
                    binding.errorText.text = null
                }
                is BirthdayViewModel.UiState.Error -> {
                    binding.errorText.visibility = View.VISIBLE
                    // Only the pair's second element is shown as the message text.
                    binding.errorText.text = uiState.error.second
                }
                is BirthdayViewModel.UiState.Loading -> {
                    if (uiState.inProgress) {
                        showMessage(R.string.progressMessage)
                    } else {
                        dismissProgress()
                    }
                }
                else -> {}
            }
        }
    }

    private fun onBackClick(v: View) {
        tracker.onEvent(BirthdateEvents.birthdateBack())
        findNavController().navigateUp()
    }

    private fun onDateFieldClick(v: View) {
        // The value is null until a date is chosen; let still passes that null on, and
        // showDatePicker then starts from today.
        viewModel.birthday.value.let(::showDatePicker)
    }

    private fun onContinueClick(v: View) {
        tracker.onEvent(BirthdateEvents.birthdateNext())
        viewModel.submit()
    }

    private fun showDatePicker(defaultDate: Date?) {
        val calendar = Calendar.getInstance().apply {
            defaultDate?.let { this.time = it }
        }

        DatePickerDialog(
            requireContext(), this,
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        ).apply {
            // The earliest selectable day is today minus 100 years plus one day: if today is day D
            // of year Y, the earliest is day D+1 of year Y-100.
            Calendar.getInstance().apply {
                this.add(Calendar.YEAR, -100)
                this.add(Calendar.DAY_OF_MONTH, 1)
                datePicker.minDate = this.timeInMillis
            }
            // Today is the latest selectable day, so a future birth date cannot be picked.
            datePicker.maxDate = Calendar.getInstance().timeInMillis

            // Click the picker's first touchable view before showing the dialog
            datePicker.touchables[0].performClick()

            show()
        }
    }

    /**
     * month arrives zero-based, matching Calendar.set, so it is passed through unchanged.
     */
    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // The time is fixed at 12:00:00, so a shift of under twelve hours keeps the same calendar
        // day; milliseconds keep the current instant's value because set does not clear them.
        val newDate = Calendar.getInstance().apply {
            set(year, month, dayOfMonth, 12, 0, 0)
        }.time

        viewModel.updateBirthday(newDate)
    }
}
