/*
 * Lets the player pick one of four salvage packs on a 2x2 grid and request its purchase through
 * the GLGame. Prices and amounts are parallel arrays indexed 0-3 in the same order as the buttons,
 * and that index is what purchaseSalvage receives. Update moves the selection and, once the screen
 * has been open 0.3 s, handles key codes to switch screens or buy. Present draws the grid and the
 * player's salvage, read from Preferences every frame, plus a wait message while the game's
 * waitDisplayed flag is set.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.DPadCommand;
import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class InAppStoreScreen extends GLScreen {
    Camera2D guiCam;
    SpriteBatcher batcher;
    /**
     * Seconds since the last selection move; the first time it reaches 0.3 it also unlocks
     * pressable.
     */
    private float btnSwitchTimer;
    /**
     * False until 0.3 s after the screen opens; every key action in update requires it, and
     * nothing sets it back to false.
     */
    boolean pressable;
    Joystick selectJoy;
    Button smallBtn;
    Button medBtn;
    Button largeBtn;
    Button hugeBtn;
    Button activeBtn;
    String[] dollarStrings;
    int[] salvageValue;
    
	public InAppStoreScreen(Game game) {
		super(game);
		
		guiCam = new Camera2D(glGraphics, 960, 640);
		batcher = new SpriteBatcher(glGraphics, 1000);
		
		btnSwitchTimer = 0;
		pressable = false;
		selectJoy = new Joystick();
		smallBtn = new Button(225, 420, 270, 120);
		medBtn = new Button(705, 420, 270, 120);
		largeBtn = new Button(225, 220, 270, 120);
		hugeBtn = new Button(705, 220, 270, 120);
		
		// Links with nulls at the outer edges, so unlike a wrapping row the selection stops at the
		// grid border; smallBtn links to largeBtn in its column and medBtn in its row.
		smallBtn.setupRelations(null, largeBtn, medBtn, null);
		medBtn.setupRelations(null, hugeBtn, null, smallBtn);
		largeBtn.setupRelations(smallBtn, null, hugeBtn, null);
		hugeBtn.setupRelations(medBtn, null, null, largeBtn);
		activeBtn = smallBtn;
		
		dollarStrings = new String[4];
		dollarStrings[0] = "$0.99";
		dollarStrings[1] = "$4.99";
		dollarStrings[2] = "$9.99";
		dollarStrings[3] = "$19.99";
		
		// Salvage amount shown for each pack, using the same index as dollarStrings.
		salvageValue = new int[4];
		salvageValue[0] = 10000;
		salvageValue[1] = 60000;
		salvageValue[2] = 130000;
		salvageValue[3] = 300000;
		// Present reads Preferences.salvage directly on each frame rather than a cached copy, so a
		// changed balance shows without rebuilding the screen.
		Preferences.load(glGame);
	}
	
	@Override
	public void update(float deltaTime){
		selectJoy.updateJoy(game.getInput().getLeftJoystick());
		DPadCommand.updatePad(game.getInput());
		
		btnSwitchTimer += deltaTime;
		// Same rate limit as a joystick move: a joystick move needs 0.3 s since the last move, a
		// d-pad press does not, and both reset the timer.
		if (selectJoy.isMoving() && btnSwitchTimer >= Button.BTN_SWITCH_TIME && activeBtn.selectAdjacent(selectJoy.angle) != null){
			activeBtn = activeBtn.selectAdjacent(selectJoy.angle);
			btnSwitchTimer = 0;
		} else if (DPadCommand.padPressed && activeBtn.dPadSelect(DPadCommand.direction) != null){
			activeBtn = activeBtn.dPadSelect(DPadCommand.direction);
			btnSwitchTimer = 0;
		}
		
		if (!pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT){
			pressable = true;
		}
		
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new MainMenuScreen(game));
		}	
	
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)){
			Assets.playSound(Assets.bangSound);
			game.setScreen(new StoreScreen(game));
		}
		
		// Unlike the other two screen switches, this one plays no sound.
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)){
			game.setScreen(new HighscoreScreen(game));
		}
		
		// The buy key passes the index of the highlighted pack, 0 for smallBtn up to 3 for
		// hugeBtn; this screen does not handle the outcome.
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)){
			Assets.playSound(Assets.bangSound);
			if (activeBtn == smallBtn)
				glGame.purchaseSalvage(0);
			else if (activeBtn == medBtn)
				glGame.purchaseSalvage(1);
			else if (activeBtn == largeBtn)
				glGame.purchaseSalvage(2);
			else if (activeBtn == hugeBtn)
				glGame.purchaseSalvage(3);
		}
	}
	
	@Override
	public void present(float deltaTime){
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		batcher.beginBatch(Assets.menutex);
		batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
		batcher.drawSprite(496, 576, 416, 64, Assets.shopTitleRegion);
		batcher.endBatch();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.extratex);
		// The wide border gets its own batch on extratex before the text batch on gametex.
		batcher.drawSprite(activeBtn.position.x, activeBtn.position.y, activeBtn.bounds.width, activeBtn.bounds.height, Assets.wideBorder);
		batcher.endBatch();
		batcher.beginBatch(Assets.gametex);
		Assets.font.drawText(batcher, "Buy More Salvage = Buy More Upgrades!", 58, 525, 25, 25);
		
		Assets.font.drawText(batcher, dollarStrings[0], 144, 440, 32, 32);
		Assets.font.drawText(batcher, dollarStrings[1], 624, 440, 32, 32);
		Assets.font.drawText(batcher, dollarStrings[2], 144, 240, 32, 32);
		Assets.font.drawText(batcher, dollarStrings[3], 624, 240, 32, 32);
		
		Assets.font.drawText(batcher, "" + salvageValue[0], 140, 400, 40, 40);
		Assets.font.drawText(batcher, "" + salvageValue[1], 620, 400, 40, 40);
		Assets.font.drawText(batcher, "" + salvageValue[2], 140, 200, 40, 40);
		Assets.font.drawText(batcher, "" + salvageValue[3], 620, 200, 40, 40);
		
		Assets.font.drawText(batcher, "Salvage", 423, 85, 25, 25);
		// Centred on x 515 at 30 pixels per glyph: 10000 salvage has 5 characters, so it starts at
		// 515 - 75 = 440.
		Assets.font.drawText(batcher, "" + Preferences.salvage, (515 - ((("" + Preferences.salvage).length() * 30) / 2)), 55, 30, 30);
	
		if (glGame.waitDisplayed){
			Assets.font.drawText(batcher, "Checking Server", 285, 350, 30, 30);
			Assets.font.drawText(batcher, "Please Wait...", 300, 310, 30, 30);
		}

		Assets.font.drawText(batcher, "R1", 940 - 70, 90, 40, 40);
		Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
		batcher.drawSprite(960 - 64, 42, 64, 64, 180, Assets.arrowRegion);
		batcher.drawSprite(60, 42, 64, 64, Assets.arrowRegion);
		
		batcher.endBatch();
		gl.glDisable(GL10.GL_BLEND);
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

}
