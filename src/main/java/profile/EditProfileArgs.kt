/*
 * Moves the edited field type and the profile between a navigation Bundle and this data class:
 * toBundle writes "type" as Serializable and "profile" as Parcelable, and fromBundle reads them
 * back under the same keys, failing when either is absent.
 */
package profile

import android.os.Bundle
import androidx.navigation.NavArgs
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.edit.EditProfileType

/**
 * Arguments of the profile field edit screen: which field is edited and the profile it belongs to
 * (ProfileFragmentDirections.actionProfileToEditProfile).
 */
data class EditProfileArgs(val type: EditProfileType, val profile: ProfileInfo) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply {
        putSerializable("type", type)
        putParcelable("profile", profile)
    }

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): EditProfileArgs {
            // Set before reading so the bundle can unmarshal ProfileInfo and EditProfileType with
            // this app's class loader.
            bundle.classLoader = EditProfileArgs::class.java.classLoader
            val type = bundle.getSerializable("type") as EditProfileType?
                ?: throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
            val profile = bundle.getParcelable<ProfileInfo>("profile")
                ?: throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            return EditProfileArgs(type, profile)
        }
    }
}
