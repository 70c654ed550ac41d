/*
 * An activity-result contract that opens ScannerActivity in scan-and-go mode, passing the
 * requested SGScanType. It returns the SGBarcodeResult stored under sg_barcode_result on
 * RESULT_OK, and null on any other result code.
 */
package app.scanner

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import lt.telrimex.aciu.features.scanner.ScannerActivity
import lt.telrimex.aciu.features.scanner.ScannerType
import lt.telrimex.aciu.features.sg.scan.SGScanType

class SgScanContract : ActivityResultContract<SGScanType, SGBarcodeResult?>() {
    override fun createIntent(context: Context, input: SGScanType): Intent {
        return Intent(context, ScannerActivity::class.java).apply {
            putExtra("scannerType", ScannerType.SCAN_AND_GO_SCANNER)
            putExtra("sgScanType", input)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): SGBarcodeResult? {
        return if (resultCode == Activity.RESULT_OK) {
            // This is also null when the result intent or its extra is missing.
            intent?.getParcelableExtra("sg_barcode_result")
        } else {
            null
        }
    }

    companion object
}
