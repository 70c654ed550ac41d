package app.login

import android.os.Bundle
import androidx.navigation.NavArgs
import lt.telrimex.aciu.features.profile.edit.EditProfileType

/**
 * Arguments of the profile confirmation screen: the edited field and the new phone number or e-mail the code goes to
 * (EditProfileFragmentDirections.actionEditProfileToConfirmation).
 */
data class ProfileConfirmationArgs(val editProfileType: EditProfileType, val source: String) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ProfileConfirmationArgs {
            bundle.classLoader = ProfileConfirmationArgs::class.java.classLoader
            val type = bundle.getSerializable("edit_profile_type") as EditProfileType?
                ?: throw IllegalArgumentException("Required argument \"edit_profile_type\" is missing and does not have an android:defaultValue")
            val source = bundle.getString("source")
                ?: throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            return ProfileConfirmationArgs(type, source)
        }
    }
}
