/*
 * Lists the screen variants that choose the controller's layout, titles and submission path.
 */
package lt.telrimex.aciu.features.pin

enum class PinScreenType {
    LOGIN,
    SHOP,
    ON_START,
    CONFIRM
}
