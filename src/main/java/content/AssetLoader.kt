package content

import android.content.res.AssetManager

/** Gives the app's bundled assets to code that has no Context; MaximaApp hands them over at start. */
object AssetLoader {
    lateinit var assets: AssetManager
        private set

    @JvmStatic
    fun initialize(assets: AssetManager) {
        this.assets = assets
    }
}
