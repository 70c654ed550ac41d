package lt.telrimex.aciu.model

/**
 * Holds a button's label, its visibility and its colour strings, with default stroke and
 * background colours.
 */
data class Button(
    val text: String,

    val show: Boolean,

    val strokeColor: String = "#FFFFFF",

    val backgroundColor: String = "#00FFFFFF",

    var textColor: String = ""
)
