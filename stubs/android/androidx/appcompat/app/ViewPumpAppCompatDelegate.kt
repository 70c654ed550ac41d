// Stand-in for the androidx.appcompat.app.ViewPumpAppCompatDelegate class that
// dev.b3nedikt.viewpump:viewpump ships, which is not served on Maven Central; written from the app's
// callers so the app compiles and runs without the library.
package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.view.LayoutInflaterCompat
import dev.b3nedikt.viewpump.ViewPump
import dev.b3nedikt.viewpump.WrapContext

/**
 * AppCompatDelegate that forwards to [baseDelegate], wraps the activity's base context with
 * [wrapContext], and runs ViewPump's interceptors on every view the activity's inflater creates.
 */
class ViewPumpAppCompatDelegate @JvmOverloads constructor(
    private val baseDelegate: AppCompatDelegate,
    private val baseContext: Context,
    private val wrapContext: WrapContext? = null
) : AppCompatDelegate() {

    private val factory = object : LayoutInflater.Factory2 {
        override fun onCreateView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? =
            createView(parent, name, context, attrs)

        override fun onCreateView(name: String, context: Context, attrs: AttributeSet): View? =
            createView(null, name, context, attrs)
    }

    override fun attachBaseContext2(context: Context): Context {
        val attached = baseDelegate.attachBaseContext2(context)
        return wrapContext?.perform(attached) ?: attached
    }

    /** Installs this delegate's factory, unless the activity's inflater already has one (then the base delegate decides). */
    override fun installViewFactory() {
        val inflater = LayoutInflater.from(baseContext)
        if (inflater.factory == null) {
            LayoutInflaterCompat.setFactory2(inflater, factory)
        } else {
            baseDelegate.installViewFactory()
        }
    }

    /**
     * Lets the base delegate create the view (the activity's own hooks such as <fragment> first, then the
     * AppCompat widgets), creates any other view class itself, and passes the result through ViewPump.
     */
    override fun createView(parent: View?, name: String, context: Context, attrs: AttributeSet): View? {
        val view = (if (baseDelegate is LayoutInflater.Factory2) {
            baseDelegate.onCreateView(parent, name, context, attrs)
        } else {
            baseDelegate.createView(parent, name, context, attrs)
        }) ?: (if (name in FRAGMENT_HOSTS) null else createPlainView(name, context, attrs)) // the activity makes those
        return view?.let { ViewPump.intercept(it, attrs) }
    }

    // What LayoutInflater itself would do: a full class name as is, a bare one from the framework packages.
    private fun createPlainView(name: String, context: Context, attrs: AttributeSet): View? {
        val inflater = LayoutInflater.from(context)
        val prefixes = if (name.contains('.')) listOf(null) else listOf("android.widget.", "android.view.", "android.webkit.")
        for (prefix in prefixes) {
            try {
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    inflater.createView(context, name, prefix, attrs)
                } else {
                    inflater.createView(name, prefix, attrs)
                }
            } catch (e: ClassNotFoundException) {
                // try the next package; the inflater reports a class that exists nowhere
            }
        }
        return null
    }

    override fun getSupportActionBar(): ActionBar? = baseDelegate.supportActionBar
    override fun setSupportActionBar(toolbar: Toolbar?) = baseDelegate.setSupportActionBar(toolbar)
    override fun getMenuInflater(): MenuInflater = baseDelegate.menuInflater
    override fun onCreate(savedInstanceState: Bundle?) = baseDelegate.onCreate(savedInstanceState)
    override fun onPostCreate(savedInstanceState: Bundle?) = baseDelegate.onPostCreate(savedInstanceState)
    override fun onConfigurationChanged(newConfig: Configuration?) = baseDelegate.onConfigurationChanged(newConfig)
    override fun onStart() = baseDelegate.onStart()
    override fun onStop() = baseDelegate.onStop()
    override fun onPostResume() = baseDelegate.onPostResume()
    override fun setTheme(themeResId: Int) = baseDelegate.setTheme(themeResId)
    override fun <T : View?> findViewById(id: Int): T? = baseDelegate.findViewById(id)
    override fun setContentView(v: View?) = baseDelegate.setContentView(v)
    override fun setContentView(resId: Int) = baseDelegate.setContentView(resId)
    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = baseDelegate.setContentView(v, lp)
    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = baseDelegate.addContentView(v, lp)
    override fun setTitle(title: CharSequence?) = baseDelegate.setTitle(title)
    override fun invalidateOptionsMenu() = baseDelegate.invalidateOptionsMenu()
    override fun onDestroy() = baseDelegate.onDestroy()
    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = baseDelegate.drawerToggleDelegate
    override fun requestWindowFeature(featureId: Int): Boolean = baseDelegate.requestWindowFeature(featureId)
    override fun hasWindowFeature(featureId: Int): Boolean = baseDelegate.hasWindowFeature(featureId)
    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? =
        baseDelegate.startSupportActionMode(callback)
    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = baseDelegate.setHandleNativeActionModesEnabled(enabled)
    override fun isHandleNativeActionModesEnabled(): Boolean = baseDelegate.isHandleNativeActionModesEnabled
    override fun onSaveInstanceState(outState: Bundle) = baseDelegate.onSaveInstanceState(outState)
    override fun applyDayNight(): Boolean = baseDelegate.applyDayNight()
    override fun setLocalNightMode(mode: Int) = baseDelegate.setLocalNightMode(mode)
    override fun getLocalNightMode(): Int = baseDelegate.localNightMode
    override fun getContextForDelegate(): Context? = baseDelegate.contextForDelegate
    override fun setOnBackInvokedDispatcher(dispatcher: OnBackInvokedDispatcher?) =
        baseDelegate.setOnBackInvokedDispatcher(dispatcher)

    private companion object {
        val FRAGMENT_HOSTS = setOf("fragment", "androidx.fragment.app.FragmentContainerView")
    }
}
