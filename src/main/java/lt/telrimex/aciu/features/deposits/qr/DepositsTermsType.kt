/*
 * Chooses whether the terms screen only displays terms or asks for agreement.
 */
package lt.telrimex.aciu.features.deposits.qr

enum class DepositsTermsType {
    DISPLAY,
    AGREEMENT
}
