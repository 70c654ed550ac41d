/*
 * The callback a presenter uses to ask the screen to open the dialer.
 */
package app.help

interface HelpPhoneView {
  fun openDialer(phoneNumber: String)
}
