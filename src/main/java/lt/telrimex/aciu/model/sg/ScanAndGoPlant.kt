/*
 * Plain value for a plant: its id, its uuid and whether it has a physical scanner.
 */
package lt.telrimex.aciu.model.sg

data class ScanAndGoPlant(
    val plantId: String,
    val uuid: String,
    val hasPhysicalScanner: Boolean
)
