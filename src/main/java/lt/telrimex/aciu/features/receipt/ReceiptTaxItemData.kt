package lt.telrimex.aciu.features.receipt

/**
 * One row of the tax table; all four values are already formatted and are shown exactly as given.
 */
data class ReceiptTaxItemData(
    val type: String,
    val noVat: String,
    val amount: String,
    val sum: String
)
