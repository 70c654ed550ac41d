package barcode

/** The kind of barcode the camera reader looks for; the reader picks its scanner by it. */
enum class BarcodeType {
    QR,
    RETAIL,
    CODE_128,
}
