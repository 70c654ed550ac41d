/*
 * Lists the nine steps of the change, create, reset and forward PIN flows that choose this
 * screen's behaviour.
 */
package lt.telrimex.aciu.features.pin.edit

enum class PinScreenType {
    CHANGE_PIN_ENTER_CURRENT,
    CHANGE_PIN_ENTER_NEW,
    CHANGE_PIN_ENTER_NEW_CONFIRM,
    CREATE_PIN_ENTER_NEW,
    CREATE_PIN_ENTER_NEW_CONFIRM,
    RESET_PIN_ENTER_NEW,
    RESET_PIN_ENTER_NEW_CONFIRM,
    CREATE_PIN_ENTER_NEW_FORWARD,
    CREATE_PIN_ENTER_NEW_CONFIRM_FORWARD
}
