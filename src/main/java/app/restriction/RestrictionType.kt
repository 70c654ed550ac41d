/*
 * Restriction kinds; every value except NONE reports having a restriction.
 */
package app.restriction

enum class RestrictionType {
    NONE,
    SHOP_RESTRICTION,
    SCAN_GO_RESTRICTION,
    LOYALTY_RESTRICTION;

    fun hasRestriction(): Boolean = this != NONE
}
