/*
 * Shop types, each carrying drawable resource ids for an open, a closed and a plain icon.
 * getIconId(isOpen) picks between the open and closed drawables, while iconId is exposed directly.
 */
package lt.telrimex.aciu.model

import lt.telrimex.app.R

enum class ShopType(private val iconOpen: Int, private val iconClose: Int, val iconId: Int) {
    X(
        R.drawable.shop_x_open, R.drawable.shop_x_closed, R.drawable.shop_x_icon
    ),
    XX(
        R.drawable.shop_xx_open, R.drawable.shop_xx_closed, R.drawable.shop_xx_icon
    ),
    XXX(
        R.drawable.shop_xxx_open, R.drawable.shop_xxx_closed, R.drawable.shop_xxx_icon
    ),
    XXXX(
        R.drawable.shop_xxxx_open, R.drawable.shop_xxxx_closed, R.drawable.shop_xxxx_icon
    ),
    EXP(
        R.drawable.shop_exp_open, R.drawable.shop_exp_closed, R.drawable.shop_exp_icon
    );

    fun getIconId(isOpen: Boolean): Int = if (isOpen) iconOpen else iconClose

}
