/*
 * Parcelable settings for the success screen: header text, auto-close choice and delay,
 * close-button flag, navigation target and whether to post a fragment result. The secondary
 * constructors map other argument orders onto the primary one. writeToParcel and createFromParcel
 * must keep the same field order, or every later field is read from the wrong slot.
 */
package lt.telrimex.aciu.features.result.success

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import success.CloseNavigation
import success.SuccessIcon
import success.SuccessNavigation

/**
 * closeAutomatically is nullable and keeps null as a distinct parcel state; SuccessController
 * treats null like false.
 */
data class SuccessDataHolder(
    @StringRes val headerRes: Int = 0,
    val closeAutomatically: Boolean? = null,
    @StringRes val infoRes: Int = 0,
    @StringRes val trackingScreenName: Int = 0,
    val showCloseButton: Boolean = false,
    val closeDelaySeconds: Int = 3,
    val navigation: SuccessNavigation = CloseNavigation,
    val fragmentResult: Boolean = false
) : Parcelable {

    /**
     * Takes trackingScreenName before infoRes, unlike the primary constructor, and fixes the delay
     * at 3 seconds and fragmentResult at false.
     */
    constructor(
        @StringRes headerRes: Int,
        closeAutomatically: Boolean?,
        @StringRes trackingScreenName: Int,
        showCloseButton: Boolean,
        navigation: SuccessNavigation,
        @StringRes infoRes: Int
    ) : this(
        headerRes,
        closeAutomatically,
        infoRes,
        trackingScreenName,
        showCloseButton,
        3,
        navigation,
        false
    )

    /**
     * Same leading order as the constructor above, with the trailing arguments optional and
     * defaulting to the primary constructor's values.
     */
    constructor(
        @StringRes headerRes: Int,
        closeAutomatically: Boolean?,
        @StringRes trackingScreenName: Int,
        showCloseButton: Boolean,
        navigation: SuccessNavigation = CloseNavigation,
        @StringRes infoRes: Int = 0,
        closeDelaySeconds: Int = 3,
        fragmentResult: Boolean = false
    ) : this(
        headerRes,
        closeAutomatically,
        infoRes,
        trackingScreenName,
        showCloseButton,
        closeDelaySeconds,
        navigation,
        fragmentResult
    )

    /**
     * The receipt promo's form: its title as the header, with the close button as asked. The OK button and the
     * centred title are the success screen's own; the icon picks no other picture.
     */
    constructor(
        @StringRes title: Int,
        hasCloseButton: Boolean,
        @StringRes primaryActionText: Int,
        centerTitle: Boolean,
        icon: SuccessIcon
    ) : this(headerRes = title, showCloseButton = hasCloseButton)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(headerRes)
        // A presence int comes first: null writes 0, true writes 1 then 1, false writes 1 then 0.
        closeAutomatically?.let {
            parcel.writeInt(1)
            parcel.writeInt(if(it){1}else{0})
        }?: parcel.writeInt(0)
        parcel.writeInt(infoRes)
        parcel.writeInt(trackingScreenName)
        parcel.writeInt(if(showCloseButton){1}else{0})
        parcel.writeInt(closeDelaySeconds)
        // Written as a Parcelable; on reading, this class's class loader is used and the !! throws
        // if it comes back null.
        parcel.writeParcelable(navigation, flags)
        parcel.writeInt(if(fragmentResult){1}else{0})
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SuccessDataHolder> {
        override fun createFromParcel(parcel: Parcel): SuccessDataHolder {
            // Arguments are evaluated left to right, matching the write order; the presence int
            // decides whether a second int is read, so 1,0 gives false while 0 gives null without
            // consuming another int.
            return SuccessDataHolder(
                parcel.readInt(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readParcelable(SuccessDataHolder::class.java.classLoader)!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SuccessDataHolder?> {
            return arrayOfNulls(size)
        }
    }
}
