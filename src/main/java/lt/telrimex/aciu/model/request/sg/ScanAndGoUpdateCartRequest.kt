package lt.telrimex.aciu.model.request.sg

import E5.c_2
import java.math.BigDecimal

/**
 * Request body used to update the quantity of a cart item.
 *
 * @property itemId The ID of the cart item to update
 * @property quantity The new quantity for the item
 */
data class ScanAndGoUpdateCartRequest(
    @c_2("itemId")
    val itemId: Int,
    @c_2("quantity")
    val quantity: BigDecimal
)
