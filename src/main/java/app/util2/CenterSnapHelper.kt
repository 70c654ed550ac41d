/*
 * Snaps a horizontal RecyclerView so that one child's decorated leading edge lines up with the
 * start padding edge, and turns flings into whole-item jumps. findSnapView and
 * calculateDistanceToFinalSnap measure children through one cached horizontal OrientationHelper.
 * calculateScrollDistance turns a fling velocity into a pixel distance capped at half the visible
 * width, and findTargetSnapPosition divides that distance by the snapped child's width to pick an
 * adapter position. CenterSmoothScroller then scrolls to that target using the same snap distance.
 * calculateScrollDistance returns zero until a call through getHelper has created the helper, and
 * it needs attachToRecyclerView to have built the Scroller.
 */
package app.util2

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Scroller
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutManager
import androidx.recyclerview.widget.SnapHelper

class CenterSnapHelper : SnapHelper() {

    /**
     * Created lazily by getHelper and then reused; calculateScrollDistance reads this field
     * directly and returns zeros while it is still null.
     */
    private var helper: OrientationHelper? = null
    private var context: Context? = null
    private var scroller: Scroller? = null
    /**
     * Half the visible width in pixels, computed on the first fling; zero means it has not been
     * computed yet.
     */
    private var flingLimit = 0

    /**
     * Signed pixel offset of the child's decorated start from the start padding edge; a start of
     * 640 with padding 40 gives 600, so the list scrolls 600 px forward.
     */
    private fun distanceToCenter(targetView: View, helper: OrientationHelper) =
        helper.getDecoratedStart(targetView) - helper.startAfterPadding

    /**
     * Picks the child whose decorated start is nearest startAfterPadding; the strict comparison
     * keeps the first child on ties, and a null or empty layout manager yields null.
     */
    private fun findCenterView(layoutManager: LayoutManager?, helper: OrientationHelper): View? {
        return layoutManager?.let {
            val childCount = layoutManager.childCount
            if (childCount == 0) return@let null
            val center = helper.startAfterPadding
            var distanceMin = Int.MAX_VALUE
            var closest: View? = null
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val hs = helper.getDecoratedStart(child!!)
                val distance = kotlin.math.abs(hs - center)
                if (distance < distanceMin) {
                    distanceMin = distance
                    closest = child
                }
            }
            return@let closest
        }
    }

    /**
     * Builds the helper on the first call only; later calls return the cached one whatever layout
     * manager they pass.
     */
    private fun getHelper(layoutManager: LayoutManager?): OrientationHelper {
        if (helper == null) {
            helper = OrientationHelper.createHorizontalHelper(layoutManager)
        }
        return helper!!
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The context and the decelerating Scroller exist only while attached; after detach,
        // flings compute zero distance and createScroller returns null.
        if (recyclerView != null) {
            context = recyclerView.context
            scroller = Scroller(context, DecelerateInterpolator())
        } else {
            scroller = null
            context = null
        }
        super.attachToRecyclerView(recyclerView)
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: LayoutManager,
        targetView: View
    ): IntArray {
        return intArrayOf(distanceToCenter(targetView, getHelper(layoutManager)), 0)
    }

    override fun calculateScrollDistance(velocityX: Int, velocityY: Int): IntArray {
        val out = intArrayOf(0, 0)
        val helper = helper ?: return out
        // Computed once and cached. For example, if endAfterPadding is 1080 and startAfterPadding is 540, the
        // limit is 270.
        if (flingLimit == 0) flingLimit = (helper.endAfterPadding - helper.startAfterPadding) / 2
        // The fling is bounded to plus or minus flingLimit horizontally and to 0 vertically, so
        // finalY is 0 and finalX stays within half the width; with no Scroller both stay 0.
        scroller?.let {
            it.fling(0, 0, velocityX, velocityY, -flingLimit, flingLimit, 0, 0)
            out[0] = it.finalX
            out[1] = it.finalY
        }
        return out
    }

    override fun createScroller(layoutManager: LayoutManager): RecyclerView.SmoothScroller? {
        // Layout managers that cannot supply a scroll vector get the base SnapHelper scroller
        // instead.
        if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) return super.createScroller(layoutManager)
        return context?.let {
            CenterSmoothScroller(it, this, layoutManager)
        }
    }

    override fun findSnapView(layoutManager: LayoutManager?): View? {
        return findCenterView(layoutManager, getHelper(layoutManager))
    }

    /**
     * Moves from the snapped child by the clamped fling distance, in whole child widths.
     */
    override fun findTargetSnapPosition(
        layoutManager: LayoutManager,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
        val position = layoutManager.getPosition(snapView)
        val childWidth = getHelper(layoutManager).getDecoratedMeasurement(snapView)
        // A child width of zero or less would break the division below, so the current position is
        // kept.
        if (childWidth <= 0) return position
        // Integer division truncates toward zero: position 5, child width 300 and a 700 px fling
        // give delta 2 and target 7, while a -700 px fling gives target 3.
        val delta = calculateScrollDistance(velocityX, velocityY)[0] / childWidth
        return (position + delta).coerceIn(0, layoutManager.itemCount - 1)
    }

    class CenterSmoothScroller(
        context: Context,
        private val snapHelper: CenterSnapHelper,
        private val layoutManager: LayoutManager
    ) : LinearSmoothScroller(context) {
        override fun onTargetFound(
            targetView: View,
            state: RecyclerView.State,
            action: RecyclerView.SmoothScroller.Action
        ) {
            val snapDistances = snapHelper.calculateDistanceToFinalSnap(
                layoutManager,
                targetView
            )
            val dx: Int = snapDistances[0]
            val dy: Int = snapDistances[1]
            // Duration is the base class deceleration time for the absolute dx, clamped to between
            // 1 and 1000 ms.
            val time = Math.max(1, Math.min(MILLISECONDS_PER_SECOND, calculateTimeForDeceleration(Math.abs(dx))))
            action.update(dx, dy, time, mDecelerateInterpolator)
        }

        /**
         * At 100 ms per inch, a 480 dpi screen gives about 0.21 ms per pixel, so one inch of
         * scrolling takes about 100 ms at any density.
         */
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            val densityDpi = displayMetrics.densityDpi
            return MILLISECONDS_PER_INCH / densityDpi
        }
    }

    companion object {
        private const val MILLISECONDS_PER_SECOND = 1000
        private const val MILLISECONDS_PER_INCH = 100f
    }
}
