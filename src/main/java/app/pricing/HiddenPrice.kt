/*
 * Singleton marking an empty price slot, which prints as Hidden.
 */
package app.pricing

data object HiddenPrice: PriceComponent() {
    override fun toString(): String {
        return "Hidden"
    }
}
