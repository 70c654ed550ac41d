package views

import app.injection.ErrorView
import java.util.Date
import lt.telrimex.aciu.features.profile.ProfileInfo

/**
 * The profile screen as its presenter drives it: the shown values, the loaded profile to edit, and the saved state.
 */
interface ProfileView : ErrorView {
    fun setName(name: String?)
    fun setEmail(email: String?)
    fun setPhone(phone: String?)
    fun setGender(gender: String?)
    fun setBirthdate(birthDateString: String?, birthDate: Date?)
    /** Forgets the typed but unsaved name and birth date (a save is under way). */
    fun clearTempValues()
    /** Hands the loaded profile to the screen, which edits a copy of it. */
    fun bindProfile(profileInfo: ProfileInfo)
    /** The profile was saved. */
    fun navigateToSuccess()
}
