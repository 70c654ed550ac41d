/*
 * Picks the discount section header for an offer, and builds a header when the category changes
 * between two items. The three fixed headers are created once per selector and reused on every
 * call.
 */
package app.gallery

import lt.telrimex.app.R
import lt.telrimex.aciu.features.discounts.DiscountsRow
import lt.telrimex.aciu.model.OfferInfo

class DiscountSelector {

  private val defaultDiscount = DiscountsRow.Header(headerRes = R.string.discount_default, allOffersHeader = true)
  private val topDiscount = DiscountsRow.Header(headerRes = R.string.discount_top, allOffersHeader = true)
  private val badgeDiscount = DiscountsRow.Header(headerRes = R.string.discount_badge, allOffersHeader = true)

  private fun hasNodeId9Badge(icons: List<OfferInfo.BadgeInfo>?): Boolean =
    icons?.firstOrNull { it.nodeId == "9" } != null

  private fun isTopOfferLevel(offerLevel: String?): Boolean =
    "TOP".equals(offerLevel, ignoreCase = true)

  /**
   * Returns a header titled with the first after-category only when its description differs from
   * the first before-category's. A null or empty before list counts as a null description.
   * afterCategories must not be empty, because index 0 is read directly.
   */
  fun createCategoryChangeDiscount(
    beforeCategories: List<OfferInfo.CategoryInfo>?,
    afterCategories: List<OfferInfo.CategoryInfo>
  ): DiscountsRow.Header? {
    val beforeCategory = beforeCategories?.firstOrNull()?.description
    val afterCategory = afterCategories[0].description
    return if (beforeCategory != afterCategory) {
      DiscountsRow.Header(
        header = afterCategories[0].description,
      )
    } else null
  }

  /**
   * The checks run in order, so a nodeId 9 badge outranks a TOP offer level, which is matched
   * case-insensitively.
   */
  fun selectDiscount(offerInfo: OfferInfo?): DiscountsRow.Header? = when {
    offerInfo == null -> null
    hasNodeId9Badge(offerInfo.badgesInfo) -> badgeDiscount
    isTopOfferLevel(offerInfo.offerLevel) -> topDiscount
    else -> defaultDiscount
  }

  companion object {}
}
