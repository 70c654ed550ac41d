/*
 * Pairs a display key with a ShopInfo for autocomplete and keeps a normalized copy of the key,
 * computed once in the constructor. compareTo orders items by shop distance and places distance -1
 * after all other distances.
 */
package lt.telrimex.aciu.model;

import app.util2.TextNormalizer;

public class ShopInfoAutoCompleteItem implements Comparable<ShopInfoAutoCompleteItem> {

    private final String key;
    private final String normalizedKey;
    private final ShopInfo shopInfo;

    public ShopInfoAutoCompleteItem(String key, ShopInfo shopInfo) {
        this.key = key;
        this.shopInfo = shopInfo;
        // Computed once here; getNormalizedKey returns this stored result on every call.
        this.normalizedKey = TextNormalizer.normalizeText(key);
    }

    public String getKey() {
        return key;
    }

    public String getNormalizedKey() {
        return normalizedKey;
    }

    public ShopInfo getShopInfo() {
        return shopInfo;
    }

    @Override
    public String toString() {
        return "ShopInfoAutoCompleteItem{" +
                "key='" + key + '\'' +
                ", shopInfo=" + shopInfo +
                '}';
    }

    @Override
    public int compareTo(ShopInfoAutoCompleteItem shopInfoAutoCompleteItem) {
        // Distance -1 sorts last: with distances 5, -1 and 2 the order becomes 2, 5, -1. Two items
        // both at -1 fall through to Integer.compare and count as equal.
        if (this.getShopInfo().getDistance() == -1 && shopInfoAutoCompleteItem.getShopInfo().getDistance() != -1) {
            return 1;
        }
        if (this.getShopInfo().getDistance() != -1 && shopInfoAutoCompleteItem.getShopInfo().getDistance() == -1) {
            return -1;
        }
        // Integer.compare yields the ascending order without the overflow risk of subtracting one
        // distance from the other.
        return Integer.compare(this.getShopInfo().getDistance(), shopInfoAutoCompleteItem.getShopInfo().getDistance());
    }
}
