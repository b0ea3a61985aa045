/*
 * A timed pickup placed at a position and angle with its own width, height and integer type. Each
 * update adds elapsed time, and once that passes the solid time the pickup switches to fading and
 * its clock restarts, so stateTime then measures time spent fading.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

//-----------------------------------------------------------------
// Description: Upgrade Gamepickup object class
//
//-----------------------------------------------------------------
public class Upgrade extends GameObject {
	
	// upgrade dimensions 
	public static float UPGRADE_WIDTH = 45;
	public static float UPGRADE_HEIGHT = 22.5f;
	// how long the upgrade will exist
	public static float UPGRADE_SOLID_TIME = 3.5f;
	public static float UPGRADE_FADE_TIME = 2.4f;
	// upgrade dimensions 
	public static float HYPER_WIDTH = 35;
	public static float HYPER_HEIGHT = 35;
	public static float BOMBUP_WIDTH = 35;
	public static float BOMBUP_HEIGHT = 35;
	public static float MINE_WIDTH = 35;
	public static float MINE_HEIGHT = 35; 
	public static float EMP_WIDTH = 35;
	public static float EMP_HEIGHT = 35;
	public static float ARTILLERY_WIDTH = 31;
	public static float ARTILLERY_HEIGHT = 31;
	
	// track how long upgrade has existed
	float stateTime = 0;
	// upgrade state to fade out
	public Boolean fading;
	public float angle;
	public float upgradeWidth;
	public float upgradeHeight;
	public int type; // type of power up
	
	/**
	 * Size comes from the caller rather than from the constants above, so each kind of pickup can
	 * pass its own pair, such as HYPER_WIDTH and HYPER_HEIGHT; the values go to the base object
	 * and are also kept in upgradeWidth and upgradeHeight.
	 */
	public Upgrade(float x, float y, float angle, int type, float width, float height) {
		super(x, y, width, height);
		upgradeWidth = width;
		upgradeHeight = height;
		fading = false;
		this.angle = angle;
		this.type = type;
	}

	//-----------------------------------------------------------------
	// Description: updates the state of the upgrade
	//
	//-----------------------------------------------------------------
	public void update(float deltaTime) {
		// increase time alive
		stateTime += deltaTime;
		
		// if live time is up, then make upgrade fade
		if(stateTime > UPGRADE_SOLID_TIME && (fading == false)) {
			// The fading check lets this fire only once: with a solid time of 3.5, a pickup at 3.6
			// seconds flips to fading and stateTime drops to 0.
			fading = true;
			stateTime = 0;
		}
		
	}
}
