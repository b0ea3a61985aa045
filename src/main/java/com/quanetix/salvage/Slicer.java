/*
 * Moves an enemy in a straight line at 130 units per second along its starting angle. It reflects
 * off the 0 to 1920 by 0 to 1280 field and keeps its bounds centred. Each update sets angle from
 * the current velocity, so the heading follows each bounce. zap stops movement, and die ends it,
 * with a kill sound in some cases.
 */
package com.quanetix.salvage;

import android.util.FloatMath;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

public class Slicer extends DynamicGameObject {

    public static final float SLICER_VELOCITY = 130f;
    public static final float SLICER_WIDTH = 60f;
    public static final float SLICER_HEIGHT = 60f;
    public static final float SLICER_EXPLOSION_TIME = .6f;

    float stateTime = 0f;
    float zapTime = 0f;

    float angle, radians;
    int health;

    Boolean alive;
    Boolean zapped;

    public Slicer(float x, float y, float angle) {
        super(x, y, SLICER_WIDTH, SLICER_HEIGHT);

        this.angle = angle;
        health = 2;
        alive = true;
        radians = Vector2.TO_RADIANS * angle;
        velocity.x = FloatMath.cos(radians) * SLICER_VELOCITY;
        velocity.y = FloatMath.sin(radians) * SLICER_VELOCITY;

        zapped = false;
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        if (health <= 0) {
            alive = false;
        }

        if (alive) {

            // A component flips only while the enemy is past an edge and still moving outward.
            // Because velocity is never rebuilt, a flip lasts until the next wall.
            if ((position.x >= World.WORLD_WIDTH && velocity.x > 0) || (position.x <= 0 && velocity.x < 0)) {
                velocity.x = -1 * velocity.x;
            }

            if ((position.y >= World.WORLD_HEIGHT && velocity.y > 0) || (position.y <= 0 && velocity.y < 0)) {
                velocity.y = -1 * velocity.y;
            }

            if (!zapped) {
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            }

            // Offsets of 30 are half of the 60x60 size.
            bounds.lowerLeft.set(position.x - 30, position.y - 30);

        }
        // This runs even after death or while zapped. For example, moving at 45 degrees into the
        // right wall, the flip gives velocity (-,+), so the angle becomes 135.
        angle = (float) Math.atan2(velocity.y, velocity.x) * Vector2.TO_DEGREES;
    }

    @Override
    public void die() {

        if (alive) {


            if (World.onScreen(position)) {
                Assets.playSound(Assets.killSound, 0.35f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0f;
            zapped = false;
        }
    }

    /**
     * Plays the sound whenever withSound is true, at 0.45 volume and 1.08 pitch, with no on-screen
     * check.
     */
    public void die(Boolean withSound) {

        if (alive) {

            if (withSound == true) {
                Assets.playSound(Assets.killSound, 0.45f);
                Assets.killSound.setPitch(1.08f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0f;
            zapped = false;
        }
    }

    /**
     * While zapped, the enemy stops moving, but reflection and angle updates still run.
     */
    public void zap() {

        zapped = true;
        zapTime = stateTime;
    }
}
