/*
 * Stores items by their point in a region quadtree and returns the items whose points lie inside a
 * query rectangle. insert drops points outside the root bounds and passes the rest to insertAt,
 * which walks down to a leaf. A leaf that grows past 50 items splits into four quadrants and
 * pushes its items down again. query gathers matches through collect, which skips every subtree
 * whose bounds miss the area.
 */
package app.spatial;

import app.geom.Point2;
import app.geom.Rect2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class QuadTree<T extends QuadTree.Item> {

    /**
     * Null while this node is a leaf. After a split it holds four quadrants: indices 0 and 1 cover
     * y below centerY, 2 and 3 the rest, and even indices cover x below centerX.
     */
    private List<QuadTree<T>> children = null;
    /**
     * Created on the first insert into a leaf and set to null when the node splits. As a
     * LinkedHashSet it skips an item equal to one it already holds and keeps insertion order.
     */
    private Set<T> items;
    private final Rect2 bounds;
    private final int depth;

    public QuadTree(double minX, double maxX, double minY, double maxY) {
        this(new Rect2(minX, maxX, minY, maxY));
    }

    private void insertAt(double x, double y, T item) {
        if(children != null) {
            // A point exactly on centerX or centerY goes to the higher-indexed side, so (centerX,
            // centerY) lands in child 3.
            if(y < bounds.centerY) {
                if(x < bounds.centerX) {
                    children.get(0).insertAt(x, y, item);
                } else {
                    children.get(1).insertAt(x, y, item);
                }
            } else {
                if(x < bounds.centerX) {
                    children.get(2).insertAt(x, y, item);
                } else {
                    children.get(3).insertAt(x, y, item);
                }
            }
            return;
        }
        if(items == null) {
            items = new LinkedHashSet<>();
        }
        items.add(item);
        // Subdivide once a leaf holds too many items, up to a maximum depth
        if(items.size() > 50 && depth < 40) {
            // The 51st item in a leaf triggers the split. Leaves at depth 40 never split and keep
            // growing.
            split();
        }

    }

    private void collect(Rect2 area, Collection<T> collection) {
        if(bounds.intersectsRect(area)) {
            if(children != null) {
                for(QuadTree<T> child:children) {
                    child.collect(area, collection);
                }
            } else {
                if(items != null) {
                    // When the area covers the whole leaf, every item in it is inside, so all are
                    // added without testing each point.
                    if(area.containsRect(bounds)) {
                        collection.addAll(items);
                    } else {
                        for(T item:items) {
                            if(area.contains(item.getPoint())) {
                                collection.add(item);
                            }
                        }
                    }
                }
            }
        }
    }


    private void split() {
        children = new ArrayList<>(4);
        children.add(new QuadTree<>(bounds.minX, bounds.centerX, bounds.minY, bounds.centerY, depth+1));
        children.add(new QuadTree<>(bounds.centerX, bounds.maxX, bounds.minY, bounds.centerY, depth+1));
        children.add(new QuadTree<>(bounds.minX, bounds.centerX, bounds.centerY, bounds.maxY, depth+1));
        children.add(new QuadTree<>(bounds.centerX, bounds.maxX, bounds.centerY, bounds.maxY, depth+1));
        // Items are cleared before reinsertion so that insertAt, now seeing children, routes each
        // one into a quadrant instead of back into this set.
        Set<T> old = this.items;
        this.items = null;
        for(T item:old) {
            insertAt(item.getPoint().x, item.getPoint().y, item);
        }
    }


    public void insert(T item) {
        Point2 point = item.getPoint();
        // Points outside the root bounds are ignored without any error.
        if(bounds.contains(point.x, point.y)) {
            insertAt(point.x, point.y, item);
        }
    }

    public Collection<T> query(Rect2 area) {
        ArrayList<T> list = new ArrayList<>();
        collect(area, list);
        return list;
    }

    public interface Item {
        Point2 getPoint();
    }

    public QuadTree(Rect2 bounds) {
        this(bounds, 0);
    }

    private QuadTree(double minX, double maxX, double minY, double maxY, int depth) {
        this(new Rect2(minX, maxX, minY, maxY), depth);
    }

    private QuadTree(Rect2 bounds, int depth) {
        this.bounds = bounds;
        this.depth = depth;
    }

}
