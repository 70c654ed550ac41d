package app.gallery

import lt.telrimex.app.StringIds
import lt.telrimex.aciu.features.discounts.DiscountsRow
import lt.telrimex.aciu.model.OfferInfo

class DiscountSelector {

  private val defaultDiscount = DiscountsRow.Item(drawableRes = StringIds.discountDefault, isBackground = true)
  private val topDiscount = DiscountsRow.Item(drawableRes = StringIds.discountTop, isBackground = true)
  private val badgeDiscount = DiscountsRow.Item(drawableRes = StringIds.discountBadge, isBackground = true)

  private fun hasNodeId9Badge(icons: List<OfferInfo.BadgeInfo>?): Boolean =
    icons?.firstOrNull { it.nodeId == "9" } != null

  private fun isTopOfferLevel(offerLevel: String?): Boolean =
    "TOP".equals(offerLevel, ignoreCase = true)

  fun createCategoryChangeDiscount(
    beforeCategories: List<OfferInfo.CategoryInfo>?,
    afterCategories: List<OfferInfo.CategoryInfo>
  ): DiscountsRow.Item? {
    val beforeCategory = beforeCategories?.firstOrNull()?.description
    // Throws if afterCategories is empty, but a null or empty beforeCategories counts as a change.
    val afterCategory = afterCategories[0].description
    return if (beforeCategory != afterCategory) {
      DiscountsRow.Item(
        title = afterCategories[0].description,
      )
    } else null
  }

  /**
   * Order matters: a badge with nodeId "9" wins over a TOP offer level, which wins over the
   * default.
   */
  fun selectDiscount(offerInfo: OfferInfo?): DiscountsRow.Item? = when {
    offerInfo == null -> null
    hasNodeId9Badge(offerInfo.badgesInfo) -> badgeDiscount
    isTopOfferLevel(offerInfo.offerLevel) -> topDiscount
    else -> defaultDiscount
  }

  companion object {}
}
