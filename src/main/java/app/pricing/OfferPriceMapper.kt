/*
 * Builds the two display slots (left, right) for an offer's price. A non-null phone card icon puts
 * the offer in the loyalty category, and everything else is general. The category, the OFFER
 * badge, both prices and the discount then select one PriceType. Each type fixes which
 * PriceComponent goes on each side, so adding a type means adding a branch here.
 */
package app.pricing

import app.gallery.BadgeUtils
import app.network2.MoneyFormatter
import java.math.BigDecimal
import lt.telrimex.aciu.common.ui.main.CurrencyType
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OfferInfoViewModel

/**
 * Maps an [OfferInfoViewModel] to a pair of [PriceComponent].
 *
 * The mapper first resolves a [PriceCategory] from the view model, then a [PriceType]
 * from the category, the offer badge and the offer prices. The [PriceType] decides
 * how the pair of [PriceComponent] is rendered.
 *
 * Some details about the logic in the class:
 * 1. In the PRICE_WITH_DISCOUNT_PERCENTAGE rendering the old and new price are checked
 *      for equality first; the old price is shown only when it differs.
 * 2. To print the comparisons we use the comparison texts unless they are missing.
 *      If the regular price comparison is missing, we print an inverted price instead.
 */
class OfferPriceMapper {

    enum class PriceType {
        PRICE, PRICE_WITH_BENEFIT,
        PRICE_WITH_DISCOUNT_PERCENTAGE, DISCOUNT_PERCENTAGE,
        LOYALTY_PRICE, LOYALTY_PRICE_WITH_COMPARISON
    }

    enum class PriceCategory {
        GENERAL_PRICE,
        LOYALTY_PRICE
    }

    private fun categoryOf(offerInfoModel: OfferInfoViewModel): PriceCategory {
        if(offerInfoModel.phoneCardIcon != null) {
            return PriceCategory.LOYALTY_PRICE
        }
        return PriceCategory.GENERAL_PRICE
    }

    /**
     * A loyalty offer gets a loyalty type only when both prices are present and differ. For
     * example, new 2.99 and old 3.49 qualify, but equal prices fall back to the general rules:
     * badge first, then basicType.
     */
    private fun resolveType(offerInfo: OfferInfo, priceDisplayCategory: PriceCategory): PriceType {
        val badge = BadgeUtils.findBadgeByType(offerInfo.badgesInfo, OfferInfo.BadgeType.OFFER)

        return when(priceDisplayCategory) {
            PriceCategory.GENERAL_PRICE -> {
                if(badge == null) basicType(offerInfo)
                else PriceType.PRICE_WITH_BENEFIT
            }
            PriceCategory.LOYALTY_PRICE -> {
                if(offerInfo.priceNew != null && offerInfo.priceOld != null && offerInfo.priceNew != offerInfo.priceOld) {
                    if(offerInfo.hasComparison()) PriceType.LOYALTY_PRICE_WITH_COMPARISON
                    else PriceType.LOYALTY_PRICE
                } else {
                    if(badge == null) basicType(offerInfo)
                    else PriceType.PRICE_WITH_BENEFIT
                }
            }
            else -> {
                throw IllegalArgumentException("Unknown price display category")
            }
        }
    }

    /**
     * The new price wins over the discount. New price with discount gives the
     * percentage-with-price variant, discount alone gives the percentage only, and neither gives
     * PRICE.
     */
    private fun basicType(offerInfo: OfferInfo): PriceType {
        if(offerInfo.priceNew != null && offerInfo.discount == null) {
            return PriceType.PRICE
        } else if(offerInfo.priceNew != null) {
            return PriceType.PRICE_WITH_DISCOUNT_PERCENTAGE
        } else if(offerInfo.discount != null) {
            return PriceType.DISCOUNT_PERCENTAGE
        }
        return PriceType.PRICE
    }

