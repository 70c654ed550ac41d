package app.injection

import dev.b3nedikt.restring.Restring
import dev.b3nedikt.viewpump.WrapContext
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.ViewPumpAppCompatDelegate
import app.network2.setLightStatusBar

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Built once and cached; later calls return the same wrapping delegate.
     */
    override fun getDelegate(): AppCompatDelegate {
        return delegate ?: createDelegate()
    }

    private var delegate: AppCompatDelegate? = null

    /**
     * Wraps the default delegate in ViewPumpAppCompatDelegate, passing wrapWithLocale as the context provider.
     */
    private fun createDelegate(): ViewPumpAppCompatDelegate {
        val superDelegate = super.getDelegate()
        val contextProvider = WrapContext { context ->
            return@WrapContext wrapWithLocale(context)
        }
        return ViewPumpAppCompatDelegate(superDelegate, this, contextProvider).also {
            delegate = it
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate, forcing font scale 1.0 regardless of the system font size
        // setting.
        resetFontScale()

        // Edge to edge, with a black dark scrim for the navigation bar below API level 26
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before API 26 the navigation bar gets a black scrim.
            enableEdgeToEdge(navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.BLACK))
        } else {
            enableEdgeToEdge(
                navigationBarStyle = SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT),
            )
        }

        // Manually setting the status bar icons to dark
        setLightStatusBar(true)

        // Disabling the navigation bar contrast overlay from api 29 (android Q)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false)
        }
    }

    private fun resetFontScale() {
        val displayMetrics = this.getResources().getDisplayMetrics()
        // Copies the configuration so the live object is not edited directly.
        val configuration = Configuration(this.getResources().getConfiguration())

        // Reset font size
        configuration.fontScale = 1.0f
        // Mutates the base context's resources in place, so this activity's text ignores the
        // user's font size.
        baseContext.resources.updateConfiguration(configuration, displayMetrics)
    }

    private fun wrapWithLocale(base: Context): Context {
        return Restring.wrapContext(base)
    }
}
