package lt.telrimex.aciu.model

import lt.telrimex.aciu.features.discounts.game.GameItem

data class GameBanner(val gameItem: GameItem) : Banner() {

    init {
        // The banner shows the game's image and links to the game screen
        imageUrl = gameItem.bannerImgUrl
        link = "game"
    }

    /**
     * This reads through to gameItem on every access and caches nothing.
     */
    val isCanPlay: Boolean
        get() = gameItem.canPlay
}
