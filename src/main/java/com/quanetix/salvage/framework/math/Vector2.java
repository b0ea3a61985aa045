/*
 * A two-dimensional vector of floats, with the degree and radian factors that the entities use.
 */
package com.quanetix.salvage.framework.math;

public class Vector2 {
    /**
     * Multiplying degrees by this gives radians: 180 * TO_RADIANS is about 3.1416.
     */
    public static final float TO_RADIANS = (1 / 180.0f) * (float) Math.PI;
    public static final float TO_DEGREES = (1 / (float) Math.PI) * 180;
    public float x, y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /**
     * set and add change this vector and return it, so calls chain: new Vector2().set(1, 2).add(3,
     * 4) gives (4, 6).
     */
    public Vector2 set(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2 set(Vector2 other) {
        return set(other.x, other.y);
    }

    public Vector2 add(float x, float y) {
        this.x += x;
        this.y += y;
        return this;
    }

    public Vector2 add(Vector2 other) {
        return add(other.x, other.y);
    }
}
