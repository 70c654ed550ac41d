package shopflow

import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain

/** One-shot navigation and dialog events that ShopViewModel sends to ShopFragment. */
sealed class ShopEvent

/** Opens the PIN screen to confirm paying [transaction] with the card ending in [cardLast4Numbers]. */
data class PaymentEvent(val transaction: ShopTransactionDomain, val cardLast4Numbers: String) : ShopEvent()

/** Shows (true) or hides (false) the dialog telling that the bill will be paid automatically. */
data class AutoPaymentAcceptedEvent(val showDialog: Boolean) : ShopEvent()

/** Shows (true) or hides (false) the dialog telling that automatic payment was stopped. */
data class StopAutoPaymentEvent(val showDialog: Boolean) : ShopEvent()

/** Switches the home pager to the shop page: an active transaction is scanning. */
object OpenShopEvent : ShopEvent()

/** Leaves the shop page for the home (QR) page. */
object CloseShopEvent : ShopEvent()

/** The transaction is over, so the shop no longer counts as in progress. */
object TransactionClosedEvent : ShopEvent()

/** Progress-dialog events that ShopViewModel sends to ShopFragment. */
sealed class ShopUiEvent

/** Shows the progress dialog while a request to the server runs. */
object ShowLoadingEvent : ShopUiEvent()

/** Dismisses the progress dialog. */
object HideLoadingEvent : ShopUiEvent()
