/*
 * Chooses whether a scanned barcode is added to or removed from the current trip.
 */
package lt.telrimex.aciu.features.sg.scan

enum class SGScanType {
    ADDING,
    REMOVING
}
