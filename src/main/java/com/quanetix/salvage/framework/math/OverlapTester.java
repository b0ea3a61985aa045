/*
 * Overlap tests between rectangles and between a circle and a rectangle; shapes that only touch
 * at an edge do not overlap.
 */
package com.quanetix.salvage.framework.math;

public class OverlapTester {
    public static boolean overlapRectangles(Rectangle r1, Rectangle r2) {
        return r1.lowerLeft.x < r2.lowerLeft.x + r2.width
                && r1.lowerLeft.x + r1.width > r2.lowerLeft.x
                && r1.lowerLeft.y < r2.lowerLeft.y + r2.height
                && r1.lowerLeft.y + r1.height > r2.lowerLeft.y;
    }

    public static boolean overlapCircleRectangle(Circle c, Rectangle r) {
        // The point of the rectangle closest to the centre lies within the circle.
        float closestX = Math.max(r.lowerLeft.x, Math.min(c.center.x, r.lowerLeft.x + r.width));
        float closestY = Math.max(r.lowerLeft.y, Math.min(c.center.y, r.lowerLeft.y + r.height));
        float dx = c.center.x - closestX;
        float dy = c.center.y - closestY;
        return dx * dx + dy * dy < c.radius * c.radius;
    }
}
