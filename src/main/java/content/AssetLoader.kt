package content

import android.content.res.AssetManager
import java.io.InputStream

/** Gives the app's bundled assets to code that has no Context; MaximaApp hands them over at start. */
object AssetLoader {
    private lateinit var assets: AssetManager

    @JvmStatic
    fun initialize(assets: AssetManager) {
        this.assets = assets
    }

    @JvmStatic
    fun open(name: String): InputStream = assets.open(name)
}
