/*
 * Holds one pin string; with no annotation, Gson uses the property name pin.
 */
package lt.telrimex.aciu.model.request

data class Pin(
    val pin: String
)
