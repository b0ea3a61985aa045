/*
 * A projectile that flies in a straight line along its launch angle while its size swells and then
 * shrinks. It dies when it leaves the screen or when its dilation drops back below 1 after peaking
 * above 5. Mortars launched by the user dilate twice as fast. setVarVeloc replaces the default
 * launch speed with one proportional to a given distance.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Vector2;

public class Mortar extends DynamicGameObject
{
	/**
	 * Integer division, so both base sizes are exactly 10.
	 */
	public static final float MORTAR_BASEWIDTH = 20 / 2;
	public static final float MORTAR_BASEHEIGHT = 20 / 2;
	
	public static final double DILATION_SPEED = 4.0; 
	public static final double SPEC_DILATION_SPEED = 8.0;
	public static final double MAX_DILATION = 5.0;
	
	public static final float MAX_VELOC = 200;
	public static final float MIN_VELOC = 100;
	public static final float VELOC_CHANGE = 20;
	
	public static float DROP_FREQ = .1f; //seconds between each bomb drop
	
	public float angle;
	public float width;
	public float height;
	public float radians;
		
	public boolean alive;
	public boolean userLaunched;
	public float stateTime;
	public float dropTimer;
	public float velocitySetter;
	
	Boolean increasing;
	private float dilation;
	
	public Mortar(float x, float y, float angle, boolean userLaunched)
	{
		super(x, y, MORTAR_BASEWIDTH, MORTAR_BASEHEIGHT);
		this.angle = angle;
		this.width = MORTAR_BASEWIDTH;
		this.height = MORTAR_BASEHEIGHT;
		increasing = true;
		dilation = 1;
		radians = Vector2.TO_RADIANS*angle;
		velocitySetter = MIN_VELOC;
		// Launch speed defaults to MAX_VELOC, 200, until setVarVeloc overrides it.
		velocity.x = (float)(Math.cos(radians)*MAX_VELOC);
		velocity.y = (float)(Math.sin(radians)*MAX_VELOC);
		alive = true;
		stateTime = 0;
		this.userLaunched = userLaunched;
	}
	
	public void setVarVeloc(float distance)
	{
		// Speed is distance divided by 2.06622; for example a distance of 413.244 gives a speed of
		// 200.
		velocitySetter = distance / 2.06622F;
		velocity.x = (float)(Math.cos(radians)*velocitySetter);
		velocity.y = (float)(Math.sin(radians)*velocitySetter);
	}
	
	public void update(float deltaTime)
	{
		stateTime += deltaTime;
		dropTimer += deltaTime;
		
		if (!World.onScreen(position))
		{
			alive = false;
			stateTime = 0;
		}
		
		// Dilation climbs from 1 until it exceeds 5, then falls. At DILATION_SPEED 4 each half
		// takes about 1 second, so the whole cycle lasts about 2 seconds. At the user speed of 8
		// it lasts about 1 second.
		if (dilation > MAX_DILATION)
		{
			increasing = false;
		}
		// These checks run before this frame's step, so death is detected on the frame after
		// dilation falls below 1.
		if (dilation < 1 && increasing == false)
		{
			alive = false;
			stateTime = 0;
		}
		if (increasing)
		{
			if (userLaunched)
			{
				dilation += (deltaTime * SPEC_DILATION_SPEED);
			}
			else
			{
				dilation += (deltaTime * DILATION_SPEED);
			}
		}
		else
		{
			if (userLaunched)
			{
				dilation -= (deltaTime * SPEC_DILATION_SPEED);
			}
			else
			{
				dilation -= (deltaTime * DILATION_SPEED);
			}
		}
		// Only width and height grow with dilation; the collision bounds keep the size passed to
		// the constructor.
		width = dilation * MORTAR_BASEWIDTH;
		height = dilation * MORTAR_BASEHEIGHT;
	}
}
