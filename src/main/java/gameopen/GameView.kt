/*
 * Lists what GamePresenter calls on the game screen. On a pick it calls disableButtons,
 * hideFooter, hideBackground, onGiftPicked and then playGiftAnimation. After the play it calls one
 * of showLoseScreen, showOffer or showDualOffer, and handleError on failure.
 */
package gameopen

import app.injection.ErrorView
import lt.telrimex.aciu.features.discounts.game.GiftItem
import lt.telrimex.aciu.model.OfferInfo

/**
 * Gift-picking game screen, as [GamePresenter] drives it.
 */
interface GameView : ErrorView {
    fun hideFooter()
    fun hideBackground()
    fun disableButtons()
    fun onGiftPicked(clickedView: GiftItem)
    fun playGiftAnimation(clickedView: GiftItem)
    fun showLoseScreen()
    fun showOffer(offerInfo: OfferInfo)
    fun showDualOffer(offerInfoList: ArrayList<OfferInfo>)
}
