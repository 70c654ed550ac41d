package topics

/**
 * A group of feedback topics shown on the topic list; one with two or more subcategories lists them under it.
 */
enum class TopicCategory(val subcategories: Array<TopicSubcategory>) {
    MOBILE_APP(arrayOf(TopicSubcategory.DESIRES, TopicSubcategory.APP_ERRORS)),
    LOYALTY(arrayOf(TopicSubcategory.LOYALTY_CARD)),
    SHOPS(arrayOf(TopicSubcategory.SHOP))
}
