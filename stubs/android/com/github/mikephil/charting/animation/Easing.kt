// Stands in for MPAndroidChart's Easing: only the members the app calls.
package com.github.mikephil.charting.animation

/** Easing curves for chart animations. */
object Easing {
    /** Maps animation progress 0..1 to the drawn fraction. */
    fun interface EasingFunction {
        fun getInterpolation(input: Float): Float
    }

    @JvmField
    val EaseInOutQuad = EasingFunction { input ->
        val t = input * 2f
        if (t < 1f) 0.5f * t * t else -0.5f * ((t - 1f) * (t - 3f) - 1f)
    }
}
