package success

import android.os.Parcelable
import androidx.annotation.IdRes
import kotlinx.parcelize.Parcelize

/**
 * Where the success screen goes when it closes: back, to the home pager, to MainActivity, or back to a destination.
 */
sealed class SuccessNavigation : Parcelable

/**
 * Navigates up from the success screen.
 */
@Parcelize
data object CloseNavigation : SuccessNavigation()

/**
 * Selects the My Aciu page of home.
 */
@Parcelize
data object HomeNavigation : SuccessNavigation()

/**
 * Brings MainActivity to the front and finishes the current activity.
 */
@Parcelize
data object MainNavigation : SuccessNavigation()

/**
 * Pops the back stack to [destinationId], keeping that destination.
 */
@Parcelize
data class DestinationNavigation(@IdRes val destinationId: Int) : SuccessNavigation()
