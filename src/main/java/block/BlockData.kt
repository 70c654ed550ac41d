package block

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lt.telrimex.aciu.features.block.BlockConfirmType
import lt.telrimex.aciu.model.SelectorType

/**
 * Parcelable so BlockSession can keep it in a Bundle; the all-default instance is the cleared
 * state.
 */
@Parcelize
data class BlockData(var blockConfirmType: BlockConfirmType? = null,
                     var selectedContact: String? = null,
                     var selector: SelectorType? = null,
                     var blockEmail: String? = null,
                     var blockPhone: String? = null,
                     var goToManoAciu: Boolean = false,
                     /** True when the confirmation was opened from a restriction screen, not from the settings. */
                     var source: Boolean = false) : Parcelable
