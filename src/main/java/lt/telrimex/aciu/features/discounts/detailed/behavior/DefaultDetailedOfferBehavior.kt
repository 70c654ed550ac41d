package lt.telrimex.aciu.features.discounts.detailed.behavior

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavController

/**
 * Back from a detailed offer: pops up to and including [popUpToId] (e.g. the game screen), or one screen when it is 0.
 */
class DefaultDetailedOfferBehavior(private val popUpToId: Int = 0) : DetailedOfferBehavior {

    override fun navigateBack(navController: NavController): Boolean =
        if (popUpToId != 0) navController.popBackStack(popUpToId, true) else navController.popBackStack()

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(popUpToId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<DefaultDetailedOfferBehavior> {
        override fun createFromParcel(source: Parcel) = DefaultDetailedOfferBehavior(source.readInt())
        override fun newArray(size: Int) = arrayOfNulls<DefaultDetailedOfferBehavior>(size)
    }
}
