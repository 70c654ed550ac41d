/*
 * Animates a view in or out by scaling between 0.3 and full size while alpha goes between 0 and 1,
 * with the duration read from an integer resource.
 */
package app.util2;

import android.content.res.Resources;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ViewFader {
    public static void fade(View v, int durationId, boolean fadeIn) {
        fadeWithEndAction(v, durationId, fadeIn, null);
    }

    public static void fadeWithEndAction(View v, int durationId, boolean fadeIn,
                                         Runnable endAction) {
        Resources res = v.getResources();
        // With no resources the duration cannot be read, so the view is left untouched.
        if (res == null) return;

        var duration = res.getInteger(durationId);
        var fadedVal = 0.3f;
        var visibleVal = 1.f;
        var startVal = fadeIn ? fadedVal : visibleVal;
        var endVal = fadeIn ? visibleVal : fadedVal;
        var startAlpha = fadeIn ? 0 : 1;

        // Start values are set before animating: fading out goes from scale 1 and alpha 1 to scale
        // 0.3 and alpha 0, and fading in is the reverse.
        v.setScaleX(startVal);
        v.setScaleY(startVal);
        v.setAlpha(startAlpha);

        v.animate()
                .scaleX(endVal)
                .scaleY(endVal)
                .alpha(fadeIn ? 1 : 0)
                .setDuration(duration)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .withEndAction(endAction)
                .withLayer()
                .start();
    }
}
