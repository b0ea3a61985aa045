/*
 * Moves an enemy toward a fixed target point given at construction and halts it once it arrives.
 * Each update re-aims the velocity from the current position toward targetLoc and stops motion
 * inside a five-unit box around it. It also flips velocity at the 1920 by 1280 field edges and
 * keeps the centred bounds in step with the position. Health reaching zero, or a die call, ends
 * its life, and zap freezes its movement while it stays alive.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

public class Blaster extends DynamicGameObject {
    public static final float BLASTER_VELOCITY = 70;
    public static final float BLASTER_WIDTH = 85;
    public static final float BLASTER_HEIGHT = 100;
    public static final float BLASTER_RADIUS = 50;
    public static final float BLASTER_EXPLOSION_TIME = 0.6f;
    float stateTime = 0;
    float zapTime = 0;
    int health = 3;
    Boolean alive = true;
    Boolean moving = true;
    Boolean waveOn = false;
    Wave myWave;

    Vector2 targetLoc;
    float angle;
    float radians;
    Random rand;
    Boolean zapped;

    public Blaster(float x, float y, float initialAngle, float targetX, float targetY) {
        super(x, y, BLASTER_WIDTH, BLASTER_HEIGHT);
        targetLoc = new Vector2(targetX, targetY);
        // heading towards the target, in degrees
        angle = ((float) (Math.atan2(position.y - targetLoc.y, position.x - targetLoc.x) / (Math.PI / 180))) + 180;
        // The starting velocity follows initialAngle, not the heading computed above; the first
        // update replaces it with the target heading while moving.
        radians = initialAngle * Vector2.TO_RADIANS;
        velocity.x = (float) (Math.cos(radians) * BLASTER_VELOCITY);
        velocity.y = (float) (Math.sin(radians) * BLASTER_VELOCITY);
        zapped = false;
   }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        if (moving) {
            // atan2 of position minus target gives the direction pointing away from the target,
            // and adding 180 degrees flips it toward it. Example: position (0,0) and target
            // (100,0) give 180 + 180 = 360 degrees, so velocity is about (70, 0).
            angle = ((float) (Math.atan2(position.y - targetLoc.y, position.x - targetLoc.x) / (Math.PI / 180))) + 180;
            radians = angle * Vector2.TO_RADIANS;
            velocity.x = (float) (Math.cos(radians) * BLASTER_VELOCITY);
            velocity.y = (float) (Math.sin(radians) * BLASTER_VELOCITY);

            // stop once within 5 units of the target
            if (position.x <= targetLoc.x + 5 && position.x >= targetLoc.x - 5 && position.y <= targetLoc.y + 5 && position.y >= targetLoc.y - 5) {
                moving = false;
            }

        }

        if (health <= 0) {
            alive = false;
        }

        if (alive) {
            if (position.x >= World.WORLD_WIDTH && velocity.x > 0 || position.x <= 0 && velocity.x < 0) velocity.x = velocity.x * -1;
            if (position.y >= World.WORLD_HEIGHT && velocity.y > 0 || position.y <= 0 && velocity.y < 0) velocity.y = velocity.y * -1;

            // A zapped or arrived blaster keeps its position, yet its bounds are still refreshed
            // below.
            if (moving && (! zapped)) position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            bounds.lowerLeft.set(position.x - BLASTER_WIDTH / 2, position.y - BLASTER_HEIGHT / 2);
        }
    }

    @Override
    public void die() {
        if (alive) {
            if (World.onScreen(position)) {
                Assets.playSound(Assets.killSound, 0.65f);
                Assets.killSound.setPitch(0.75f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            zapped = false;
            // Resetting stateTime makes it count time since death, since update keeps adding
            // deltaTime after alive turns false.
            stateTime = 0;
        }
    }

    /**
     * Works like die(), except that the sound depends on the flag rather than on whether the
     * blaster is on screen.
     */
    public void die(Boolean withSound) {
        if (alive) {
            if (withSound) {
                Assets.playSound(Assets.killSound, 0.75f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0;
            zapped = false;
        }
    }

    public void zap() {
        zapped = true;
        // zapTime records the stateTime when the zap began; in this class only the die methods
        // clear zapped.
        zapTime = stateTime;
    }
}
