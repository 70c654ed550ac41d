package lt.telrimex.aciu.model.request.sg

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Request body used to update the quantity of a cart item.
 *
 * @property itemId The ID of the cart item to update
 * @property quantity The new quantity for the item
 */
data class ScanAndGoUpdateCartRequest(
    @SerializedName("itemId")
    val itemId: Int,
    @SerializedName("quantity")
    val quantity: BigDecimal
)
