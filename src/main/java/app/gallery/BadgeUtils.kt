/*
 * Looks up offer badges by type and turns a badge into an image Uri. The list helpers treat a null
 * list as empty. getPictureUrls reuses filterBadgesByType, so it keeps that method's catalogue
 * ordering and its dropping of badges with no url.
 */
package app.gallery

import android.net.Uri
import androidx.core.net.toUri
import lt.telrimex.app.R
import lt.telrimex.aciu.model.OfferInfo

object BadgeUtils {

  @JvmStatic
  fun findBadgeByType(badgesInfo: List<OfferInfo.BadgeInfo>?, badgeType: OfferInfo.BadgeType): OfferInfo.BadgeInfo? =
    badgesInfo?.firstOrNull { it.badgeType == badgeType }


  @JvmStatic
  fun filterBadgesByType(badgesInfo: List<OfferInfo.BadgeInfo>?, format: OfferInfo.BadgeType) =
    mutableListOf<OfferInfo.BadgeInfo>().apply {
      // Sorting by numberInCatalogue before filtering keeps the result in catalogue order. Badges
      // without a pictureUrl are skipped.
      badgesInfo?.sortedBy { it.numberInCatalogue }?.forEach {
        if (it.badgeType == format && it.pictureUrl != null)
          add(it)
      }
    }

  @JvmStatic
  fun getPictureUrls(badgesInfo: List<OfferInfo.BadgeInfo>?, format: OfferInfo.BadgeType) =
    mutableListOf<String>().apply {
      filterBadgesByType(badgesInfo, format).forEach {
        it.pictureUrl?.let { pictureUrl -> add(pictureUrl) }
      }

    }

  /**
   * A bundled drawable takes precedence over the remote pictureUrl. If there is neither, the
   * result is null.
   */
  fun getBadgeIconUri(badge: OfferInfo.BadgeInfo): Uri? {
    val badgeResourceId = getBadgeResourceId(badge)
    return if (badgeResourceId != null) {
      Uri.Builder().scheme("res").path(badgeResourceId.toString()).build()
    } else {
      badge.pictureUrl?.toUri()
    }
  }

  /**
   * Only FORMAT badges with nodeId 2, 3 or 7 map to a drawable. Every other badge yields null.
   */
  private fun getBadgeResourceId(badge: OfferInfo.BadgeInfo): Int? = if (badge.badgeType == OfferInfo.BadgeType.FORMAT) {
    when (badge.nodeId) {
      "2" -> R.drawable.format_badge_node_2
      "3" -> R.drawable.format_badge_node_3
      "7" -> R.drawable.format_badge_node_7
      else -> null
    }
  } else null
}
