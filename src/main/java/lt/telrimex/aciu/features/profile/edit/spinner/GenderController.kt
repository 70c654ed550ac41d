/*
 * Lets the user pick a gender from three radio options and submits it together with the profile
 * passed in the navigation arguments. createContent reads that profile and inflates the binding,
 * and onViewCreated wires the option and group listeners. onStart attaches this view to the
 * presenter and pre-checks the option matching the stored gender. The submit button passes the
 * selected gender and profile to the presenter, and onProfileSaved navigates back. The binding
 * exists only between createContent and onDestroyView, so any requireBinding access outside that
 * window throws.
 */
package lt.telrimex.aciu.features.profile.edit.spinner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.RadioOptionsBinding
import gender.GenderFragmentArgs
import gender.GenderPresenter
import gender.GenderView
import lt.telrimex.app.R
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.ProfileInfo.Gender

class GenderController : GenderControllerBase(), GenderView {

    private var optionsBinding: RadioOptionsBinding? = null
    /**
     * Non-null access to optionsBinding; the !! throws when read before createContent or after
     * onDestroyView.
     */
    private val requireBinding: RadioOptionsBinding get() = optionsBinding!!
    /**
     * Not assigned in this class; it must be set before onStart, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: GenderPresenter<GenderView>
    private lateinit var profileInfo: ProfileInfo

    private fun onUndefinedClicked(view: View) {
        // A click on an already checked option returns early, so the assignment below runs only
        // when the button is unchecked, and the negation then always checks it.
        if (requireBinding.optionThree.isChecked) {
            return
        }
        requireBinding.optionThree.isChecked = !requireBinding.optionThree.isChecked
    }

    private fun onMaleClicked(view: View) {
        if (requireBinding.optionTwo.isChecked) {
            return
        }
        requireBinding.optionTwo.isChecked = !requireBinding.optionTwo.isChecked
    }

    private fun onFemaleClicked(view: View) {
        if (requireBinding.optionOne.isChecked) {
            return
        }
        requireBinding.optionOne.isChecked = !requireBinding.optionOne.isChecked
    }

    private fun onGenderChanged(group: RadioGroup, checkedId: Int) {
        // Any change of the checked option enables the submit button; the group and checkedId are
        // not inspected.
        requireBinding.leftButton.isEnabled = true
    }

    private fun bindSubmitButton() {
        requireBinding.leftButton.setOnClickListener {
            onSubmitClicked(it)
        }
    }

    private fun onSubmitClicked(view: View) {
        val gender = selectedGender()
        presenter.submit(gender, profileInfo)
    }

    private fun selectedGender(): Gender {
        // Checks run in this order, so if several options report checked, the third wins. With
        // none checked the result is still UNDEFINED.
        return when {
            requireBinding.optionThree.isChecked -> Gender.UNDEFINED
            requireBinding.optionTwo.isChecked -> Gender.MALE
            requireBinding.optionOne.isChecked -> Gender.FEMALE
            else -> Gender.UNDEFINED
        }
    }

    override val headerText: String get() {
        return resources.getString(R.string.genderTitle)
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?,
    ): View {
        // profileInfo must be assigned here, before onStart reads it, and it is the same profile
        // that submit later receives.
        val args = GenderFragmentArgs.fromBundle(requireArguments())
        profileInfo = args.profile
        optionsBinding = RadioOptionsBinding.inflate(inflater, container, false)
        return requireBinding.rootView
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override val screenName: String get() {
        return resources.getString(R.string.genderTag)
    }

    override fun onProfileSaved(profileInfo: ProfileInfo) {
        findNavController().navigateUp()
    }

    override fun onDestroyView() {
        optionsBinding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The presenter holds this view only between onStart and onStop, where it is set back to
        // null.
        presenter.view = this
        // A stored gender pre-checks its option, while a null gender checks the third option,
        // which is the same default selectedGender returns.
        if (profileInfo.gender != null) {
            when (profileInfo.gender) {
                Gender.UNDEFINED -> {
                    requireBinding.optionThree.isChecked = true
                    requireBinding.optionThree.invalidate()
                }
                Gender.MALE -> {
                    requireBinding.optionTwo.isChecked = true
                    requireBinding.optionTwo.invalidate()
                }
                Gender.FEMALE -> {
                    requireBinding.optionOne.isChecked = true
                    requireBinding.optionOne.invalidate()
                }
                else -> throw IllegalStateException("Unexpected value: " + profileInfo.gender)
            }
        } else {
            requireBinding.optionThree.isChecked = true
            requireBinding.optionThree.invalidate()
        }
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached after createContent has built the binding and before onStart sets
        // the initial selection.
        bindSubmitButton()
        with(requireBinding.optionThree) {
            setOnClickListener { onUndefinedClicked(it) }
        }

        with(requireBinding.optionTwo) {
            setOnClickListener { onMaleClicked(it) }
        }

        with(requireBinding.optionOne) {
            setOnClickListener { onFemaleClicked(it) }
        }

        with(requireBinding.optionGroup) {
            setOnCheckedChangeListener { group, checkedId ->
                onGenderChanged(group, checkedId)
            }
        }
    }
}
