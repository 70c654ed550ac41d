package app.entrypoint

import android.content.Context
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

/**
 * Helper for getting entry point instances (DI interfaces).
 */
object EntryPointLookup {

    /**
     * Gets an entry point instance from the application component.
     *
     * @param context Any context; its application context is used
     * @param entryPoint The entry point interface class
     * @return The entry point instance
     */
    @JvmStatic
    fun <T> get(context: Context, entryPoint: Class<T>): T {
        // Hilt keeps singleton-level entry points on the Application, so any context passed in is
        // first reduced to its application context.
        val applicationContext = context.applicationContext
        return EntryPoints.get(Contexts.getApplication(applicationContext), entryPoint)
    }
}
