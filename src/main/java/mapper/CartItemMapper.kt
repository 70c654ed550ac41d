package mapper

import app.network2.MoneyFormatter
import java.math.BigDecimal
import lt.telrimex.aciu.features.sg.cart.SGCartItem
import lt.telrimex.aciu.model.sg.ScanAndGoCart

/**
 * Turns a Scan & Go cart line into the row the cart list shows: its price, the discounts whose parent items
 * include it, its deposit, and the quantity (editable for piece goods, with the unit for weighed ones).
 */
object CartItemMapper {

    fun toCartItem(item: ScanAndGoCart.Item, discounts: List<ScanAndGoCart.Discount>): SGCartItem {
        val itemDiscounts = discounts.filter { item.id in it.parentItems }
        val discountSum = itemDiscounts.fold(BigDecimal.ZERO) { sum, d -> sum + d.discountAmountPerQuantity * d.quantity }
        // Goods sold by the piece (fixed quantity steps, no decimals) take a typed quantity; weighed ones do not.
        val editable = item.article.fixedQuantity && item.article.measurementAccuracy == 0
        val quantity = item.quantity.stripTrailingZeros().toPlainString()
        val deposit = item.depositAmount ?: item.depositPrice
        return SGCartItem(
            id = item.id,
            barcode = item.article.barcode,
            name = item.name.ifEmpty { item.article.description },
            price = MoneyFormatter.format(item.totalPrice).formatWithCurrency(),
            discountName = itemDiscounts.joinToString(", ") { it.name },
            discount = if (itemDiscounts.isEmpty()) "" else MoneyFormatter.format(discountSum.negate()).formatWithCurrency(),
            depositName = if (deposit == null) "" else item.depositName,
            deposit = if (deposit == null) "" else MoneyFormatter.format(deposit).formatWithCurrency(),
            amount = if (editable) quantity else "",
            amountWithUnit = if (editable) "" else "$quantity ${item.article.measurementName}".trim(),
            editable = editable,
        )
    }
}
