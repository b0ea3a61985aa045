/*
 * Turns a stick vector into a moving flag and an angle in degrees: a zero vector means untouched,
 * and any other vector is stored and converted to a heading in the range 0 to 360.
 */
package com.quanetix.salvage.framework;

import com.quanetix.salvage.framework.math.Vector2;

public class Joystick 
{

public Vector2 joyPos;
public float angle;

protected Boolean touchDown; // did user touch the screen
	
	//-----------------------------------------------------------------
	// Description: Constructor for Joystick
	//
	//-----------------------------------------------------------------
	public Joystick() 
	{
		
		joyPos = new Vector2(0,0);
		angle = 0.0f;
		touchDown = false;
	}

	//-----------------------------------------------------------------
	// Description: update the joystick
	//
	//-----------------------------------------------------------------
	public void updateJoy(Vector2 joycoord) 
	{
		// get touchpads x/y coords
		if(joycoord.x == 0 && joycoord.y == 0)
		{
			// On release, joyPos and angle keep their last values.
			touchDown = false;
		}
		else
		{
			touchDown = true;
			this.joyPos.set(joycoord);
			// atan2 takes x before y, so the angle is measured from the y axis: (1, 0) gives 90
			// minus 90, which is 0, and (0, 1) gives 0 minus 90, wrapped to 270.
			this.angle = (float) ((float)Math.atan2(joyPos.x, joyPos.y) / (Math.PI / 180) )-90;
			if(angle < 0)
				angle += 360;
		}
	}
	//-----------------------------------------------------------------
	// Description: Returns whether was moved or not
	//
	//-----------------------------------------------------------------
	public Boolean isMoving()
	{
		return touchDown;
	}
}
