/*
 * The two scan-and-go modes, scanning a QR code or showing one, each with a numeric id.
 */
package app.shop.qr

enum class ScanAndGoMode(val id: Int) {
    SCAN_QR(0),
    SHOW_QR(1)
}
