package lt.telrimex.aciu.features.receipt

/**
 * One row of the tax table; all four values are already formatted and are shown exactly as given.
 */
data class ReceiptTaxItem(
    val type: String,
    val noVat: String,
    val amount: String,
    val sum: String
)

/** The name ReceiptItemView reads it under. */
typealias ReceiptTaxItemData = ReceiptTaxItem
