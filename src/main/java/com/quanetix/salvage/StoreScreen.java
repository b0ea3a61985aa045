/*
 * Runs a controller-driven store screen where the player browses and buys vehicles, one-time
 * upgrades and stepwise equipment boosts, paying with the salvage kept in Preferences. The
 * constructor builds a grid of linked buttons and fills parallel name, cost and unlock tables
 * indexed by the same selector numbers. Each frame update() moves the highlighted button, maps it
 * to exactly one of three selectors, and acts on face and shoulder keys. present() then draws
 * whatever the selectors point at. updateUnlocked() rebuilds the unlock tables from Preferences
 * after every purchase and also raises related achievement grades and saves.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.DPadCommand;
import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.gl.TextureRegion;
import com.quanetix.salvage.framework.impl.GLScreen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class StoreScreen extends GLScreen {
	int[] bombCosts;
   
	/**
	 * Seconds since the screen opened or since the last highlight move; joystick moves and key
	 * handling both wait for it to reach 0.3.
	 */
	private float btnSwitchTimer = 0; //ensure button switch does not occur into panning
	/**
	 * Starts false so a key still held from the previous screen is not read here; once set true it
	 * is never cleared while this screen lives.
	 */
	boolean pressable = false; //whether keys or buttons are pressable
	
	//selection joystick which moves between available store options
	Joystick selectJoy = new Joystick();
	
	//buttons which are selectable with left joy and enabled with A 
	//and indicate which selector is presently active
	//define buttons for select of each store option
	Button rustyBtn = new Button(50, 450, 90, 90);
	/**
	 * Button centres match the x and y of the kicker and upgrade sprites built below, so the
	 * highlight border frames each item.
	 */
	Button blazingBtn = new Button(142, 450, 90, 90);
	Button steelBtn = new Button(234, 450, 90, 90);
	Button darkBtn = new Button(326, 450, 90, 90);
	Button triBtn = new Button(590, 450, 90, 90);
	Button hyperBtn = new Button(670, 450, 90, 90);
	Button mineBtn = new Button(750, 450, 90, 90);
	Button empBtn = new Button(830, 450, 90, 90);
	Button blitzBtn = new Button(910, 450, 90, 90);
	Button armorBtn = new Button(435, 225, 90, 90);
	Button bombBtn = new Button(525, 225, 90, 90);
	
	/**
	 * Exactly one button is highlighted; update() derives selector, upSelector and equipSelector
	 * from which one it is.
	 */
	Button activeBtn; //initilized as car selector in constructor
	
	final List<Kicker> kickers; //images of vehicles
	final List<Upgrade> upgrades; //images of upgrades
	final List<Upgrade> equipment; //images for equipment upgrades
	
	/**
	 * At most one of these three selectors is non-negative after each update(); -1 means that
	 * group is not highlighted.
	 */
	int selector; //selector for the user vehicle 0 - 3
	int upSelector; //selector for upgrades
	int equipSelector; //0 = armor; 1 = bombs
	/**
	 * Recomputed inside present() each frame and read later in the same call to decide whether to
	 * draw the border around the Select or Purchase text.
	 */
	boolean dispBuyBtn; 
	
	Camera2D guiCam;
	SpriteBatcher batcher;
	
	/**
	 * Index 0 is the title, 2 and 3 the row headings and 4 the equipment heading; present() draws
	 * "Salvage" as a literal.
	 */
	String[] lines; //all text lines
	String[] vehicleNames;
	/**
	 * vehicleNames, vehicleCosts and unlocked share the 0 to 3 index held in selector and
	 * Preferences.vehicle.
	 */
	int[] vehicleCosts;
	String[] upgradeNames;
	/**
	 * upgradeNames, upgradeCosts and upUnlocked share the 0 to 4 index held in upSelector;
	 * upgradeDesc holds two lines per upgrade at 2*i and 2*i+1.
	 */
	int[] upgradeCosts;
	String[] upgradeDesc;
	/**
	 * Indexed by startArmor - 5 for armor or startBomb - 3 for bombs, so both ladders share these
	 * five prices.
	 */
	int[] equipCosts;
	
	boolean[] unlocked; //whether or not a vehicle is unlocked
	boolean[] upUnlocked; //whether its unlocked
	boolean[] armorUnlocked;
	boolean[] bombUnlocked;
	
	public StoreScreen(Game game) {
		super(game);
		
		//setup selector buttons relationships
		rustyBtn.setupRelations(null, armorBtn, blazingBtn, blitzBtn);
		// The links form the navigation graph: along the top row each button's third link is the
		// next button to its right and its fourth the one to its left, with rustyBtn and blitzBtn
		// wrapping to each other, so the row is a ring. The second link drops to the lower row
		// (vehicles to armor, upgrades to bomb), and armor and bomb link back up through their
		// first argument and sideways to each other.
		blazingBtn.setupRelations(null, armorBtn, steelBtn, rustyBtn);
		steelBtn.setupRelations(null, armorBtn, darkBtn, blazingBtn);
		darkBtn.setupRelations(null, armorBtn, triBtn, steelBtn);
		triBtn.setupRelations(null, bombBtn, hyperBtn, darkBtn);
		hyperBtn.setupRelations(null, bombBtn, mineBtn, triBtn);
		mineBtn.setupRelations(null, bombBtn, empBtn, hyperBtn);
		empBtn.setupRelations(null, bombBtn, blitzBtn, mineBtn);
		blitzBtn.setupRelations(null, bombBtn, rustyBtn, empBtn);
		armorBtn.setupRelations(darkBtn, null, bombBtn, null);
		bombBtn.setupRelations(triBtn, null, null, armorBtn);
		
		activeBtn = rustyBtn;
		
		//load in existing preferences
		Preferences.load(glGame);
		
		// Lists are created after Preferences.load so the rest of construction, including
		// updateUnlocked at the end, sees the stored values.
		kickers = new ArrayList<Kicker>();
		upgrades = new ArrayList<Upgrade>();
		equipment = new ArrayList<Upgrade>();
		
		//initilize selectors to nothing selected on load
		selector = -1;
		// All selectors start at -1 so nothing is described until the first update() maps
		// activeBtn, which is already rustyBtn.
		upSelector = -1;
		equipSelector = -1;
		
		dispBuyBtn = false; //button is not present
		
		//add vehicles in position centered on selector button
		kickers.add(new Kicker(50, 450, 0, 0, 0));
		// Each vehicle is turned to 90 degrees and given bounds 1.5 times the sprite size centred
		// on its position; for example lowerLeft.x = 50 - 0.75 * KICKER_WIDTH.
		Kicker kicker = kickers.get(0);
		kicker.angle = 90;
		kicker.bounds.lowerLeft.set(kicker.position.x - (Kicker.KICKER_WIDTH * 0.75f), 
				kicker.position.y - (Kicker.KICKER_HEIGHT * 0.75f));
		kicker.bounds.height = Kicker.KICKER_HEIGHT * 1.5f;
		kicker.bounds.width = Kicker.KICKER_WIDTH * 1.5f;
		
		kickers.add(new Kicker(142, 450, 1, 0, 0));
		kicker = kickers.get(1);
		kicker.angle = 90;
		kicker.bounds.lowerLeft.set(kicker.position.x - (Kicker.KICKER_WIDTH * 0.75f), 
				kicker.position.y - (Kicker.KICKER_HEIGHT * 0.75f));
		kicker.bounds.height = Kicker.KICKER_HEIGHT * 1.5f;
		kicker.bounds.width = Kicker.KICKER_WIDTH * 1.5f;
		
		kickers.add(new Kicker(234, 450, 2, 0, 0));
		kicker = kickers.get(2);
		kicker.angle = 90;
		kicker.bounds.lowerLeft.set(kicker.position.x - (Kicker.KICKER_WIDTH * 0.75f), 
				kicker.position.y - (Kicker.KICKER_HEIGHT * 0.75f));
		kicker.bounds.height = Kicker.KICKER_HEIGHT * 1.5f;
		kicker.bounds.width = Kicker.KICKER_WIDTH * 1.5f;
		
		kickers.add(new Kicker(326, 450, 3, 0, 0));
		kicker = kickers.get(3);
		kicker.angle = 90;
		kicker.bounds.lowerLeft.set(kicker.position.x - (Kicker.KICKER_WIDTH * 0.75f), 
				kicker.position.y - (Kicker.KICKER_HEIGHT * 0.75f));
		kicker.bounds.height = Kicker.KICKER_HEIGHT * 1.5f;
		kicker.bounds.width = Kicker.KICKER_WIDTH * 1.5f;
		
		//add upgrades in position centered on selector button
		upgrades.add(new Upgrade(590, 450, 90,
				1, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT));
		// Every upgrade and equipment item gets bounds twice the HYPER size centred on its
		// position, whatever size was passed to its constructor.
		Upgrade up = upgrades.get(0);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		upgrades.add(new Upgrade(670, 450, 90,
				2, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT));
		up = upgrades.get(1);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		upgrades.add(new Upgrade(750, 450, 90,
				4, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT));
		up = upgrades.get(2);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		upgrades.add(new Upgrade(830, 450, 90,
				5, Upgrade.EMP_WIDTH, Upgrade.EMP_HEIGHT));
		up = upgrades.get(3);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		// EMP is the only top-row upgrade reset to angle 0; the others keep the 90 passed in, and
		// present() draws each with its own angle.
		up.angle = 0;
		
		upgrades.add(new Upgrade(910, 450, 90,
				6, Upgrade.ARTILLERY_WIDTH, Upgrade.ARTILLERY_HEIGHT));
		up = upgrades.get(4);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		//then equipment upgrades selected with same selector buttons
		//using armor and bomb for equipment type
		equipment.add(new Upgrade(435, 225, 0,
				1, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT));
		// present() picks icons by type, 1 for the shield emblem and 2 for the bomb emblem, so
		// these two entries stand for armor and bombs.
		up = equipment.get(0);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		equipment.add(new Upgrade(525, 225, 0,
				2, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT));
		up = equipment.get(1);
		up.bounds.lowerLeft.set(up.position.x - (Upgrade.HYPER_WIDTH), 
				up.position.y - (Upgrade.HYPER_HEIGHT));
		up.bounds.width = Upgrade.HYPER_WIDTH * 2;
		up.bounds.height = Upgrade.HYPER_HEIGHT * 2;
		
		//create viewport and sprite batcher
		guiCam = new Camera2D(glGraphics, 960, 640);
		// The camera defines a 960 by 640 virtual screen that every coordinate in present() uses;
		// the batcher is created with room for 1000 sprites per batch.
		batcher = new SpriteBatcher(glGraphics, 1000); 
		
		//create all text lines
		lines = new String[5];
		lines[0] = "Store";
		lines[1] = "Salvage: ";
		lines[2] = "Vehicles";
		lines[3] = "Upgrades";
		lines[4] = "Equipment";
		
		//create vehicle labels and costs
		vehicleNames = new String[4];
		// The order here must match the vehicle button order and the vehicle values
		// Preferences.vehicle stores, since all use the same index.
		vehicleNames[0] = "Rusty Rover";
		vehicleNames[1] = "Blazing Buggy";
		vehicleNames[2] = "Steel Sabre";
		vehicleNames[3] = "Dark Daylight";
		
		// A cost of 0 at index 0 never matters for buying, because updateUnlocked always marks the
		// first vehicle unlocked.
		vehicleCosts = new int[4];
		vehicleCosts[0] = 0;
		vehicleCosts[1] = 10000;
		vehicleCosts[2] = 15000;
		vehicleCosts[3] = 50000;
		
		//create upgrade labels and costs
		upgradeNames = new String[5];
		upgradeNames[0] = "Tri-Turret";
		upgradeNames[1] = "HYPER-MOD";
		upgradeNames[2] = "Mine Deployment";
		upgradeNames[3] = "EMP Blast";
		upgradeNames[4] = "Blitz Mode";
		
		// Tri-Turret and HYPER-MOD cost 0 and updateUnlocked always marks them unlocked, so only
		// indexes 2 to 4 can reach the purchase branch.
		upgradeCosts = new int[5];
		upgradeCosts[0] = 0;
		upgradeCosts[1] = 0;
		upgradeCosts[2] = 10000;
		upgradeCosts[3] = 25000;
		upgradeCosts[4] = 50000;
		
		//two lines of descriptions for upgrades
		upgradeDesc = new String[10];
		// For upgrade i present() draws entries 2*i and 2*i+1; EMP, index 3, uses entries 6 and 7.
		upgradeDesc[0] = "Turret fires 3";
		upgradeDesc[1] = "rounds at a time";
		upgradeDesc[2] = "Invinciblity";
		upgradeDesc[3] = "and 2x speed";
		upgradeDesc[4] = "Leave trail of mines";
		upgradeDesc[5] = "to destroy enemies";
		upgradeDesc[6] = "Temporarily disable";
		upgradeDesc[7] = "all enemies";
		upgradeDesc[8] = "Deploy razer blades";
		upgradeDesc[9] = "and artillery barrage";
		
		//define costs of equipment to be purchased multiple times
		//up to a max number (10 for armor, 8 for bomb)
		//indexed by starting armor - 5 or starting bombs - 3
		equipCosts = new int[5];
		// Armor at 5 buys step 0 for 5000 and rises to 6; armor at 9 buys step 4 for 40000 and
		// reaches the cap of 10. Bombs run 3 to 8 over the same prices.
		equipCosts[0] = 5000;
		equipCosts[1] = 10000;
		equipCosts[2] = 20000;
		equipCosts[3] = 30000;
		equipCosts[4] = 40000;
		
		//define unlocked
		unlocked = new boolean[4];
		// The lengths must match the name and cost tables above, since updateUnlocked counts
		// entries by array length.
		upUnlocked = new boolean[5];
		armorUnlocked = new boolean[5];
		bombUnlocked = new boolean[5];
		
		//define unlocked values based on preferences
		updateUnlocked();
	}

	/**
	 * Moves the highlight, resolves the three selectors from it, then handles navigation keys and
	 * the A-press purchase or select logic for whichever selector is active.
	 */
	@Override
	public void update(float deltaTime) {
		//updated based on selection joystick
		selectJoy.updateJoy(game.getInput().getLeftJoystick());
		// Joystick and d-pad state are refreshed first so the tests below read this frame's input.
		DPadCommand.updatePad(game.getInput());
		
		//increment btn switch timer and switch button if sufficient time has passed
		btnSwitchTimer += deltaTime;
		// Joystick moves are throttled to one per 0.3 s and happen only when selectAdjacent
		// returns a linked button, so pointing toward a null link leaves the highlight alone.
		if(selectJoy.isMoving() && btnSwitchTimer >= Button.BTN_SWITCH_TIME 
				&& activeBtn.selectAdjacent(selectJoy.angle) != null) {
			activeBtn = activeBtn.selectAdjacent(selectJoy.angle);
			btnSwitchTimer = 0;
		}
		else if (DPadCommand.padPressed 
				&& activeBtn.dPadSelect(DPadCommand.direction) != null) {
			// A d-pad press moves without waiting for the timer, but still resets it, so keys stay
			// blocked for 0.3 s after any move that happens before they are first enabled.
			activeBtn = activeBtn.dPadSelect(DPadCommand.direction);
			btnSwitchTimer = 0;
		}
		
		//pressable if button timer>= 0.3s
		if(!pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT)
			pressable = true;
		
		//set selector values based on active button
		selector = -1;
		// All three selectors are cleared before the chain so exactly one is set; the final else
		// falls back to the first vehicle.
		upSelector = -1;
		equipSelector = -1;
		if(activeBtn == rustyBtn) {
			selector = 0;
		}
		else if(activeBtn == blazingBtn) {
			selector = 1;
		}
		else if(activeBtn == steelBtn) {
			selector = 2;
		}
		else if(activeBtn == darkBtn) {
			selector = 3;
		}
		else if(activeBtn == triBtn) {
			upSelector = 0;
		}
		else if(activeBtn == hyperBtn) {
			upSelector = 1;
		}
		else if(activeBtn == mineBtn) {
			upSelector = 2;
		}
		else if(activeBtn == empBtn) {
			upSelector = 3;
		}
		else if(activeBtn == blitzBtn) {
			upSelector = 4;
		}
		else if(activeBtn == armorBtn) {
			equipSelector = 0;
		}
		else if(activeBtn == bombBtn) {
			equipSelector = 1;
		}
		else//default to number 0
			selector = 0;
		
		//B returns to the main menu
		if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
			// Each screen switch builds a new screen object, so its own pressable delay starts
			// over there.
			Assets.playSound(Assets.bangSound);
			game.setScreen(new MainMenuScreen(game));
		}
		//L1 switches to highscores
		if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1))
			game.setScreen(new HighscoreScreen(game));
		
		//R1 switches to the in-app store
		if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)) {
			// R1 plays the sound and switches screens; L1 above switches silently.
			Assets.playSound(Assets.bangSound);
			game.setScreen(new InAppStoreScreen(game));
		}
		
		//check for button A press and if selected veh is unlocked
		if(pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)) { 
			// The sound plays on every A press, even when no branch below changes anything, such
			// as pressing A on the already active vehicle.
			Assets.playSound(Assets.bangSound);
			// Pressing on the active vehicle does nothing. An unlocked one becomes active at once,
			// while a locked one is only bought here, and a second A press is needed to make it
			// active.
			if(selector >= 0 && Preferences.vehicle != selector) {
				if(unlocked[selector]) {
					//if unlocked then switch to selected vehicle
					Preferences.vehicle = selector;
					Preferences.save();
				}
				else if(Preferences.salvage >= vehicleCosts[selector]) { //check for purchase
					// Salvage is only reduced after the check above, so it cannot go negative;
					// with 12000 salvage, buying Blazing Buggy for 10000 leaves 2000 and sets the
					// buggy flag.
					Preferences.salvage -= vehicleCosts[selector];
					// Selector 0 has no flag because updateUnlocked always treats it as unlocked.
					if(selector == 1)
						Preferences.buggy = true;
					else if(selector == 2)
						Preferences.sabre = true;
					else if(selector == 3)
						Preferences.daylight = true;
					Preferences.save();
				}
				
				//update unlocked based on changes in preferences
				updateUnlocked();
			}
			else if(upSelector >= 0 && !upUnlocked[upSelector]) {
				if(Preferences.salvage >= upgradeCosts[upSelector]) { //check for upgrade purchase
					// Flags exist only for indexes 2 to 4, because 0 and 1 never arrive here as
					// locked.
					Preferences.salvage -= upgradeCosts[upSelector];
					if(upSelector == 2)
						Preferences.mines = true;
					else if(upSelector == 3)
						Preferences.emp = true;
					else if(upSelector == 4)
						Preferences.artillery = true;
					Preferences.save();
				}
				
				//update unlocked
				updateUnlocked();
			}
			else if(equipSelector >= 0) {
				//check for armor unlocking
				if(equipSelector == 0 && Preferences.startArmor < 10 && 
						!armorUnlocked[Preferences.startArmor - 5] //between 5 and 10
						&& Preferences.salvage >= equipCosts[Preferences.startArmor - 5]) {
					// The startArmor < 10 test keeps the index within 0 to 4; the index also
					// relies on startArmor being at least 5. At 7 the price is equipCosts[2],
					// 20000, and armor becomes 8.
					Preferences.salvage -= equipCosts[Preferences.startArmor - 5];
					// Each purchase raises the level by one, so the next press prices the
					// following step.
					Preferences.startArmor++;
					Preferences.save();
				}
				//check for bomb unlocking
				else if(equipSelector == 1 && Preferences.startBomb < 8 && 
						!bombUnlocked[Preferences.startBomb - 3] //between 3 and 8
						&& Preferences.salvage >= equipCosts[Preferences.startBomb - 3]) {
					// Same ladder for bombs: startBomb 3 to 7 maps to indexes 0 to 4, and 8 is the
					// cap.
					Preferences.salvage -= equipCosts[Preferences.startBomb - 3];
					Preferences.startBomb++;
					Preferences.save();
				}
				
				//update unlocked
				updateUnlocked();
			}
		}
	}

	/**
	 * Draws the background, then one batch of text and sprites, then a batch of borders, each
	 * batch bound to one texture; items drawn later appear on top.
	 */
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		// Only the color buffer is cleared each frame; the full-screen background then covers it.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		
		// Texturing must be on before any batch is drawn; blending is enabled only after the
		// opaque background and turned off at the end of the frame.
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// draw game background
		batcher.beginBatch(Assets.menutex);
		// Centred at 480,320 with the full 960 by 640 size, so it fills the camera's view.
		batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
		batcher.endBatch();
		
		//Enable transparency
		gl.glEnable(GL10.GL_BLEND);
		// Standard alpha blending so transparent pixels in icons and font glyphs show what is
		// underneath.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		//draw appropriate buy button
		dispBuyBtn = false; //buy button does not exist
		
		// Everything in this batch must come from the same texture, so later borders use a
		// separate batch.
		batcher.beginBatch(Assets.gametex);
		
		//salvage text
		Assets.font.drawText(batcher, "Salvage", 423, 85, 25, 25);
		// The number is centred on x = 515 at 30 units per character; 12345 has five digits, so it
		// starts at 515 - 75 = 440.
		Assets.font.drawText(batcher, "" + Preferences.salvage, 
				515 - ("" + Preferences.salvage).length() * 30 / 2, 
				55, 30, 30);
		Assets.font.drawText(batcher, lines[4], 362, 285, 33, 33);//equip
		
		//draw the store vehicle options
		for(int i= 0; i < kickers.size(); i++) {
			Kicker kicker = kickers.get(i);
			TextureRegion keyFrame;
			if(kicker.vehicle == 1) {
				keyFrame = Assets.ruckusRegion;
			}
			else if(kicker.vehicle == 2) {
				keyFrame = Assets.sabreRegion;
			}
			else if(kicker.vehicle == 3) {
				keyFrame = Assets.daylightRegion;
			}
			else { //0 or anything else results in standard kicker
				keyFrame = Assets.kickerRegion;
			}
			
			batcher.drawSprite(kicker.position.x, kicker.position.y, 
					Kicker.KICKER_WIDTH, Kicker.KICKER_HEIGHT, kicker.angle, keyFrame);
		}
		
		//draw selected vehicle name
		if(selector >= 0) {
			// Names are centred on x = 195 at 25 units per character; "Rusty Rover" is 11
			// characters, 11*25/2 = 137 in integer math, so it starts at 58.
			Assets.font.drawText(batcher, vehicleNames[selector], 
					195 - vehicleNames[selector].length() * 25 / 2, 
					395, 25, 25);
			//and give options of select, purchase, or active
			if(unlocked[selector]) {
				if(Preferences.vehicle == selector) {
					Assets.font.drawText(batcher, "Active", 
							110, 360, 25, 25);
				}
				else {
					//horizontal offset is different when give option instead of value
					Assets.font.drawText(batcher, "Unlocked", 
							85, 360, 25, 25);
					Assets.font.drawText(batcher, "Select", 
							110, 325, 25, 25);
					// The border is shown only when an action remains, so Select or Purchase is
					// framed but Active is not.
					dispBuyBtn = true;
				}
			}
			else {
				// The price is centred on x = 185; the Purchase label below uses a fixed x.
				Assets.font.drawText(batcher, "" + vehicleCosts[selector], 
						185 - ("" + vehicleCosts[selector]).length() * 25 / 2, 
						360, 25, 25);
				Assets.font.drawText(batcher, "Purchase", 
						85, 325, 25, 25);
				// Locked vehicles always get the border, whether or not salvage is enough, since
				// affordability is checked only on A press.
				dispBuyBtn = true;
			}
		}
		
		//draw the upgrades available through salvage
		for(int i= 0; i < upgrades.size(); i++) {
			Upgrade up = upgrades.get(i);
			TextureRegion keyFrame;
			if(up.type == 1) {
				keyFrame = Assets.triTurretRegion;
			}
			else if(up.type == 2) { 
				keyFrame = Assets.hyperUpRegion;
			}
			else if(up.type == 4) {
				keyFrame = Assets.minePickupRegion;
			}
			else if(up.type == 5) {
				keyFrame = Assets.empPickupRegion;
			}
			else if(up.type == 6) {
				keyFrame = Assets.artPickupRegion;
			}
			else {
				keyFrame = Assets.triTurretRegion;
			}
			
			//tri-turret drawn at upgrade size
			if(up.type == 1)
				batcher.drawSprite(up.position.x, up.position.y, 
					Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT, up.angle, keyFrame);
			else //hyper, mines, EMP and blitz displayed at hyper size
				batcher.drawSprite(up.position.x, up.position.y, 
						Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, up.angle, keyFrame);
		}
		
		//draw selected upgrade name
		if(upSelector >= 0) {
			//name, description, and options
			Assets.font.drawText(batcher, upgradeNames[upSelector], 
					750 - upgradeNames[upSelector].length() * 25 / 2, 
					395, 25, 25);
			//description is in two lines
			Assets.font.drawText(batcher, 
					upgradeDesc[upSelector * 2], 
					750 - upgradeDesc[upSelector * 2].length() * 20 / 2, 
					360, 20, 20);
			// The second description line sits 30 units below the first and both use 20-unit
			// glyphs centred on x = 750.
			Assets.font.drawText(batcher, 
					upgradeDesc[upSelector * 2 + 1], 
					750 - upgradeDesc[upSelector * 2 + 1].length() * 20 / 2, 
					330, 20, 20);
			// Unlocked upgrades show only Active, so no buy border is requested for them.
			if(upUnlocked[upSelector]) {
				Assets.font.drawText(batcher, "Active", 
						675, 295, 25, 25);
			}
			else {
				// Centred on x = 750 like the name; 25000 has five digits and starts at 750 - 62 =
				// 688.
				Assets.font.drawText(batcher, "" + upgradeCosts[upSelector], 
						750 - ("" + upgradeCosts[upSelector]).length() * 25 / 2, 
						295, 25, 25);
				Assets.font.drawText(batcher, "Purchase", 
						650, 260, 25, 25);
				// Set here, dispBuyBtn later adds the border around the upgrade Purchase label at
				// 730,255.
				dispBuyBtn = true;
			}
		}
		
		//draw the equipment upgrades
		for(int i= 0; i < equipment.size(); i++) {
			Upgrade up = equipment.get(i);
			TextureRegion keyFrame;
			if(up.type == 1) {
				keyFrame = Assets.shieldEmbRegion;
			}
			else if(up.type == 2) {
				keyFrame = Assets.bombEmbRegion;
			}
			else {
				keyFrame = Assets.shieldEmbRegion;
			}
			
			// Both equipment emblems are drawn at HYPER size at their fixed positions, using the
			// angle 0 given in the constructor.
			batcher.drawSprite(up.position.x, up.position.y, 
					Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, up.angle, keyFrame);
		}
		
		//draw selected equipment option
		if(equipSelector >= 0) {
			if(equipSelector == 0) {
				// Shows the level after the next purchase, or the cap of 10 once reached; at
				// startArmor 5 it reads "=6".
				Assets.font.drawText(batcher, "+1 Starting Armor=" + Math.min(Preferences.startArmor + 1, 10), 
						273, 175, 25, 25);
				// The cap check must come before the cost lookup, since at 10 the index would be
				// 5, past the end of equipCosts.
				if(Preferences.startArmor == 10) { //at max
					Assets.font.drawText(batcher, "Maxed", 448, 150, 25, 25);
				}
				else {
					// The equipment border at the end of present() ignores dispBuyBtn, so it
					// appears whenever equipment is highlighted, even at max.
					Assets.font.drawText(batcher, "" + equipCosts[Preferences.startArmor - 5], 
							448, 145, 25, 25);
					Assets.font.drawText(batcher, "Purchase", 410, 120, 25, 25);
					dispBuyBtn = true;
				}
			}
			else if(equipSelector == 1) {
				// Bombs follow the armor layout, using the same text positions and a cap of 8.
				Assets.font.drawText(batcher, "+1 Starting Bombs=" + Math.min(Preferences.startBomb + 1, 8), 
						273, 175, 25, 25);
				if(Preferences.startBomb == 8) { //at max
					Assets.font.drawText(batcher, "Maxed", 448, 150, 25, 25);
				}
				else {
					// startBomb 3 to 7 maps to indexes 0 to 4.
					Assets.font.drawText(batcher, "" + equipCosts[Preferences.startBomb - 3], 
							448, 145, 25, 25);
					Assets.font.drawText(batcher, "Purchase", 410, 120, 25, 25);
					dispBuyBtn = true;
				}
			}
		}
		
		//definitively draw title text
		Assets.font.drawText(batcher, lines[0], 398, 600, 40, 40);
		Assets.font.drawText(batcher, lines[2], 70, 510, 35, 35);//vehicle
		Assets.font.drawText(batcher, lines[3], 625, 510, 35, 35);//upgrade
		
		//shoulder button labels with arrows
		Assets.font.drawText(batcher, "R1", 870, 90, 40, 40);
		Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
		// The same arrow region is rotated 180 degrees for R1 and drawn unrotated for L1, so one
		// texture serves both directions.
		batcher.drawSprite(896, 42, 64, 64, 180, Assets.arrowRegion);//right arrow
		batcher.drawSprite(60, 42, 64, 64, Assets.arrowRegion);//left arrow
		
		batcher.endBatch();
		
		// Borders come from another texture, so they need their own batch, drawn after the main
		// batch so they sit on top of icons and text.
		batcher.beginBatch(Assets.extratex);
		
		//medal border around the active button
		batcher.drawSprite(
				activeBtn.position.x, activeBtn.position.y, 
				activeBtn.bounds.width, activeBtn.bounds.height, Assets.medalBorder);
	
		// Only one wide border is drawn, chosen by the group that is highlighted.
		if(selector >= 0 && dispBuyBtn)
			batcher.drawSprite(165, 320, 240, 35, Assets.wideBorder);
		else if(upSelector >= 0 && dispBuyBtn)
			batcher.drawSprite(730, 255, 240, 35, Assets.wideBorder);
		else if(equipSelector >= 0)
			batcher.drawSprite(490, 115, 240, 35, Assets.wideBorder);
		
		batcher.endBatch();
		
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * Rebuilds the vehicle and upgrade unlock tables from Preferences, counts them, raises the
	 * warranty, lasers and worthit grades when thresholds are met, and saves. Called from the
	 * constructor and after every A-press purchase attempt, so opening the store also saves.
	 */
	public void updateUnlocked() {
		//set unlock status based on preference status
		//always have rusty rover upgrade
		unlocked[0] = true;
		// The vehicle flags are read fresh each call, so a purchase in update() takes effect as
		// soon as this runs.
		unlocked[1] = Preferences.buggy;
		unlocked[2] = Preferences.sabre;
		unlocked[3] = Preferences.daylight;
		
		//determine unlock status of item
		//tri-turret and hyper-mod are always unlocked
		upUnlocked[0] = true;
		upUnlocked[1] = true;
		upUnlocked[2] = Preferences.mines;
		upUnlocked[3] = Preferences.emp;
		upUnlocked[4] = Preferences.artillery;
		
		//determine how many vehicles or upgrades unlocked
		int unlockedVehics = 0;
		// Vehicle 0 is always unlocked, so the count runs from 1 to 4; upgrades likewise run from
		// 2 to 5.
		for(int i= 0; i < unlocked.length; i++) {
			if(unlocked[i])
				unlockedVehics++;
		}
		
		int unlockedUps = 0;
		for(int i= 0; i < upUnlocked.length; i++) {
			if(upUnlocked[i])
				unlockedUps++;
		}
		
		//adjust warranty preference
		int grade = Preferences.warranty;
		// Grades are only ever raised, never lowered. Because grade is read once before these
		// tests, several can fire in one call: with 3 vehicles and grade 0, the first sets 1 and
		// the second sets 2.
		if(unlockedVehics >= 2 && grade == 0)
			Preferences.warranty = 1;
		if(unlockedVehics >= 3 && (grade == 0 || grade == 1))
			Preferences.warranty = 2;
		if(unlockedVehics >= 4 && (grade == 0 || grade == 1 || grade == 2))
			Preferences.warranty = 3;
		
		//adjust the laser preference
		grade = Preferences.lasers;
		// With the two free upgrades, buying the first paid upgrade makes the count 3 and lasers
		// grade 1; all three paid upgrades give 5 and grade 3.
		if(unlockedUps >= 3 && grade == 0)
			Preferences.lasers = 1;
		if(unlockedUps >= 4 && (grade == 0 || grade == 1))
			Preferences.lasers = 2;
		if(unlockedUps >= 5 && (grade == 0 || grade == 1 || grade == 2))
			Preferences.lasers = 3;
		
		//based on all upgrade and equipment preferences determine if worth it fulfilled
		//first grade when all are at least grade 1
		grade = Preferences.worthit;
		// Each worthit level needs all seven grades at or above it; since warranty and lasers are
		// updated above in the same call, a purchase that finishes the set raises worthit before
		// the save.
		if(Preferences.dalliance >= 1 && Preferences.accretion >= 1 && Preferences.scrapper >= 1
				&& Preferences.bombing >= 1 && Preferences.ductape >= 1 && Preferences.warranty >= 1
				&& Preferences.lasers >= 1 && grade == 0)
			Preferences.worthit = 1;
		//also second grade levels
		if(Preferences.dalliance >= 2 && Preferences.accretion >= 2 && Preferences.scrapper >= 2
				&& Preferences.bombing >= 2 && Preferences.ductape >= 2 && Preferences.warranty >= 2
				&& Preferences.lasers >= 2 && (grade == 0 || grade == 1))
			Preferences.worthit = 2;
		//also third grade levels
		if(Preferences.dalliance >= 3 && Preferences.accretion >= 3 && Preferences.scrapper >= 3
				&& Preferences.bombing >= 3 && Preferences.ductape >= 3 && Preferences.warranty >= 3
				&& Preferences.lasers >= 3 && (grade == 0 || grade == 1 || grade == 2))
			Preferences.worthit = 3;
		
		//save all changes made to preferences
		Preferences.save();
	}
}
