/*
 * Draws a bottom navigation bar: one equal-width MenuItemView per PagerSlots entry, over a filled,
 * shadowed outline that rises into a curved bump above the selected slot. Assigning menuItems
 * rebuilds the child views. After layout, the bump outline is computed from the view width divided
 * by the item count. Clicking a different item starts an AnimatorSet that raises the new bump
 * while lowering the old one, rebuilding the path on every frame, and plays the items' select and
 * deselect animators alongside. setSelectedIndex moves the bump without animation, and both
 * indices are kept across instance-state save and restore.
 */
package lt.telrimex.aciu.features.menu

import timber.log.Timber
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import lt.telrimex.app.R
import menuitem.MenuItemView
import pager.PagerSlots
import app.network2.dpToPx

class AppMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attrs,
    defStyleAttr
) {
    init {
        // Only the path painted in onDraw is visible. Giving this ViewGroup a background drawable
        // also stops FrameLayout from skipping onDraw.
        setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Pixel width of one slot: the view width integer-divided by the item count. It stays 0 until
     * scheduleBumpsLayout runs.
     */
    private var itemWidth = 0
    private var selectedIndex = 0
    /**
     * The item that was selected before the last change; its bump is the one animated down.
     */
    private var previousIndex = 0
    /**
     * True while a selection AnimatorSet runs; clicks on other items are ignored meanwhile.
     */
    private var animating = false
    /**
     * Rebuilt in place by buildBumpPath and drawn by onDraw.
     */
    private val bumpPath = Path()
    private val navHeight = resources.getDimension(R.dimen.app_menu_height)
    private val bumpHeight = resources.getDimension(R.dimen.app_menu_bump_height)
    /**
     * Y of the bar's flat top edge: the total menu height minus the bar height, which leaves room
     * above for the bump.
     */
    private val topY = navHeight - resources.getDimensionPixelSize(R.dimen.app_menu_bar_height)
    private val bumpWidth = resources.getDimension(R.dimen.app_menu_bump_width)
    private val startOffsetY = resources.getDimension(R.dimen.app_menu_start_offset_y)
    /**
     * Horizontal distance between the two bump shoulders, spanned by the crest curve.
     */
    private val gap = resources.getDimension(R.dimen.app_menu_bump_gap)
    /**
     * These points are reused for every path rebuild, so animation frames allocate no new points.
     */
    private val startPoint = PointF()
    private val peakLeft = PointF()
    private val controlLeft1 = PointF()
    private val controlLeft2 = PointF()
    private val anchorLeft = PointF()
    private val anchorRight = PointF()
    private val controlRight1 = PointF()
    private val controlRight2 = PointF()
    private val rightBase = PointF()
    private val peakRight = PointF()
    private val controlRight3 = PointF()
    private val controlRight4 = PointF()
    private val shadowColor: Int = ContextCompat.getColor(
        context, R.color.menuBarShadowColor
    )
    private var backgroundColor = Color.WHITE
    /**
     * Shadow blur radius (2 dp) passed to setShadowLayer.
     */
    private var elevation: Float = context.dpToPx(2).toFloat()

    private val paint = Paint().apply {
        style = Paint.Style.FILL_AND_STROKE
        color = backgroundColor
        setShadowLayer(elevation, 0f, 2f, shadowColor)
    }
    private var selectionAnimDuration = 300L
    /**
     * Replaced on each animated selection and kept so that setSelectedIndex can cancel the one
     * that is running.
     */
    private var animatorSet: AnimatorSet = AnimatorSet()
    /**
     * Children in the same order as menuItems. createMenuItems fills it as a MutableList.
     */
    private var itemViews: List<MenuItemView> = listOf()

    /**
     * Assigning rebuilds all children, keeping the current selectedIndex selected. The bump path
     * is not recomputed here.
     */
    var menuItems = listOf<PagerSlots>()
        set(value) {
            field = value
            createMenuItems(selectedIndex)
        }
    /**
     * Called with the slot and its index on every accepted click, including a repeat click on the
     * selected item. A click dropped during an animation does not call it.
     */
    var menuItemClickListener: Function2<@ParameterName("menuItem") PagerSlots, @ParameterName("index") Int, Unit>? =
        null

    init {
        // Runs after the property initializers above, while menuItems is still empty, so only an
        // empty container is added.
        createMenuItems(selectedIndex)
        // The view is not laid out yet, so the bump placement is deferred to the first layout.
        scheduleBumpsLayout(selectedIndex)
    }

    private fun createMenuItems(activeItem: Int) {
        // Clearing first keeps repeated assignments from stacking containers.
        removeAllViews()
        itemViews = mutableListOf()

        val menuItemContainer = LinearLayout(context)
        menuItems.forEachIndexed { index, menuItem ->
            val menuItemView = MenuItemView(context)
            menuItemView.id = menuItem.id
            menuItemView.bind(menuItem)
            // Each listener captures its own loop index.
            menuItemView.setOnClickListener { selectItem(index) }
            (itemViews as MutableList<MenuItemView>).add(menuItemView)
            if (index == activeItem) {
                menuItemView.select()
            }
            // A width of 0 with weight 1 splits the container width equally among the items.
            val params = LinearLayout.LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT
            )
            params.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            params.weight = 1f
            menuItemContainer.addView(menuItemView, params)
        }
        addView(
            menuItemContainer,
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT,
                Gravity.BOTTOM
            )
        )
    }

    /**
     * Places one resting bump under the given slot. If the view has no layout yet, or a layout is
     * pending, the width is not final, so the work waits for the next layout change. Otherwise it
     * runs immediately.
     */
    private fun scheduleBumpsLayout(index: Int) {
        if (!isLaidOut() || isLayoutRequested) {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself, so later layout passes do not reset a bump that
                    // was animated or moved since.
                    v.removeOnLayoutChangeListener(this)
                    // Example: width 1080 with 4 items gives itemWidth 270, and index 2 gives
                    // xOffset 540.
                    itemWidth = width / menuItems.size
                    val xOffset = itemWidth * index
                    buildBumpPath(
                        itemWidth, listOf(
                            Bump(xOffset, bumpHeight, startOffsetY)
                        )
                    )
                }
            })
        } else {
            itemWidth = width / menuItems.size
            val xOffset = itemWidth * index
            buildBumpPath(
                itemWidth, listOf(
                    Bump(xOffset, bumpHeight, startOffsetY)
                )
            )
        }
    }

    private fun selectItem(index: Int) {
        // A repeat click on the selected item only notifies the listener; nothing animates.
        if (selectedIndex == index) {
            Timber.w("same icon multiple clicked, skipping animation!")
            menuItemClickListener?.invoke(menuItems[index], index)
        } else if (animating) {
            Timber.w("animation is in progress, skipping navigation")
        } else {
            previousIndex = selectedIndex
            selectedIndex = index
            // The item states switch at once; the animators added below animate the visual
            // transition.
            refreshItemStates()
            animating = true
            val bumpPropertyName = "BUMP"
            val startOffsetYPropertyName = "START_OFFSET_Y"
            val prevBumpPropertyName = "PREV_BUMP"
            val prevStartOffsetYPropertyName = "PREV_START_OFFSET_Y"
            // One ValueAnimator carries four named values: the new bump rises from 0 while the
            // previous one falls to 0. The names must match the strings read in
            // onBumpAnimationUpdate.
            val height = PropertyValuesHolder.ofFloat(bumpPropertyName, 0f, bumpHeight)
            val startOffsetYAnim = PropertyValuesHolder.ofFloat(startOffsetYPropertyName, 0f, startOffsetY)
            val prevBumpHeight = PropertyValuesHolder.ofFloat(prevBumpPropertyName, bumpHeight, 0f)
            val prevStartOffsetY = PropertyValuesHolder.ofFloat(prevStartOffsetYPropertyName, startOffsetY, 0f)
            val xOffset = itemWidth * index
            // Example: moving from index 3 to 1 with itemWidth 270 gives xOffset 270 and
            // prevXOffset 810.
            val prevXOffset = itemWidth * previousIndex
            val animator = createSlideAnimator(
                selectionAnimDuration,
                itemWidth,
                xOffset,
                prevXOffset,
                height,
                startOffsetYAnim,
                prevBumpHeight,
                prevStartOffsetY
            )
            val itemView = itemViews[index]
            val prevItemView = itemViews[previousIndex]
            // A fresh set per selection, so a later cancel targets only the current animation.
            animatorSet = AnimatorSet()
            animatorSet.playTogether(
                animator,
                itemView.selectAnimator(),
                itemView.selectSecondaryAnimator(),
                prevItemView.deselectAnimator(),
                prevItemView.deselectSecondaryAnimator()
            )
            // An interpolator set on an AnimatorSet is applied to all of its child animators.
            animatorSet.interpolator = androidx.interpolator.view.animation.FastOutSlowInInterpolator()
            // Both end and cancel clear animating, so a cancel from setSelectedIndex unblocks
            // clicks.
            animatorSet.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animating = false
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    animating = false
                }
            })
            animatorSet.start()
            // The listener fires right after the animation starts, not when it ends.
            menuItemClickListener?.invoke(menuItems[index], index)
        }
    }

    /**
     * Sets the select or deselect state of every item without animation, based on selectedIndex.
     */
    private fun refreshItemStates() {
        itemViews.forEachIndexed { index, menuItemView ->
            if (index == selectedIndex) {
                menuItemView.select()
            } else {
                menuItemView.deselect()
            }
        }
    }

    private fun createSlideAnimator(
        slideAnimDuration: Long,
        width: Int,
        offsetX: Int,
        prevIndexOffsetX: Int,
        vararg propertyOffset: PropertyValuesHolder
    ): ValueAnimator {
        // The holders supply the values. Each frame rebuilds the path with both the incoming and
        // outgoing bumps.
        return ValueAnimator().apply {
            setValues(*propertyOffset)
            duration = slideAnimDuration
            addUpdateListener { animation ->
                onBumpAnimationUpdate(
                    this, offsetX, prevIndexOffsetX, this@AppMenu,
                    width, animation
                )

            }
        }
    }

    private fun setNavBackgroundColor(value: Int) {
        backgroundColor = value
        // The new color takes effect on the next draw, which invalidate requests.
        paint.color = backgroundColor
        invalidate()
    }

    private fun setNavElevation(value: Float) {
        elevation = value
        // Reapplies the shadow layer with the same offset and color but the new blur radius.
        paint.setShadowLayer(value, 0f, 2f, shadowColor)
        invalidate()
    }

    /**
     * Jumps to a slot without animation. A selection that is still animating is cancelled first.
     */
    fun setSelectedIndex(index: Int) {
        if (index == selectedIndex) {
            Timber.d("same index already selected")
            return
        }
        if (animating) {
            animatorSet.cancel()
        }
        previousIndex = selectedIndex
        selectedIndex = index
        refreshItemStates()
        // Draws only the single bump at its full height under the new slot.
        scheduleBumpsLayout(selectedIndex)
        invalidate()
    }

    // Builds the bar outline with a raised curve around each bump, ordered by horizontal offset
    private fun buildBumpPath(width: Int, bumps: List<Bump>) {
        bumpPath.reset()
        // The outline starts at the left edge of the bar's top line.
        bumpPath.moveTo(0f, topY)

        // Sorting draws the bumps left to right, so the straight segments between them never run
        // backwards. Example: moving from index 3 to 1 draws the new bump first.
        bumps.sortedWith(BumpOffsetComparator)
            .forEach { bump: Bump ->

                val startX = (width / 2) - (gap / 2) - bumpWidth + bump.offsetX

                startPoint.x = startX
                startPoint.y = topY

                peakLeft.x = startX + bumpWidth
                // The left shoulder is raised by startOffsetY above the top line.
                peakLeft.y = topY - bump.startOffsetY

                controlLeft1.x = startPoint.x + (bumpWidth / 2)
                controlLeft1.y = startPoint.y - (bump.startOffsetY / 4)

                controlLeft2.x = peakLeft.x - (bumpWidth / 4)
                controlLeft2.y = peakLeft.y + (bump.startOffsetY / 2)

                anchorLeft.x = peakLeft.x
                anchorLeft.y = peakLeft.y

                // The right shoulder mirrors the left one, gap further right.
                anchorRight.x = startX + bumpWidth + gap
                anchorRight.y = topY - bump.startOffsetY

                // The crest's control points sit bumpHeight above topY. With bumpHeight and
                // startOffsetY both 0, every point lies on topY and the bump is flat.
                controlRight1.x = anchorLeft.x + (gap / 4)
                controlRight1.y = (topY) - bump.bumpHeight

                controlRight2.x = anchorRight.x - (gap / 4)
                controlRight2.y = (topY) - bump.bumpHeight

                // PointF.set(x, y) through Kotlin's indexed-assignment convention; it copies
                // anchorRight.
                rightBase[anchorRight.x] = anchorRight.y

                // The bump ends back on the top line, bumpWidth to the right of the right
                // shoulder.
                peakRight.x = anchorRight.x + bumpWidth
                peakRight.y = topY

                controlRight3.x = rightBase.x + (bumpWidth / 4)
                controlRight3.y = rightBase.y + (bump.startOffsetY / 2)

                controlRight4.x = peakRight.x - (bumpWidth / 2)
                controlRight4.y = peakRight.y - (bump.startOffsetY / 4)

                // A straight line along the top edge from the previous point to this bump's start.
                bumpPath.lineTo(startPoint.x, startPoint.y)

                bumpPath.cubicTo(
                    controlLeft1.x,
                    controlLeft1.y,
                    controlLeft2.x,
                    controlLeft2.y,
                    peakLeft.x,
                    peakLeft.y
                )

                bumpPath.cubicTo(
                    controlRight1.x,
                    controlRight1.y,
                    controlRight2.x,
                    controlRight2.y,
                    anchorRight.x,
                    anchorRight.y
                )

                bumpPath.cubicTo(
                    controlRight3.x,
                    controlRight3.y,
                    controlRight4.x,
                    controlRight4.y,
                    peakRight.x,
                    peakRight.y
                )
            }

        // The outline closes around the view's full width and height, not just one slot.
        bumpPath.lineTo(getWidth().toFloat(), topY)
        bumpPath.lineTo(getWidth().toFloat(), getHeight().toFloat())
        bumpPath.lineTo(0f, getHeight().toFloat())
        bumpPath.close()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(bumpPath, paint)
    }

    override fun onSaveInstanceState(): Parcelable? {
        // When the superclass returns no state, nothing is saved.
        val superState = super.onSaveInstanceState() ?: return null
        val savedState = SavedState(superState)
        savedState.selectedIndex = selectedIndex
        savedState.previousIndex = previousIndex
        return savedState
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
        } else {
            super.onRestoreInstanceState(state.superState)
            selectedIndex = state.selectedIndex
            previousIndex = state.previousIndex
            // Reapplies the restored selection to the items and the bump, without animation.
            refreshItemStates()
            scheduleBumpsLayout(selectedIndex)
            invalidate()
        }
    }

    class SavedState : androidx.customview.view.AbsSavedState {
        public var previousIndex = 0
        public var selectedIndex = 0

        constructor(superState: Parcelable) : super(superState)

        constructor(
            parcel: Parcel,
            classLoader: ClassLoader?
        ) : super(parcel, classLoader) {
            // The read order must match the write order in writeToParcel: selectedIndex, then
            // previousIndex.
            selectedIndex = parcel.readInt()
            previousIndex = parcel.readInt()
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            dest.writeInt(selectedIndex)
            dest.writeInt(previousIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                    return SavedState(parcel, loader)
                }

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel, null)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * offsetX is the slot's left x. bumpHeight is the crest height above topY. startOffsetY is the
     * height of the shoulders.
     */
    data class Bump(val offsetX: Int = 0, val bumpHeight: Float = 0f, val startOffsetY: Float = 0f)

    companion object {
        /**
         * Reads the four values by the names set in selectItem and rebuilds the outline with both
         * bumps. The casts rely on the holders being created with ofFloat.
         */
        private fun onBumpAnimationUpdate(
            animatorInstance: ValueAnimator, offset: Int, prevOffset: Int,
            appMenu: AppMenu, width: Int, animation: ValueAnimator
        ) {
            val animatedHeight: Float = (animatorInstance.getAnimatedValue("BUMP") as Float)
            val animatedStartOffsetY: Float =
                (animatorInstance.getAnimatedValue("START_OFFSET_Y") as Float)

            val animatedPrevBumpHeight: Float =
                (animatorInstance.getAnimatedValue("PREV_BUMP") as Float)
            val animatedPrevStartOffsetY: Float =
                (animatorInstance.getAnimatedValue("PREV_START_OFFSET_Y") as Float)

            appMenu.buildBumpPath(width, listOf(
                Bump(offset, animatedHeight, animatedStartOffsetY),
                Bump(prevOffset, animatedPrevBumpHeight, animatedPrevStartOffsetY)
            ))
            appMenu.invalidate()
        }
    }
}
