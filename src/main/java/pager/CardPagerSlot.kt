package pager

/**
 * The home pager's offers page as seen by the discounts screen: [DISCOUNTS] sits at the pager position of
 * [PagerSlots.CardPagerSlot].
 */
enum class CardPagerSlot(val position: Int) {
    DISCOUNTS(PagerSlots.CardPagerSlot.position)
}
