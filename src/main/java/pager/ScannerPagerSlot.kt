package pager

/**
 * The home pager pages the checkout screen switches to, by position: [SHOP] the shop page, [QR] the My Aciu page.
 */
enum class ScannerPagerSlot(val id: Int) {
    SHOP(PagerSlots.ShopPagerSlot.position),
    QR(PagerSlots.ScannerPagerSlot.position)
}
