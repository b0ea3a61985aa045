/*
 * Represents a scrap pickup that can be reused through init. update keeps it solid for 3.5 s, then
 * sets fading and starts stateTime again from zero. From then on it only counts up.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Scrap extends GameObject {

    public static float SCRAP_WIDTH = 30f;
    public static float SCRAP_HEIGHT = 30f;
    public float angle;

    public static float SCRAP_SOLID_TIME = 3.5f;
    public static float SCRAP_FADE_TIME = .8f;

    float stateTime = 0f;
    public Boolean fading = false;

    public Scrap(float x, float y) {
        super(x, y, SCRAP_WIDTH, SCRAP_HEIGHT);
        angle = 0f;
    }

    public void init(float x, float y, float angle) {
        position.x = x;
        position.y = y;
        this.angle = angle;
        // The bounds stay centred on the position, as the constructor placed them.
        bounds.lowerLeft.set(position.x - SCRAP_WIDTH / 2, position.y - SCRAP_HEIGHT / 2);

        fading = false;
        stateTime = 0f;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        if(stateTime > SCRAP_SOLID_TIME && !fading){
            fading = true;
            stateTime = 0f;
        }
    }

}
