/*
 * Drives a two-phase effect: it stays solid for SOLID_TIME, then fades for FADE_TIME, and then
 * alive becomes false. stateTime restarts when fading begins, so the whole life is about 1 + 3.2 =
 * 4.2 s.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Particle extends GameObject {

    public static float PART_WIDTH = 25f;
    public static float PART_HEIGHT = 25f;

    public static float SOLID_TIME = 1f;
    public static float FADE_TIME = 3.2f;

    public float stateTime;
    public float angle;
    public boolean alive;

    public boolean fading;

    public Particle(float x, float y, float angle) {
        super(x, y, PART_WIDTH, PART_HEIGHT);

        this.angle = angle;
        alive = true;
        fading = false;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        // The !fading check makes the reset happen once. Without it, stateTime would keep going
        // back to zero every second.
        if(stateTime > SOLID_TIME && !fading){
            fading = true;
            stateTime = 0f;
        }

        if (stateTime > FADE_TIME && fading) {
            alive = false;
        }
    }
}
