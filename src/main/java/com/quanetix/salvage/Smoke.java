/*
 * Represents a short smoke effect that stays alive for LIFE_TIME, 0.5 s. It stores its angle
 * turned by 90 degrees and keeps its own copy of the given width and height.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Smoke extends GameObject {

    public static float LIFE_TIME = .5f;
    public float stateTime;
    public float angle;
    public boolean alive;
    public float width;
    public float height;

    public Smoke(float x, float y, float angle, float width, float height) {
        super(x, y, width, height);

        this.angle = 90 + angle;
        alive = true;
        this.width = width;
        this.height = height;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;


        if (stateTime > LIFE_TIME) {
            alive = false;
        }
    }
}
