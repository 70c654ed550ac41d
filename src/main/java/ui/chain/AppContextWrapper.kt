package ui.chain

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources

/** Serves resources from the application context instead of the base context. */
class AppContextWrapper(baseContext: Context) : ContextWrapper(baseContext) {
    /**
     * Only resources are redirected; every other call still goes to the base context.
     */
    override fun getResources(): Resources {
        return applicationContext.resources
    }
}
