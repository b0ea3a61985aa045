/*
 * Fires a short-lived projectile in a straight line at 700 units per second, as either a normal
 * bomb or an EMP that differ only in lifetime. update only ages it and clears alive once that
 * lifetime runs out.
 */
package com.quanetix.salvage;

import android.util.FloatMath;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

public class Bomb extends DynamicGameObject {
    public static float BOMB_WIDTH = 60;
    public static float BOMB_HEIGHT = 90;
    public static float BOMB_VELOCITY = 700;
    public static float EMP_VELOCITY = 700;
    public static float EMP_LIFE = 1.3f;
    public static float BOMB_LIFE = 0.72f;
    float stateTime = 0;
    float angle;
    Boolean alive;
    float radians;
    Boolean emp;

    public Bomb(float x, float y, float initialAngle) {
        super(x, y, BOMB_WIDTH, BOMB_HEIGHT);
        this.angle = initialAngle;
        alive = true;
        // Angle is in degrees, so 90 gives a velocity of about (0, 700).
        radians = angle * Vector2.TO_RADIANS;
        velocity.x = FloatMath.cos(radians) * BOMB_VELOCITY;
        velocity.y = FloatMath.sin(radians) * BOMB_VELOCITY;
        emp = false;
    }

    /**
     * empSet is a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
     * at the if.
     */
    public Bomb(float x, float y, float initialAngle, Boolean empSet) {
        super(x, y, BOMB_WIDTH, BOMB_HEIGHT);
        this.angle = initialAngle;
        alive = true;
        radians = angle * Vector2.TO_RADIANS;
        emp = empSet;

        if (emp) {
            velocity.x = FloatMath.cos(radians) * EMP_VELOCITY;
            velocity.y = FloatMath.sin(radians) * EMP_VELOCITY;
        }
        else {
            velocity.x = FloatMath.cos(radians) * BOMB_VELOCITY;
            velocity.y = FloatMath.sin(radians) * BOMB_VELOCITY;
        }
    }

    public void update(float deltaTime) {
        stateTime += deltaTime;

        // Normal bombs expire after 0.72 seconds and EMPs after 1.3, while stateTime keeps growing
        // afterwards.
        if (stateTime > BOMB_LIFE && (!emp)) alive = false;
        if (stateTime > EMP_LIFE && (emp)) alive = false;
    }
}
