/*
 * Something in the world: a position and bounds of the given size centred on it.
 */
package com.quanetix.salvage.framework;

import com.quanetix.salvage.framework.math.Rectangle;
import com.quanetix.salvage.framework.math.Vector2;

public class GameObject {
    public final Vector2 position;
    public final Rectangle bounds;

    public GameObject(float x, float y, float width, float height) {
        this.position = new Vector2(x, y);
        this.bounds = new Rectangle(x - width / 2, y - height / 2, width, height);
    }

    /**
     * What a collision does to the object that is hit and to the one that hits; nothing unless a
     * kind of object says otherwise.
     */
    public void die() {
    }

    public void hit() {
    }
}
