/*
 * Orders bumps by ascending offsetX so that buildBumpPath draws them left to right.
 */
package lt.telrimex.aciu.features.menu

import java.util.Comparator

object BumpOffsetComparator : Comparator<AppMenu.Bump> {
    override fun compare(o1: AppMenu.Bump, o2: AppMenu.Bump): Int {
        return compareValues(
            o1.offsetX,
            o2.offsetX
        )
    }
}
