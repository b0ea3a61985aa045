/*
 * Shows the player's saved statistics: eight achievement medals in a row, the five stored high
 * scores, and the salvage, total salvage and games-played counts, all read from Preferences once
 * in the constructor. The constructor caches those values as strings and grade integers. Update
 * moves a highlight over eight Buttons and turns the active one into the index selector. Present
 * uses selector to pick the heading, the next-tier description and where the medal border goes.
 * Three key codes leave for the main menu, in-app store or store screen, each with a sound.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.DPadCommand;
import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.GameObject;
import com.quanetix.salvage.framework.Joystick;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.gl.TextureRegion;
import com.quanetix.salvage.framework.impl.GLScreen;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class HighscoreScreen extends GLScreen{
	
	/**
	 * One GameObject per achievement, used only for drawing positions; index i matches
	 * medalGrade[i], achHead[i] and the Button at the same x.
	 */
	final List<GameObject> medals;
	/**
	 * Grade per achievement copied from Preferences: present draws 1 as bronze, 2 as silver, 3 as
	 * gold and any other value as locked.
	 */
	int medalGrade[];
	/**
	 * Index 0-7 of the highlighted achievement, recomputed from activeBtn on every update; it is
	 * -1 only before the first update, and present skips the description block then.
	 */
	int selector;
	
	/**
	 * Seconds since the selection last moved; the joystick may move it again only once this
	 * reaches 0.3.
	 */
	private float btnSwitchTimer;
	boolean pressable;
	Joystick selectJoy;
	Button dallianceBtn;
	Button scrapperBtn;
	Button accretionBtn;
	Button bombingBtn;
	Button ductapeBtn;
	Button warrantyBtn;
	Button lasersBtn;
	Button worthitBtn;
	Button activeBtn;
	public static String achHead[] = {"Desert Dalliance", "Hell of a Scrapper", "Accretion and Depletion",
							"We Begin Bombing in 5 Minutes", "Duct Tape and Bungee Cords",
							"No 100,000 mile warranty?", "Just add laser targeting", "Totally Worth It"};
	/**
	 * Three descriptions per achievement in bronze, silver, gold order, so the entry for
	 * achievement s at tier t is at s*3 + t.
	 */
	String achDesc[];
	
	/**
	 * Left x of the high-score column, set from the widest entry at the end of the constructor.
	 */
	float xOffset;
	Camera2D guiCam;
	SpriteBatcher batcher;
	String[] lines;
	String[] highScores;
	String salvage;
	String lifeTimeSalvage;
	String gamesPlayed;

	public HighscoreScreen(Game game) {
		super(game);
		xOffset = 0;
		Preferences.load(glGame);
		
		//medals
		medals = new ArrayList<GameObject>();
		medalGrade = new int[8];
		selector = -1;
		float medalx = 100;
		float medaly = 530;
		
		// Eight medals 107.5 apart starting at x 100, the same x values the Buttons below use, so
		// the selection border sits centred on each medal.
		for(int i = 0; i < 8; i++){
			medals.add(new GameObject(medalx, medaly, 70, 70));
			medalx += 107.5f;
		}
		
		btnSwitchTimer = 0;
		pressable = false;
		selectJoy = new Joystick();
		dallianceBtn = new Button(100, medaly, 90, 90);
		scrapperBtn = new Button(207.5f, medaly, 90, 90);
		accretionBtn = new Button(315, medaly, 90, 90);
		bombingBtn = new Button(422.5f, medaly, 90, 90);
		ductapeBtn = new Button(530, medaly, 90, 90);
		warrantyBtn = new Button(637.5f, medaly, 90, 90);
		lasersBtn = new Button(745, medaly, 90, 90);
		worthitBtn = new Button(852.5f, medaly, 90, 90);
		
		// Third and fourth arguments link each button to the next and previous one in the row; the
		// two end buttons point at each other, so moving past either end wraps around.
		dallianceBtn.setupRelations(null, null, scrapperBtn, worthitBtn);
		scrapperBtn.setupRelations(null, null, accretionBtn, dallianceBtn);
		accretionBtn.setupRelations(null, null, bombingBtn, scrapperBtn);
		bombingBtn.setupRelations(null, null, ductapeBtn, accretionBtn);
		ductapeBtn.setupRelations(null, null, warrantyBtn, bombingBtn);
		warrantyBtn.setupRelations(null, null, lasersBtn, ductapeBtn);
		lasersBtn.setupRelations(null, null, worthitBtn, warrantyBtn);
		worthitBtn.setupRelations(null, null, dallianceBtn, lasersBtn);
		activeBtn = dallianceBtn;
		
		medalGrade[0] = Preferences.dalliance;
		medalGrade[1] = Preferences.scrapper;
		medalGrade[2] = Preferences.accretion;
		medalGrade[3] = Preferences.bombing;
		medalGrade[4] = Preferences.ductape;
		medalGrade[5] = Preferences.warranty;
		medalGrade[6] = Preferences.lasers;
		medalGrade[7] = Preferences.worthit;
		guiCam = new Camera2D(glGraphics, 960, 640);
		batcher = new SpriteBatcher(glGraphics, 1000);
		
		lines = new String[15];	
		lines[0] = "High Scores ";
		lines[1] = "General Stats ";
		lines[2] = "Salvage: ";
		lines[3] = "Total Salvage: ";
		lines[4] = "Games Played: ";
		lines[5] = "Vehicles: ";
		lines[6] = "Upgrades: ";
		lines[7] = "Achievements";
		
		achDesc = new String[24];
		achDesc[0] = "Play 50 games";
		achDesc[1] = "Play 100 games";
		achDesc[2] = "Play 500 games";
		achDesc[3] = "  Collect at least 500 salvage in a single game";
		achDesc[4] = "  Collect at least 1,000 salvage in a single game";
		achDesc[5] = "  Collect at least 10,000 salvage in a single game";
		achDesc[6] = "Accrue lifetime total of 10,000 salvage";
		achDesc[7] = "Accrue lifetime total of 100,000 salvage";
		achDesc[8] = "Accrue lifetime total of 1,000,000 salvage";
		achDesc[9] = "Carry at least 10 bombs at once";
		achDesc[10] = "Carry at least 15 bombs at once";
		achDesc[11] = "Carry at least 20 bombs at once";
		achDesc[12] = "Carry at least 10 armor at once";
		achDesc[13] = "Carry at least 15 armor at once";
		achDesc[14] = "Carry at least 20 armor at once";
		achDesc[15] = "Buy a new vehicle";
		achDesc[16] = "Own at least 3 vehicles";
		achDesc[17] = "Own every vehicle";
		achDesc[18] = "Buy a new upgrade";
		achDesc[19] = "Own at least 4 upgrades";
		achDesc[20] = "Own every upgrade";
		achDesc[21] = " Win at least a bronze on all achievements";
		achDesc[22] = " Win at least a silver on all achievements";
		achDesc[23] = " Win a gold on all achievements";
		
		highScores = new String[5];
		// Each entry is prefixed by its rank, and xOffset keeps the widest entry's width in
		// pixels.
		for (int i = 0; i < 5; i++) {
			highScores[i] = (i + 1) + ". " + Preferences.highscores[i];
			xOffset = Math.max(highScores[i].length() * Assets.font.glyphWidth, xOffset);
		}
		
		salvage = "" + Preferences.salvage;
		lifeTimeSalvage = "" + Preferences.lifetimeSalvage;
		gamesPlayed = "" + Preferences.gamesPlayed;
		// Centres the column on x 720: for a widest entry of 200 pixels, xOffset becomes 720 - 100
		// = 620.
		xOffset = (720 - xOffset / 2);
	}

	@Override
	public void update(float deltaTime) {
		selectJoy.updateJoy(game.getInput().getLeftJoystick());
		DPadCommand.updatePad(game.getInput());
		
		btnSwitchTimer += deltaTime;
		// Joystick moves are rate-limited by the 0.3 s timer, while a d-pad press moves at once;
		// both reset the timer, and a direction with no linked button leaves the selection
		// unchanged.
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
		
		// Maps the active Button back to its medal index so present can read the parallel arrays
		// by position.
		selector = -1;
		if (activeBtn == dallianceBtn) selector = 0;
		else if (activeBtn == scrapperBtn) selector = 1;
		else if (activeBtn == accretionBtn) selector = 2;
		else if (activeBtn == bombingBtn) selector = 3;
		else if (activeBtn == ductapeBtn) selector = 4;
		else if (activeBtn == warrantyBtn) selector = 5;
		else if (activeBtn == lasersBtn) selector = 6;
		else if (activeBtn == worthitBtn) selector = 7;
		else selector = 0;
		
		// These key checks do not consult pressable; each one replaces this screen with a newly
		// built one.
		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new MainMenuScreen(game));
		}
		
		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)){
			Assets.playSound(Assets.bangSound);
			game.setScreen(new InAppStoreScreen(game));
		}
		
		if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)){
			Assets.playSound(Assets.bangSound);
			game.setScreen(new StoreScreen(game));
		}
	}

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// The background is drawn before blending is enabled; the later sprites and text are
		// alpha-blended over it.
		batcher.beginBatch(Assets.menutex);
		batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
		batcher.endBatch();
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		batcher.beginBatch(Assets.extratex);
		// The 90x90 border is drawn before the 70x70 medals in the same batch, so it shows as a
		// frame behind the selected medal.
		batcher.drawSprite(activeBtn.position.x, activeBtn.position.y, activeBtn.bounds.width, activeBtn.bounds.height, Assets.medalBorder);
		
		int len = medals.size();
		TextureRegion temp;
		for(int i = 0; i < len; i++){
			GameObject medal = medals.get(i);
			if (medalGrade[i] == 1){
				temp = Assets.bronzeMedal;
			} else if (medalGrade[i] == 2){
				temp = Assets.silverMedal;
			} else if (medalGrade[i] == 3){
				temp = Assets.goldMedal;
			} else {
				temp = Assets.lockedMedal;
			}
			batcher.drawSprite(medal.position.x, medal.position.y, medal.bounds.width, medal.bounds.height, temp);
		}
		batcher.endBatch();
		
		batcher.beginBatch(Assets.gametex);
		if(selector >= 0){
			// Centres the heading on x 510 at 26 pixels per glyph: a 16-character heading starts
			// at 510 - 208 = 302.
			Assets.font.drawText(batcher, achHead[selector], (510 - (achHead[selector].length() * 26) / 2), 450, 26, 26);
			String achTemp;
			String placement;
			if (medalGrade[selector] != 3){
				// Below gold, this shows the next tier's goal: grade 1 on achievement 2 gives
				// index 7 and placement Silver.
				achTemp = achDesc[selector*3 + medalGrade[selector]];
				switch(medalGrade[selector]){
				case 0:
					placement = "Bronze";
					break;
				case 1:
					placement = "Silver";
					break;
				case 2:
					placement = "Gold";
					break;
				default:
					placement = "Bronze";
					break;
				}
				Assets.font.drawText(batcher, "To earn: " + placement, 355, 385, 21, 21);
			} else {
				// At gold, the gold-tier description stays on screen with a maxed notice.
				achTemp = achDesc[selector*3 + 2];
				Assets.font.drawText(batcher, "Maxed: Gold Medal Achieved", 245, 385, 21, 21);

			}
			// Centred on x 520 from its character count at 22 pixels per glyph.
			Assets.font.drawText(batcher, achTemp, (520 - (achTemp.length() * 22) / 2), 412, 21, 21);
		}
		
		float y = 85;
		// Draws from the last entry upward: entry 4 at y 85 and each earlier one a glyph height
		// higher, so rank 1 gets the largest y. Afterwards y is 85 plus five glyph heights, and
		// the two headings go 30 above that.
		for(int i = 4; i >= 0; i--){
			Assets.font.drawText(batcher, highScores[i], xOffset + 25, y, 26, 26);
			y += Assets.font.glyphHeight;
		}
		
		Assets.font.drawText(batcher, lines[7], (510 - (Assets.font.glyphWidth * 11) / 2), 600);
		Assets.font.drawText(batcher, lines[0], xOffset - 64, 30 + y);
		Assets.font.drawText(batcher, lines[1], 95, 30 + y);
		
		// Stats rows step back down from the heading position, one glyph height apart, with their
		// values at xOffset - 230.
		y -= (Assets.font.glyphHeight + 15);
		Assets.font.drawText(batcher, lines[2], 50, y, 26, 26);
		Assets.font.drawText(batcher, salvage, xOffset - 480 + 250, y, 26, 26);
		
		y -= (Assets.font.glyphHeight);
		Assets.font.drawText(batcher, lines[3], 50, y, 26, 26);
		Assets.font.drawText(batcher, lifeTimeSalvage, xOffset - 480 + 250, y, 26, 26);
		
		y -= (Assets.font.glyphHeight);
		Assets.font.drawText(batcher, lines[4], 50, y, 26, 26);
		Assets.font.drawText(batcher, gamesPlayed, xOffset - 480 + 250, y, 26, 26);
		
		Assets.font.drawText(batcher, "R1", 940 - 70, 90, 40, 40);
		Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
		// The right arrow is the same region rotated 180 degrees.
		batcher.drawSprite(960 - 64, 42, 64, 64, 180, Assets.arrowRegion);
		batcher.drawSprite(60, 42, 64, 64, Assets.arrowRegion);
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

}
