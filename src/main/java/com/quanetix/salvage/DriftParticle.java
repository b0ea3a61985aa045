/*
 * Ages a fading effect particle that has a velocity of 80 units per second along a heading in
 * degrees, and marks it dead after 1.2 seconds.
 */
package com.quanetix.salvage;

import android.util.FloatMath;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

public class DriftParticle extends DynamicGameObject {
    public static final float DRIFT_VELOCITY = 80;
    public static final float DRIFT_WIDTH = 40;
    public static final float DRIFT_HEIGHT = 40;
    public static final float FADE_TIME = 1.2f;
    public float stateTime = 0;
    public float angle;
    public float radians;
    public boolean alive;
    
    public DriftParticle(float x, float y, float initialAngle) {
    	super(x, y, DRIFT_WIDTH, DRIFT_HEIGHT);
        angle = initialAngle;
        radians = angle * Vector2.TO_RADIANS;
        velocity.x = FloatMath.cos(radians) * DRIFT_VELOCITY;
        velocity.y = FloatMath.sin(radians) * DRIFT_VELOCITY;
        alive = true;
        stateTime = 0;
    }
    
    public void update(float deltaTime) {
    	stateTime += deltaTime;

    	// The public stateTime keeps growing after death, because nothing here stops the aging.
    	if (stateTime >= FADE_TIME) {
    		alive = false;
    	}
    }
}
