package titles

import androidx.annotation.IdRes
import androidx.navigation.NavController
import kotlinx.parcelize.Parcelize
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior

/**
 * Detailed-offer behaviour of an offer opened from a notification, named by the resource id of its title: back pops
 * the offer screen off the graph it was pushed on.
 */
@Parcelize
class ResourceTitle(@IdRes val titleId: Int) : DetailedOfferBehavior {

    override fun navigateBack(navController: NavController): Boolean = navController.popBackStack()
}
