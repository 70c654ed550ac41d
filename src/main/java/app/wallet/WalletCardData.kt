/*
 * Value pair of card digits and expiry text shown in the wallet.
 */
package app.wallet

data class WalletCardData(val digits: String, val expiryDate: String)
