/*
 * The three actions the block confirmation dialog can ask to confirm.
 */
package lt.telrimex.aciu.features.block

import androidx.annotation.Keep

@Keep
enum class BlockConfirmType {
    BLOCK,
    UNBLOCK,
    CANCEL_LOYALTY
}
