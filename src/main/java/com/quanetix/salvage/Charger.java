/*
 * Drives an enemy that cruises at 70 units per second while steering toward a position passed to
 * each update, and that periodically rushes in a straight line at higher speed. A timer alternates
 * the two modes using per-instance random durations. aim turns the heading only outside a rush,
 * and rebound resyncs the heading after a bounce off the 1920 by 1280 field edges. Health reaching
 * zero or a die call ends it, and zap freezes its movement.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

public class Charger extends DynamicGameObject {
    public static final float CHARGER_VELOCITY = 70;
    public static final float CHARGER_RUSH_VELOCITY = 250;
    public static final float CHARGER_WIDTH = 45;
    public static final float CHARGER_HEIGHT = 30;
    public static final float CHARGER_EXPLOSION_TIME = 0.6f;
    public float RUSH_TIME = 1;
    public float RUSH_RELOAD_TIME = 2;
    float stateTime = 0;
    float rushTimer = 0;
    float randEffect = 0;
    float zapTime = 0;
    float angle;
    int health;
    Boolean alive;
    Boolean rush;

    Random rand;
    
    float radians;
    float targetAngle;
    float targetRadians;
    Boolean zapped;
    
    float clockWise;
    float counterWise;

    public Charger(float x, float y, float initialAngle) {
        super(x, y, CHARGER_WIDTH, CHARGER_HEIGHT);
        this.angle = initialAngle;
        health = 2;
        alive = true;
        rush = false;
        rand = new Random();
        radians = initialAngle * Vector2.TO_RADIANS;
        targetAngle = initialAngle;
        targetRadians = radians;
        velocity.x = (float) (Math.cos(targetRadians) * CHARGER_VELOCITY);
        velocity.y = (float) (Math.sin(targetRadians) * CHARGER_VELOCITY);
        
        // Both durations are drawn once per charger, from 1.75 up to but not including 4.0
        // seconds.
        randEffect = (rand.nextFloat() * 2.25f) + 1.75f;
        RUSH_TIME = randEffect;
        randEffect = (rand.nextFloat() * 2.25f) + 1.75f;
        RUSH_RELOAD_TIME = randEffect;
        zapped = false;
    }

    public void update(float deltaTime, Vector2 kumoPosition) {
        stateTime += deltaTime;
        rushTimer += deltaTime;
        // This value is redrawn every frame, from 25 up to 126, but only the value on the frame a
        // rush starts matters, giving a rush speed from 275 up to 376.
        randEffect = 25 + (rand.nextFloat() * 101);
        
        if (rushTimer > RUSH_RELOAD_TIME && (! rush)) {
            rush = true;
            rushTimer = 0;
            // Rush velocity is set once from the current heading and then kept, because the cruise
            // branch below and aim both skip while rush is true.
            velocity.x = (float) (Math.cos(radians) * (CHARGER_RUSH_VELOCITY + randEffect));
            velocity.y = (float) (Math.sin(radians) * (CHARGER_RUSH_VELOCITY + randEffect));
        } else if (rushTimer > RUSH_TIME && rush) {
            rush = false;
            rushTimer = 0;
        }

        if (! rush) {
            // Cruise velocity uses the radians from the previous aim call, so a turn shows up one
            // frame later.
            velocity.x = (float) (Math.cos(radians) * CHARGER_VELOCITY);
            velocity.y = (float) (Math.sin(radians) * CHARGER_VELOCITY);
        }

        if (health <= 0) {
            alive = false;
        }

        if (alive) {
            aim(kumoPosition, deltaTime);

            if (position.x >= World.WORLD_WIDTH && velocity.x > 0 || position.x <= 0 && velocity.x < 0) {
                velocity.x = velocity.x * -1;
                // rebound copies the reflected heading into angle so that steering continues from
                // it.
                rebound();
            }

            if (position.y >= World.WORLD_HEIGHT && velocity.y > 0 || position.y <= 0 && velocity.y < 0) {
                velocity.y = velocity.y * -1;
                rebound();
            }
            
            if (! zapped) position.add(velocity.x * deltaTime, velocity.y * deltaTime);
            bounds.lowerLeft.set(position.x - CHARGER_WIDTH / 2, position.y - CHARGER_HEIGHT / 2);
        }
    }

    @Override
    public void die() {
        if (alive) {
            if (World.onScreen(position)) {
                Assets.playSound(Assets.killSound, 0.4f);
                Assets.killSound.setPitch(0.86f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0;
            zapped = false;
        }
    }

    public void die(Boolean withSound) {
        if (alive) {
            if (withSound) {
                Assets.playSound(Assets.killSound, 0.65f);
                Assets.killSound.setPriorityLevel(2);
            }

            alive = false;
            stateTime = 0;
            zapped = false;
        }
    }

    public void zap() {
        zapped = true;
        zapTime = stateTime;
    }
    
    /**
     * Turns at 230 degrees per second toward targetAngle along the shorter side. Example: angle 10
     * and target 50 give clockWise 320 and counterWise 40, so the angle grows toward 50.
     */
    public void aim(Vector2 targetPos, float deltaTime) {
        if (! rush && ! zapped) {
        	targetAngle = ((float) (Math.atan2(position.y - targetPos.y, position.x - targetPos.x) / (Math.PI / 180))) + 180;
        
        	// Wrapping is needed because rebound can store negative angles and turning can push
        	// the angle past 360.
        	if (angle < 0) angle = angle + 360;
        	if (angle > 360) angle = angle - 360;

        	// turn towards the target along the shorter direction
        	clockWise = (angle + 360 - targetAngle) % 360;
        	counterWise = (targetAngle + 360 - angle) % 360;

        	if (clockWise >= counterWise) {
        		angle = angle + 230 * deltaTime;
        	} else {
        		angle = angle - 230 * deltaTime;
        	}

        	radians = angle * Vector2.TO_RADIANS;
        }
    }

    public void rebound() {
        // atan2 returns radians from -pi to pi, so angle can be negative here until aim wraps it.
        angle = ((float) Math.atan2(velocity.y, velocity.x)) * Vector2.TO_DEGREES;
    }
}
