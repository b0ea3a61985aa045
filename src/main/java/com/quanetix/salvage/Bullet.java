/*
 * Moves a projectile at 600 units per second along a heading given in degrees, and lets an
 * existing instance be re-aimed and repositioned through init for reuse.
 */
package com.quanetix.salvage;

import android.util.FloatMath;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

public class Bullet extends DynamicGameObject {
    public static final float BULLET_VELOCITY = 600;
    public static final float BULLET_WIDTH = 25;
    public static final float BULLET_HEIGHT = 25;
   
    float radians = 0;
    float angle = 0;

    public Bullet(float x, float y, float initialAngle) {
        super(x, y, BULLET_WIDTH, BULLET_HEIGHT);
        this.angle = initialAngle;
        radians = initialAngle * Vector2.TO_RADIANS;
        velocity.x = FloatMath.cos(radians) * BULLET_VELOCITY;
        velocity.y = FloatMath.sin(radians) * BULLET_VELOCITY;
    }
    
    /**
     * Sets position, angle and velocity the same way the constructor computes them; angle 180
     * gives a velocity of about (-600, 0).
     */
    public void init(float x, float y, float initialAngle) {
    	position.x = x;
        position.y = y;
        this.angle = initialAngle;
    	radians = initialAngle * Vector2.TO_RADIANS;
        velocity.x = FloatMath.cos(radians) * BULLET_VELOCITY;
        velocity.y = FloatMath.sin(radians) * BULLET_VELOCITY;
    }
}
