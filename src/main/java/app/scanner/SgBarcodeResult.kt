/*
 * A Parcelable pair of scan type and scanned value, which SgScanContract reads back.
 */
package app.scanner

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.telrimex.aciu.features.sg.scan.SGScanType

@Parcelize
data class SGBarcodeResult(val type: SGScanType, val value: String) : Parcelable
