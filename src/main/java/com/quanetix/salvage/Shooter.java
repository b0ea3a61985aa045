/*
 * Controls an enemy that alternates between moving and firing. It heads at 80 units per second
 * toward a random point, spinning as it goes. When it is within 5 units of that point on both
 * axes, it stops and sets firing for SHOOT_TIME seconds. After that, the next update picks a new
 * point and a new heading. The firing flag only marks the phase, and this class makes no
 * projectiles. zap freezes spinning, movement and new legs, and die ends the enemy.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

public class Shooter extends DynamicGameObject {

    public static final float SHOOTER_VELOCITY = 80f;
    public static final float SHOOTER_WIDTH = 90f;
    public static final float SHOOTER_HEIGHT = 90f;
    public static final float SHOOTER_ROTATION_SPEED = 80f;
    public static final float SHOOTER_EXPLOSION_TIME = .6f;
    public static final float SHOOT_TIME = 3.6f;

    float stateTime = 0f;
    float zapTime;

    float angle, radians, targetAngle, shootTimer;
    int health;

    Vector2 targetpos;
    Random rand;

    Boolean alive;
    Boolean zapped;
    Boolean moving, firing;

    long lastMortarTime;

    public Shooter(float x, float y, float angle) {
        super(x, y, SHOOTER_WIDTH, SHOOTER_HEIGHT);

        this.angle = angle;

        rand = new Random();

        // The first destination comes from an 800x800 zone around the start position. Later legs
        // use a 500x500 zone.
        targetpos = World.randPointinZone(position, 800, 800, rand);

        // This turns the bearing from the target toward this enemy around by 180, giving the
        // heading to the target in degrees. For example, a target straight above gives -90 + 180 =
        // 90.
        targetAngle = (float) ((Math.atan2(position.y - targetpos.y, position.x - targetpos.x)) / (Math.PI / 180));
        targetAngle += 180;

        velocity.x = (float) (Math.cos(targetAngle * Vector2.TO_RADIANS) * SHOOTER_VELOCITY);
        velocity.y = (float) (Math.sin(targetAngle * Vector2.TO_RADIANS) * SHOOTER_VELOCITY);

        moving = true;
        firing = false;

        health = 3;
        alive = true;
        radians = Vector2.TO_RADIANS * angle;

        shootTimer = 0;
        lastMortarTime = 0;
        zapped = false;

    }

    public void update(float deltaTime) {

        stateTime += deltaTime;

        if (moving && !zapped) {
            angle += (SHOOTER_ROTATION_SPEED * deltaTime);
        }

        if (health <= 0) {
            alive = false;
        }

        // A new leg starts only when the enemy is neither moving nor firing nor zapped, so it
        // begins on the update after the firing phase ends.
        if (!moving && !firing && !zapped) {
            targetpos = World.randPointinZone(position, 500, 500, rand);
            moving = true;

            targetAngle = (float) ((Math.atan2(position.y - targetpos.y, position.x - targetpos.x)) / (Math.PI / 180));
            targetAngle += 180;

            velocity.x = (float) (Math.cos(targetAngle * Vector2.TO_RADIANS) * SHOOTER_VELOCITY);
            velocity.y = (float) (Math.sin(targetAngle * Vector2.TO_RADIANS) * SHOOTER_VELOCITY);
        }

        if (firing) {

            // shootTimer times the firing phase separately from stateTime, which resets on
            // arrival. Crossing 3.6 s ends the phase.
            shootTimer += deltaTime;

            if (shootTimer > SHOOT_TIME) {

                firing = false;
                shootTimer = 0f;
            }
        }

        if (moving) {
            // Arrival counts when the enemy is inside a 10x10 square centred on the target,
            // because exact equality is unlikely with float steps.
            if ((position.x <= targetpos.x + 5) && (position.x >= targetpos.x - 5) && (position.y <= targetpos.y + 5) && (position.y >= targetpos.y - 5)) {
                moving = false;
                firing = true;
                stateTime = 0f;
            }
        }

        if (alive) {

            // The flipped velocity is kept until the next leg recomputes it, because velocity is
            // set only when a leg begins.
            if ((position.x >= World.WORLD_WIDTH && velocity.x > 0) || (position.x <= 0 && velocity.x < 0)) {
                velocity.x = -1 * velocity.x;
            }

            if ((position.y >= World.WORLD_HEIGHT && velocity.y > 0) || (position.y <= 0 && velocity.y < 0)) {
                velocity.y = -1 * velocity.y;
            }

            if (moving && !zapped) {
                position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            }
            // Offsets of 45, half of the 90x90 size, keep the box centred on the position.
            bounds.lowerLeft.set(position.x - 45, position.y - 45);

        }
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
     * This plays the sound whenever withSound is true, with a higher volume and pitch than die(),
     * whether or not the enemy is on screen.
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
     * Sets the freeze and records when it began. Nothing in this class clears zapped except die.
     */
    public void zap() {

        zapped = true;
        zapTime = stateTime;
    }
}
