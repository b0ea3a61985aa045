/*
 * Turns joystick deflection into vehicle thrust: while touched, accel is the length of the stick
 * vector times kickerAcc, and it is zero otherwise.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.Joystick;

public class Mover extends Joystick 
{
	public static final float WORLD_HEIGHT = 1280; //Height
	public static final float WORLD_WIDTH = 1920; //Width
	
	Boolean revSoundOn = false;
	public float accel;
	
	public Mover()
	{
		accel = 0;
	}
	
	public void update(float deltaTime, float kickerAcc)
	{
		if (touchDown)
		{
			// Example: joyPos (0.3, 0.4) has length 0.5, so with kickerAcc 45 the accel is 22.5.
			accel = (float)Math.sqrt(joyPos.x * joyPos.x + joyPos.y * joyPos.y);
			
			accel *= kickerAcc; //Means that if joyPos is {1,0} accel will be exactly kickerAcc
		}
		else 
		{
			accel = 0;
		}
	}
}
