/*
 * Wraps an OfferInfo and derives icon lists and single icons from its badges for display. The
 * wrapper is made Parcelable by writing only the wrapped OfferInfo. Every property is recomputed
 * from badgesInfo on each access, and nothing is cached.
 */
package lt.telrimex.aciu.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.gallery.BadgeUtils.filterBadgesByType
import app.gallery.BadgeUtils.getPictureUrls
import kotlinx.parcelize.parcelableCreator

data class OfferInfoViewModel(val offerInfo: OfferInfo) : Parcelable {

    val mainIcons: List<String>
        get() = getPictureUrls(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)

    val dayIcons: List<OfferInfo.BadgeInfo>
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.DAY)

    val clubsAndGamesIcons: List<OfferInfo.BadgeInfo>
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.CLUBS_AND_GAMES)

    val iconCount: Int
        get() = mainIcons.size

    /**
     * True whenever an end date exists, whether or not that date has passed.
     */
    fun getHasValidTime() = (offerInfo.dateTo != null)

    /**
     * Only the first matching badge counts, so if its pictureUrl is null the result is null even
     * when a later match has a picture.
     */
    val acropolisIcon : Uri?
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)
            .filter { it.nodeId == ACROPOLIS_NODE_ID }
            .map { it.pictureUrl?.let { pic -> Uri.parse(pic) } }
            .firstOrNull()

    /**
     * Every kept badge has the same nodeId, so maxByOrNull just returns the first match, or null
     * if there is none.
     */
    val cardIcon : OfferInfo.BadgeInfo?
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)
            .filter { it.nodeId == CARD_NODE_ID }
            .maxByOrNull { it.nodeId }

    val phoneIcon : OfferInfo.BadgeInfo?
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)
            .filter { it.nodeId == PHONE_NODE_ID }
            .maxByOrNull { it.nodeId}

    /**
     * Node ids compare as strings, so descending order puts "9" before "1". A phone badge
     * therefore wins over a card badge, and its pictureUrl, which may be null, is returned.
     */
    val phoneCardIcon: String?
        get() = filterBadgesByType(offerInfo.badgesInfo, OfferInfo.BadgeType.MAIN)
            .filter { it.nodeId == PHONE_NODE_ID || it.nodeId == CARD_NODE_ID }
            .sortedByDescending { it.nodeId }
            .map { it.pictureUrl }
            .firstOrNull()
    
    companion object {
        private const val ACROPOLIS_NODE_ID = "69"
        const val CARD_NODE_ID = "1"
        const val PHONE_NODE_ID = "9"

        @JvmField
        val CREATOR = object : Parcelable.Creator<OfferInfoViewModel> {
            override fun createFromParcel(parcel: Parcel): OfferInfoViewModel {
                return OfferInfoViewModel(parcelableCreator<OfferInfo>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<OfferInfoViewModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        offerInfo.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }
}