    /**
     * Both prices are formatted up front, before the type is known, and each branch uses only the
     * parts it needs.
     */
    fun buildPrice(offerInfoModel: OfferInfoViewModel): Pair<PriceComponent, PriceComponent> {
        val priceCategory = categoryOf(offerInfoModel)
        val priceType = resolveType(offerInfoModel.offerInfo, priceCategory)
        val offerInfo = offerInfoModel.offerInfo

        val priceNew = MoneyFormatter.from(offerInfo.priceNew)
        val priceOld = MoneyFormatter.from(offerInfo.priceOld)

        return when(priceType) {
            PriceType.PRICE -> {
                Pair(HiddenPrice, Price(priceNew.intPart, priceNew.fractionalPart))
            }
            // The badge is looked up again because resolveType returns only the type. If it is
            // absent, the left slot is hidden.
            PriceType.PRICE_WITH_BENEFIT -> {
                val badge = BadgeUtils.findBadgeByType(offerInfo.badgesInfo, OfferInfo.BadgeType.OFFER)
                val leftValue = if (badge != null) {
                    Benefit(badge.description, false)
                } else {
                    HiddenPrice
                }
                Pair(leftValue, Price(priceNew.intPart, priceNew.fractionalPart))
            }
            PriceType.PRICE_WITH_DISCOUNT_PERCENTAGE -> {
                // The old price is shown only when it exists and differs from the new one.
                // Otherwise the right slot is a plain price.
                val priceChanged = offerInfo.priceOld != null && offerInfo.priceNew != offerInfo.priceOld
                // A missing discount renders as "-0" rather than failing.
                val discount = offerInfo.discount ?: BigDecimal.ZERO
                val leftValue = Benefit(formatDiscount(discount), showPercentage = true)
                val rightValue = if(priceChanged) {
                    // The old price is joined with a comma and followed by the euro symbol. For
                    // example, parts "3" and "49" become "3,49" plus that symbol.
                    PriceWithDiscount(priceNew.intPart, priceNew.fractionalPart,
                        "${priceOld.intPart},${priceOld.fractionalPart} ${CurrencyType.EURO.currencySymbol}")
                } else {
                    Price(priceNew.intPart, priceNew.fractionalPart)
                }
                Pair(leftValue, rightValue)
            }
            // There is no new price in this case, so the right slot is hidden and only the
            // percentage shows.
            PriceType.DISCOUNT_PERCENTAGE -> {
                val discount = offerInfo.discount ?: BigDecimal.ZERO
                Pair(Benefit(formatDiscount(discount), showPercentage = true), HiddenPrice)
            }
            PriceType.LOYALTY_PRICE -> {
                // The old loyalty price sits on the left in inverted form, and the new price sits
                // on the right.
                Pair(
                    PriceInverted(priceOld.intPart, priceOld.fractionalPart),
                    Price(priceNew.intPart, priceNew.fractionalPart)
                )
            }
            PriceType.LOYALTY_PRICE_WITH_COMPARISON -> {
                // Each side falls back on its own, so one comparison text can be present while the
                // other side shows a plain or inverted price.
                val priceOldComp = offerInfo.regularPriceForComparison
                val priceLeft = if(priceOldComp != null) {
                    PriceComparison(priceOld.intPart, priceOld.fractionalPart, priceOldComp)
                } else {
                    PriceInverted(priceOld.intPart, priceOld.fractionalPart)
                }

                val priceNewComp = offerInfo.priceForComparison
                val priceRight = if(priceNewComp != null) {
                    PriceComparison(priceNew.intPart, priceNew.fractionalPart, priceNewComp)
                } else {
                    Price(priceNew.intPart, priceNew.fractionalPart)
                }

                return Pair(priceLeft, priceRight)
            }
        }
    }

    /**
     * For 10, stripTrailingZeros gives 1E+1. toPlainString turns that back into "10", so the
     * result is "-10" rather than exponent notation.
     */
    private fun formatDiscount(discount: BigDecimal): String {
        // Trailing zeros are dropped and a fractional part is kept;
        // 20 gives "-20", 12.5 gives "-12.5".
        return "-${discount.stripTrailingZeros().toPlainString()}"
    }
}
