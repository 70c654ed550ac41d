package topics

import androidx.annotation.StringRes
import lt.telrimex.app.R

/**
 * A group of feedback topics shown on the topic list; one with two or more subcategories lists them under it.
 */
enum class TopicCategory(@StringRes val titleRes: Int, val subcategories: Array<TopicSubcategory>) {
    MOBILE_APP(R.string.topic_category_mobile_app, arrayOf(TopicSubcategory.DESIRES, TopicSubcategory.APP_ERRORS)),
    LOYALTY(R.string.topic_category_loyalty, arrayOf(TopicSubcategory.LOYALTY_CARD)),
    SHOPS(R.string.topic_category_shops, arrayOf(TopicSubcategory.SHOP))
}
