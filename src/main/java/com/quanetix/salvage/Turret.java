/*
 * Times an upgrade on a turret. Upgrade sets a mode and resets the clock. Update counts time only
 * while mode is non-zero, and after UPDATE_RUN, 30 s, it puts mode back to 0.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Turret extends GameObject {

    public static float TURRET_WIDTH = 35f;
    public static float TURRET_HEIGHT = 17.5f;
    public static float UPDATE_RUN = 30f;

    public float stateTime = 0f;
    public float angle = 0f;
    public int mode = 0;

    public Turret(float x, float y) {
        super(x, y, TURRET_WIDTH, TURRET_HEIGHT);
    }

    public void Update(float deltaTime) {

        if (mode != 0) {
            stateTime += deltaTime;
        }

        // Because mode 0 never accumulates time, Upgrade(0) simply leaves the turret in its base
        // mode with its timer idle.
        if (stateTime >= UPDATE_RUN) {
            stateTime = 0f;
            mode = 0;
        }

    }

    public void Upgrade(int mode) {
        this.mode = mode;
        stateTime = 0f;
    }
}
