/*
 * Keeps one process-wide BlockData that the block screens share. It outlives a screen's state loss
 * only when saveBlockData writes it to a Bundle and restoreBlockData reads it back.
 */
package block

import android.os.Bundle
import android.os.Parcelable
import timber.log.Timber
/**
 * Global (object) class responsible for keeping common block data.
 */
object BlockSession {
    private var blockSessionData = BlockData()
    private const val BUNDLE_BLOCK_DATA = "block_session_data"
    private var blockScreenVisible = false

    fun getBlockData(): BlockData {
        return blockSessionData
    }

    fun clearBlockData() {
        // Replaces the instance, so a reference taken earlier from getBlockData keeps its old
        // values.
        blockSessionData = BlockData()
    }

    fun restoreBlockData(savedInstanceState: Bundle?) {
        // A null bundle, or one without the key, leaves the current data as it is.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_BLOCK_DATA)) {
            val value = savedInstanceState.getParcelable<Parcelable>(BUNDLE_BLOCK_DATA) as BlockData?
            blockSessionData = value!!
        }
    }

    fun saveBlockData(outState: Bundle) {
        outState.putParcelable(BUNDLE_BLOCK_DATA, blockSessionData)
        Timber.d("onboarding session saved")
    }

    fun setBlockScreenVisible(value: Boolean) {
        blockScreenVisible = value
        Timber.d("blockScreenVisible value changed to: %b", value)
    }

}
