/*
 * Simulates an enemy that loops while creeping toward a target. Each unzapped update turns its
 * heading by 100 degrees per second, in a direction chosen at random at construction. It then sets
 * velocity to a 190-unit orbit vector plus a 60-unit pull toward targetPos. It reflects off the 0
 * to 1920 by 0 to 1280 field and keeps its bounds centred. zap freezes steering and movement, and
 * die ends it, with a kill sound in some cases.
 */
package com.quanetix.salvage;

import android.util.FloatMath;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

public class Razer extends DynamicGameObject {

    public static final float RAZER_VELOCITY = 190f;
    public static final float RAZER_DRIFT_VELOC = 60f;

    public static final float RAZER_WIDTH = 28f;
    public static final float RAZER_HEIGHT = 43f;

    public static final float RAZER_EXPLOSION_TIME = .6f;

    float stateTime = 0f;
    float zapTime = 0f;

    float angle, radians;
    int health;

    Boolean alive;
    Boolean zapped;

    float targetAngle, targetRadians;
    int randVariable;

    Random rand;
    Boolean clockWise;

    public Razer(float x, float y, float angle) {
        super(x, y, RAZER_WIDTH, RAZER_HEIGHT);

        this.angle = angle;
        health = 2;
        alive = true;
        radians = Vector2.TO_RADIANS * angle;
        // This velocity is used only until the first unzapped update, which rebuilds it from the
        // turning heading.
        velocity.x = FloatMath.cos(radians) * RAZER_VELOCITY;
        velocity.y = FloatMath.sin(radians) * RAZER_VELOCITY;

        zapped = false;

        rand = new Random();
        // nextInt(2) returns 0 or 1, so each direction of turn is equally likely.
        randVariable = rand.nextInt(2);

        if (randVariable == 0) {
            clockWise = true;
        } else {
            clockWise = false;
        }

    }

    public void update(float deltaTime, Vector2 targetPos) {
        stateTime += deltaTime;

        if (!zapped) {

            if (clockWise) {
                angle -= (100 * deltaTime);
            } else {
                angle += (100 * deltaTime);
            }


            radians = angle * Vector2.TO_RADIANS;
            // atan2 of position minus target gives the bearing from the target to this enemy.
            // Adding 180 reverses it to point at the target. For example, with the target due
            // right, atan2(0, negative) is 180, and adding 180 gives 360, which is 0 degrees, or
            // rightwards.
            targetAngle = (float) ((Math.atan2(position.y - targetPos.y, position.x - targetPos.x)) / (Math.PI / 180));
            targetAngle += 180f;

            targetRadians = targetAngle * Vector2.TO_RADIANS;

            // The pull either adds to or works against the orbit, so speed varies between 130 and
            // 250 units per second as the heading turns.
            velocity.x = (FloatMath.cos(radians) * RAZER_VELOCITY) + (FloatMath.cos(targetRadians) * RAZER_DRIFT_VELOC);
            velocity.y = (FloatMath.sin(radians) * RAZER_VELOCITY) + (FloatMath.sin(targetRadians) * RAZER_DRIFT_VELOC);
        }

        if (health <= 0) {
            alive = false;
        }

        if (alive) {

            // A component flips only while beyond an edge and still heading outward, which stops
            // it from flipping again every frame while outside. While unzapped, velocity is
            // rebuilt each frame, so a flip changes only that frame's step.
            if ((position.x >= World.WORLD_WIDTH && velocity.x > 0) || (position.x <= 0 && velocity.x < 0)) {
                velocity.x = -1 * velocity.x;
            }

            if ((position.y >= World.WORLD_HEIGHT && velocity.y > 0) || (position.y <= 0 && velocity.y < 0)) {
                velocity.y = -1 * velocity.y;
            }

            if (!zapped) {
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            }

            // The offsets of 14 and 21.5 are half of the 28x43 size, so the box stays centred on
            // the position.
            bounds.lowerLeft.set(position.x - 14, position.y - 21.5f);

        }
    }

    @Override
    public void die() {

        if (alive) {

            // Plays the kill sound only when the enemy is visible, at 0.3 volume, and then sets
            // pitch and priority on the sound.
            if (World.onScreen(position)) {
                Assets.playSound(Assets.killSound, 0.3f);
                Assets.killSound.setPitch(1.2f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            // Restarts stateTime so that the death can be timed from zero. It also clears zapped.
            stateTime = 0f;
            zapped = false;
        }
    }

    /**
     * Unlike die(), this plays the sound whenever withSound is true, at 0.65 volume, whether or
     * not the enemy is on screen.
     */
    public void die(Boolean withSound) {

        if (alive) {

            if (withSound == true) {
                Assets.playSound(Assets.killSound, 0.65f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0f;
            zapped = false;
        }
    }

    /**
     * Records the stateTime at which the freeze began. While zapped, update skips steering and
     * movement, but edge reflection still runs.
     */
    public void zap() {

        zapped = true;
        zapTime = stateTime;
    }
}
