/*
 * Implements DetailedOfferBehavior as a stateless Parcelable. Nothing is written to the parcel,
 * and CREATOR builds a fresh instance when it is read back.
 */
package details

import android.os.Parcel
import android.os.Parcelable
import androidx.navigation.NavController
import lt.telrimex.aciu.features.discounts.detailed.behavior.DetailedOfferBehavior

/** Default detailed-offer behaviour: back simply pops the offer screen off the caller's graph. */
class OfferDetailsOptions : DetailedOfferBehavior {

    /**
     * Returns popBackStack's result, which is false when nothing could be popped.
     */
    override fun navigateBack(navController: NavController): Boolean = navController.popBackStack()

    override fun writeToParcel(parcel: Parcel, flags: Int) {}

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OfferDetailsOptions> {
        /**
         * Reads nothing from the parcel, which matches the empty writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): OfferDetailsOptions = OfferDetailsOptions()

        override fun newArray(size: Int): Array<OfferDetailsOptions?> = arrayOfNulls(size)
    }
}
