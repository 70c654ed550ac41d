package app.image.cache

import android.content.SharedPreferences
import com.facebook.imagepipeline.core.ImagePipeline

/**
 * Image cache manager: keeps the Fresco pipeline whose caches it manages together with the
 * "images_prefs" preferences that record cache state. Not app.auth2.PreferencesStore.
 */
class PreferenceStore(
    private val prefs: SharedPreferences,
    private val imagePipeline: ImagePipeline
)
