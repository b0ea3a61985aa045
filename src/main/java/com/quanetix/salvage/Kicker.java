/*
 * Models the player's vehicle. Each update steers the facing angle toward a requested heading,
 * pushes velocity along that heading, and applies friction and a speed cap. It then moves the
 * vehicle, clamps it to a 1920x1280 area, and counts down the timed power-up modes. Each power-up
 * method sets its flag and zeroes its timer, and update clears the flag once the timer reaches
 * that mode's length. hit costs one health unless a protective mode is active. In artillery mode,
 * three blade objects and their bounds are placed around the vehicle every frame.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.Random;

public class Kicker extends GameObject {
	public float angle;
	public float motion_angle;
	private float targetAngle;
	private float clockWise; //How many degrees(+) from facing angle to clockwise edge of target angle
	private float counterWise; //How many degrees(+) from facing angle to counterclockwise edge of target angle
	
	/**
	 * Set to KICKER_HYPER_ACCEL by HyperMode and back to KICKER_ACCEL when hyper mode expires;
	 * update itself takes its thrust from the kickerAccel argument and does not read this field.
	 */
	public float kickerAccelFactor;
	
	public Vector2 kickerVeloc;
	/**
	 * Upper limit on each velocity component after friction: 125 normally, 250 while hyper mode is
	 * on.
	 */
	public float kickerMaxVeloc;
		
	public int health;
	public boolean invincible;
	public boolean hyperMode;
	public boolean mineDropper;
	public boolean artilleryMode;
	public float mineTimer;
	public float invincTimer;
	public float hyperTimer;
	public float artilleryTimer;
	public Vector2 prevLoc;
	public int bombs;
	public float dropTimer;
	/**
	 * Advances only while mineDropper is on and is zeroed when that mode ends.
	 */
	public float mineDropTimer;
	
	private Random rand;
	private float hurtPitch;
	
	public float bladesAngle;
	public int vehicle;
	
	public GameObject bladeA;
	public GameObject bladeB;
	public GameObject bladeC;
	
	public static float KICKER_WIDTH = 61.25f;
	public static float KICKER_HEIGHT = 36.75f;
	public static float BLADES_DIM = 110; //110 pixels in game(square)
	public static float ART_ROT_SPEED = 300; //Blade rotation speed (degrees/second) in artillery mode
	public static float INVINC_LENGTH = 1;
	public static float HYPER_LENGTH = 10;
	public static float MINER_LENGTH = 7;
	public static float ARTILLERY_LENGTH = 15;
	
	public static float KICKER_ACCEL = 45;
	public static float KICKER_HYPER_ACCEL = 75;
	public static float KICKER_MAX_VELOC = 125;
	public static float KICKER_MAX_HYPER_VELOC = 250;
	public static float KICKER_TIRE_FRICTION = .88f;
	public static float DROP_FREQ = .03f; //seconds between each bomb drop
	public static float MINE_FREQ = .25f;
	
	public Kicker(float x, float y, int vehicle, int startHealth, int startBombs)
	{
		super(x, y, KICKER_WIDTH, KICKER_HEIGHT);
		angle = 0;
		motion_angle = 0;
		targetAngle = angle;
		
		kickerAccelFactor = KICKER_ACCEL;
		kickerVeloc = new Vector2(0, 0);
		kickerMaxVeloc = KICKER_MAX_VELOC;
		
		health = startHealth;
		invincible = false;
		hyperMode = false;
		mineDropper = false;
		mineTimer = 0;
		invincTimer = 0;
		prevLoc = new Vector2(x, y);
		bombs = startBombs;
		rand = new Random();
		hurtPitch = 1;
		
		bladesAngle = 0;
		this.vehicle = vehicle;
		
		// Blade hit boxes are 90x90, 20 smaller than the 110 drawn size.
		bladeA = new GameObject(0, 0, BLADES_DIM-20, BLADES_DIM-20);
		bladeB = new GameObject(0, 0, BLADES_DIM-20, BLADES_DIM-20);
		bladeC = new GameObject(0, 0, BLADES_DIM-20, BLADES_DIM-20);
		
	}
	
	/**
	 * kickerAccel is this frame's thrust and targetAngle is the heading in degrees to steer
	 * toward. Turning runs first, so the thrust below uses the new facing angle.
	 */
	public void update(float deltaTime, float kickerAccel, float targetAngle)
	{
		dropTimer += deltaTime;
		this.targetAngle = targetAngle;
		
		turn(deltaTime, kickerAccel);
		
		// Example: facing 90 degrees with thrust 45 and deltaTime 0.02 adds 0.9 to y and nothing
		// to x.
		kickerVeloc.x += (Math.cos(angle * Vector2.TO_RADIANS) * kickerAccel * deltaTime);
		kickerVeloc.y += (Math.sin(angle * Vector2.TO_RADIANS) * kickerAccel * deltaTime);
		
		// Taken before friction; friction scales both components equally, so it leaves this
		// direction unchanged, but the cap below can alter it.
		motion_angle = (float)(Vector2.TO_DEGREES * Math.atan2(kickerVeloc.y, kickerVeloc.x));
		
		// Friction is applied once per call, not scaled by deltaTime. Under steady thrust a, each
		// component settles where v = 0.88(v + a*dt), that is v = 0.88*a*dt/0.12. With a = 45 and
		// dt = 1/60 this is about 5.5.
		kickerVeloc.x *= KICKER_TIRE_FRICTION;
		kickerVeloc.y *= KICKER_TIRE_FRICTION;
		
		if (kickerVeloc.x > kickerMaxVeloc)
		{
			kickerVeloc.x = kickerMaxVeloc;
		}
		if (kickerVeloc.y > kickerMaxVeloc)
		{
			kickerVeloc.y = kickerMaxVeloc;
		}
		
		// Velocity is added without deltaTime, so kickerVeloc is in units per frame.
		position.add(kickerVeloc);
		
		//Keep the kicker inside the 1920x1280 board
		if(position.x > World.WORLD_WIDTH) position.x = World.WORLD_WIDTH;
		if(position.x < 0) position.x = 0;
		if(position.y > World.WORLD_HEIGHT) position.y = World.WORLD_HEIGHT;
		if(position.y < 0) position.y = 0;
		
		// Bounds are rebuilt from the centre after clamping so the hit box matches the final
		// position.
		bounds.lowerLeft.set(position.x - KICKER_WIDTH / 2, position.y - KICKER_HEIGHT / 2);
		
		// Each timed mode uses the same pair of checks: advance the timer while under its length,
		// then turn the mode off in the same frame the timer reaches it.
		if (invincible && invincTimer < INVINC_LENGTH)
		{
			invincTimer += deltaTime;
		}
		if (invincible && invincTimer >= INVINC_LENGTH)
		{
			invincible = false;
			invincTimer = 0; //Also getting set when invinc power obtained
		}
		
		if (hyperMode && hyperTimer < HYPER_LENGTH)
		{
			hyperTimer += deltaTime;
		}
		if (hyperMode && hyperTimer >= HYPER_LENGTH)
		{
			hyperMode = false;
			// Ending hyper mode restores normal thrust and top speed.
			kickerAccelFactor = KICKER_ACCEL;
			kickerMaxVeloc = KICKER_MAX_VELOC;
			hyperTimer = 0;
		}
		
		if (mineDropper && mineTimer < MINER_LENGTH)
		{
			mineTimer += deltaTime;
			mineDropTimer += deltaTime;
		}
		if (mineDropper && mineTimer >= MINER_LENGTH)
		{
			mineDropper = false;
			mineTimer = 0;
			mineDropTimer = 0;
		}
		
		if (artilleryMode && artilleryTimer < ARTILLERY_LENGTH)
		{
			artilleryTimer += deltaTime;
		}
		if (artilleryMode && artilleryTimer >= ARTILLERY_LENGTH)
		{
			artilleryMode = false;
			artilleryTimer = 0;
			// Ending artillery mode puts the vehicle's bounds back to its normal size.
			bounds.width = KICKER_WIDTH;
			bounds.height = KICKER_HEIGHT;
		}
		
		if (artilleryMode)
		{
			// Keeps bladesAngle within 0 to 360: for example 350 + 300*0.05 = 365 becomes 5.
			bladesAngle += ART_ROT_SPEED * deltaTime;
			bladesAngle %= 360;
			bladeA.position.x = position.x + (float)Math.cos(angle*Vector2.TO_RADIANS)*100; //Which way blades are on
			bladeA.position.y = position.y + (float)Math.sin(angle*Vector2.TO_RADIANS)*100;
			// Blade A sits 100 units straight ahead, and B and C sit 80 units out at 80 degrees to
			// either side of the facing angle.
			bladeB.position.x = position.x + (float)Math.cos((angle + 80)*Vector2.TO_RADIANS)*80;
			bladeB.position.y = position.y + (float)Math.sin((angle + 80)*Vector2.TO_RADIANS)*80;
			bladeC.position.x = position.x + (float)Math.cos((angle - 80)*Vector2.TO_RADIANS)*80;
			bladeC.position.y = position.y + (float)Math.sin((angle - 80)*Vector2.TO_RADIANS)*80;
			// Each blade box is centred on its blade: half of 90 is 45.
			bladeA.bounds.lowerLeft.set(bladeA.position.x - (BLADES_DIM-20) / 2, bladeA.position.y - (BLADES_DIM-20) / 2);
			bladeB.bounds.lowerLeft.set(bladeB.position.x - (BLADES_DIM-20) / 2, bladeB.position.y - (BLADES_DIM-20) / 2);
			bladeC.bounds.lowerLeft.set(bladeC.position.x - (BLADES_DIM-20) / 2, bladeC.position.y - (BLADES_DIM-20) / 2);
		}
	}
	
	/**
	 * Steers the facing angle toward targetAngle at a rate of gap/180 * kickerAccel * 35 degrees
	 * per second, so zero thrust means no turning.
	 */
	private void turn(float deltaTime, float kickerAccel)
	{
		//Turn toward targetAngle the shorter way, faster the further off it is
		if (angle < 0) angle += 360;
		// Only one wrap is applied per call, so this relies on angle never drifting more than a
		// full turn out of 0 to 360 between calls.
		if (angle > 360) angle -= 360;
		
		// Worked example: angle 10 and target 350 give clockWise (370 - 350) % 360 = 20 and
		// counterWise 340. The clockwise branch then subtracts 20/180*45*35 = 175 degrees per
		// second at thrust 45.
		clockWise = ((angle + 360) - targetAngle) % 360;
		counterWise = (targetAngle + 360 - angle) % 360;
		// When the two gaps are equal (target exactly opposite), the vehicle turns
		// counterclockwise by increasing angle.
		if (clockWise >= counterWise)
		{
			angle += counterWise / 180f * kickerAccel * 35f * deltaTime;
		}
		else
		{
			angle -= clockWise / 180f * kickerAccel * 35f * deltaTime;
		}
	}
	
	/**
	 * Ignored while invincible, hyper or artillery mode is on. Otherwise it takes one health and
	 * starts the 1-second invincibility window, so hits on back-to-back frames cost only one
	 * point.
	 */
	@Override
	public void hit()
	{
		if ((!invincible && !hyperMode && !artilleryMode))
		{
			health--;
			invincible = true;
			invincTimer = 0;
			
			// Maps nextFloat's 0 to 1 range onto a pitch of 0.8 to 1.2: for example 0.5 gives 1.0.
			hurtPitch = (float)(.8 + (rand.nextFloat() * (1.2 - .8)));
			
			Assets.playSound(Assets.hurtSound, .4f);
			Assets.hurtSound.setPitch(hurtPitch);
		}
	}
	
	/**
	 * Calling this again while active restarts the timer, giving a full 10 seconds from the latest
	 * pickup. Invincible, MineDropper and ArtilleryMode work the same way.
	 */
	public void HyperMode() {
		hyperMode = true;
		kickerAccelFactor = KICKER_HYPER_ACCEL;
		kickerMaxVeloc = KICKER_MAX_HYPER_VELOC;
		hyperTimer = 0;
	}
	
	public void Invincible() {
		invincible = true;
		invincTimer = 0;
	}
	
	public void MineDropper() {
		mineDropper = true;
		mineTimer = 0;
	}
	
	public void ArtilleryMode() {
		artilleryMode = true;
		artilleryTimer = 0;
		// Blade spin restarts from 0 each time artillery mode is granted.
		bladesAngle = 0;
	}
}
