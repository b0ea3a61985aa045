/*
 * An expanding ring: each update grows width and height by WaveSpeed times elapsed time until both
 * reach WaveMax, then snaps back to WaveMin and raises the speed by 10 per second, capped at 290.
 * circBounds follows with half the width as its radius, so collision tests use the current size.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.DynamicGameObject;
import com.quanetix.salvage.framework.math.Circle;

//-----------------------------------------------------------------
// Description: Class for the wave object
//
//-----------------------------------------------------------------
public class Wave extends DynamicGameObject {
	
	/**
	 * Static and therefore shared by every wave, and update raises it, so speed-ups carry over
	 * across instances.
	 */
	public static float WaveSpeed = 100;
	public static float WaveMax = 350;
	public static float WaveMin = 5;
	
	public float WaveWidth = 5;
	public float WaveHeight = 5;
	
	float stateTime = 0;
	
	Boolean alive = true;
	
	public final Circle circBounds;

	public Wave(float x, float y)
	{
		super(x, y, WaveMin, WaveMin);
		circBounds = new Circle(x, y, WaveMin/2);
	}
	//-----------------------------------------------------------------
	// Description: updates the state of the wave
	//
	//-----------------------------------------------------------------
	public void update(float deltaTime) {
		stateTime += deltaTime;
		
		// Growth continues while either side is below the max; at speed 100 from size 5, reaching
		// 350 takes about 3.45 seconds.
		if( (WaveWidth < WaveMax) || (WaveHeight < WaveMax) )
		{
			WaveWidth = WaveWidth + WaveSpeed*deltaTime;
			WaveHeight = WaveHeight + WaveSpeed*deltaTime;
		}
		else
		{
			WaveWidth = WaveMin;
			WaveHeight = WaveMin;
			WaveSpeed = WaveSpeed + 10*deltaTime;	
			if(WaveSpeed > 290)
				WaveSpeed = 290;
		}
		
		circBounds.radius = WaveWidth/2;		
		
	}
	//-----------------------------------------------------------------
	// Description: Resets Wave to original size
	//
	//-----------------------------------------------------------------
	public void resetWave(){

		WaveWidth = WaveMin;
		WaveHeight = WaveMin;
		
		circBounds.radius = WaveWidth/2;
		
	}

}
