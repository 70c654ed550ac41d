/*
 * Immutable pair of double coordinates, printed as Point{x=..., y=...}.
 */
package app.geom;

public class Point2 {
    public final double x, y;

    public Point2(double x, double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public String toString() {
        return "Point{" +
                "x=" + x +
                ", y=" + y +
                '}';
    }
}
