/*
 * Axis-aligned rectangle with a precomputed center, offering point containment, rectangle
 * containment and overlap tests.
 */
package app.geom;

public class Rect2 {
    public final double minX, minY, maxX, maxY;
    public final double centerX, centerY;

    /**
     * Arguments come as minX, maxX, minY, maxY, one range per axis; each center is the midpoint of
     * its range.
     */
    public Rect2(double minX, double maxX, double minY, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.centerX = (minX + maxX) / 2.;
        this.centerY = (minY + maxY) / 2.;
    }

    public boolean contains(double x, double y) {
        return x >= minX && x <= maxX && y >= minY && y <= maxY;
    }
    public boolean containsRect(Rect2 other) {
        return other.minX >= minX && other.maxX <= maxX && other.minY >= minY && other.maxY <= maxY;
    }

    public boolean contains(Point2 other) {
        return contains(other.x, other.y);
    }

    /**
     * Uses strict comparisons, so rectangles that only share an edge do not intersect: x ranges
     * [0,1] and [1,2] fail at 1 < 1. contains, by contrast, counts border points as inside.
     */
    public boolean intersects(double minX, double maxX, double minY, double maxY) {
        return this.minX < maxX && minX < this.maxX && this.minY < maxY && minY < this.maxY;
    }

    public boolean intersectsRect(Rect2 other) {
        return intersects(other.minX, other.maxX, other.minY, other.maxY);
    }
}
