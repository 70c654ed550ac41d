package menuitem

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import lt.telrimex.app.R
import pager.PagerSlots

/**
 * One item of the home bottom menu (AppMenu): an icon over a title. The selected item is lifted into the menu's
 * bump and drawn in the accent colour; the animators move between the two states.
 */
class MenuItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val selectedColor = ContextCompat.getColor(context, R.color.menuItemSelectedColor)
    private val normalColor = ContextCompat.getColor(context, R.color.menuItemColor)
    private val lift = resources.getDimension(R.dimen.app_menu_item_lift)

    private val icon = ImageView(context).apply { id = R.id.menuItemIcon }
    private val title = TextView(context).apply {
        id = R.id.menuItemTitle
        gravity = Gravity.CENTER
        maxLines = 1
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        setTextColor(normalColor)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        val iconSize = resources.getDimensionPixelSize(R.dimen.app_menu_item_icon_size)
        addView(icon, LayoutParams(iconSize, iconSize))
        addView(title, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val padding = (lift / 2).toInt()
        setPadding(0, padding, 0, padding)
    }

    fun bind(item: PagerSlots) {
        icon.setImageResource(item.icon)
        title.setText(item.title)
        contentDescription = title.text
    }

    /** Shows the selected state at once, without animating. */
    fun select() {
        isSelected = true
        icon.translationY = -lift
        title.setTextColor(selectedColor)
    }

    /** Shows the unselected state at once, without animating. */
    fun deselect() {
        isSelected = false
        icon.translationY = 0f
        title.setTextColor(normalColor)
    }

    /** Lifts the icon into the bump. */
    fun selectAnimator(): Animator =
        ObjectAnimator.ofFloat(icon, "translationY", icon.translationY, -lift)

    /** Turns the title to the accent colour. */
    fun selectSecondaryAnimator(): Animator =
        ObjectAnimator.ofInt(title, "textColor", title.currentTextColor, selectedColor)
            .apply { setEvaluator(ArgbEvaluator()) }

    /** Drops the icon back to the bar. */
    fun deselectAnimator(): Animator =
        ObjectAnimator.ofFloat(icon, "translationY", icon.translationY, 0f)

    /** Turns the title back to the normal colour. */
    fun deselectSecondaryAnimator(): Animator =
        ObjectAnimator.ofInt(title, "textColor", title.currentTextColor, normalColor)
            .apply { setEvaluator(ArgbEvaluator()) }
}
