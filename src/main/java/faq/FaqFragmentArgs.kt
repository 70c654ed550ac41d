package faq

import android.os.Bundle

/**
 * Arguments of the add-card screen: cardId is true when the wallet opened it to replace the stored card
 * (the wallet's "change_card" argument); absent means false.
 */
class FaqFragmentArgs(val cardId: Boolean = false) {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FaqFragmentArgs = FaqFragmentArgs(bundle.getBoolean("change_card", false))
    }
}
