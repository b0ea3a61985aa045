package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

/**
 * Represents a brief strike effect that dies after 0.5 s of update time. It keeps the given angle
 * plus 90 degrees, along with its width and height.
 */
public class Strike extends GameObject {

    public static float LIFE_TIME = .5f;
    public float stateTime;
    public float angle;
    public boolean alive;
    public float width;
    public float height;

    public Strike(float x, float y, float angle, float width, float height) {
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
