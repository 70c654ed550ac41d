/*
 * Selects which graph ScannerActivity loads and which shop flow it uses.
 */
package lt.telrimex.aciu.features.scanner

enum class ScannerType {
    SHOP_SCANNER,
    DEPOSITS_SCANNER,
    SCAN_AND_GO_SCANNER,
    SCAN_AND_GO_CHECKOUT,
}
