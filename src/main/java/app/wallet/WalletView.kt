/*
 * View callbacks for showing the card, add and delete results, and the FAQ setting.
 */
package app.wallet

import app.injection.ErrorView
import lt.telrimex.aciu.model.SettingDomainModel

interface WalletView : ErrorView {
    fun showCardAdded()
    fun showFaqUrl(faqURL: SettingDomainModel)

    fun showCardDeleted()

    fun showWalletCard(walletCardData: WalletCardData)
}
