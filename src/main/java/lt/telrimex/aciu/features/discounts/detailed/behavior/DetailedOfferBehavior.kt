/*
 * A Parcelable strategy for going back, given a NavController and returning a Boolean.
 */
package lt.telrimex.aciu.features.discounts.detailed.behavior

import android.os.Parcelable
import androidx.navigation.NavController

interface DetailedOfferBehavior : Parcelable {
    fun navigateBack(navController: NavController): Boolean
}
