package app.scanner

/** The barcode a [BarcodeScanner] is set to read; BarcodeScannerView maps it to the reader's BarcodeType. */
enum class BarcodeFormat {
    QR,
    RETAIL,
    CODE_128,
}
