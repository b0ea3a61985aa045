/*
 * A mine that dies once its stateTime passes 20 seconds or when hit. die takes effect only once:
 * it plays the kill sound if the mine is on screen, clears alive and resets stateTime. The alive
 * guard makes repeated update calls after death harmless.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Mine extends GameObject {
	public static float MINE_WIDTH = 30;
	public static float MINE_HEIGHT = 30;
	public static float MINE_LIFE = 20; //Maximum life in seconds
	
	float stateTime;
	public float angle;
	public boolean alive;
	
	public Mine(float x, float y, float angle)
	{
		super(x, y, MINE_WIDTH, MINE_HEIGHT);
		stateTime = 0;
		this.angle = angle;
		alive = true;
	}
	
	public void update(float deltaTime)
	{
		stateTime += deltaTime;
		if (stateTime > MINE_LIFE)
		{
			die();
		}
	}
	
	@Override
	public void die()
	{
		if (alive)
		{
			if (World.onScreen(position))
			{
				Assets.playSound(Assets.killSound, .35f);
				Assets.killSound.setPriorityLevel(2);
			}
			alive = false;
			// After death, stateTime counts time since dying instead of age.
			stateTime = 0;
		}
	}
	
	@Override
	public void hit() {
		die();
	}
}
