package lt.telrimex.aciu.model

import lt.telrimex.app.DrawableIds

/**
 * Constructor order is open drawable, closed drawable, then the general icon.
 */
enum class ShopType(private val iconOpen: Int, private val iconClose: Int, val iconId: Int) {
    X(
        DrawableIds.shopXOpen, DrawableIds.shopXClosed, DrawableIds.shopXIcon
    ),
    XX(
        DrawableIds.shopXxOpen, DrawableIds.shopXxClosed, DrawableIds.shopXxIcon
    ),
    XXX(
        DrawableIds.shopXxxOpen, DrawableIds.shopXxxClosed, DrawableIds.shopXxxIcon
    ),
    XXXX(
        DrawableIds.shopXxxxOpen, DrawableIds.shopXxxxClosed, DrawableIds.shopXxxxIcon
    ),
    EXP(
        DrawableIds.shopExpOpen, DrawableIds.shopExpClosed, DrawableIds.shopExpIcon
    );

    /**
     * Picks between the open and closed drawables; iconId does not depend on open state.
     */
    fun getIconId(isOpen: Boolean): Int = if (isOpen) iconOpen else iconClose

}
