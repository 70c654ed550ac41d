/*
 * Holds the ProfileInfo handed to the gender screen and moves it into and out of a Bundle under
 * "profile". fromBundle throws IllegalArgumentException when the entry is absent, so the holder
 * never carries a null profile.
 */
package gender

import android.os.Bundle
import androidx.navigation.NavArgs
import lt.telrimex.aciu.features.profile.ProfileInfo

/**
 * Arguments of the gender screen: the profile whose gender is chosen (ProfileFragmentDirections.actionProfileToGender).
 */
data class GenderFragmentArgs(val profile: ProfileInfo) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putParcelable("profile", profile) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GenderFragmentArgs {
            // This class's loader, not ProfileInfo's, is set on the bundle; the parcelled profile
            // is resolved through it.
            bundle.classLoader = GenderFragmentArgs::class.java.classLoader
            @Suppress("DEPRECATION")
            val profile = bundle.getParcelable<ProfileInfo>("profile")
                ?: throw IllegalArgumentException("Required argument \"profile\" is missing and does not have an android:defaultValue")
            return GenderFragmentArgs(profile)
        }
    }
}
