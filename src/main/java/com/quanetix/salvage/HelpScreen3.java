/*
 * Shows the third help page, which describes destroying machines, repairing armor with salvage and
 * the kart's powerups, with a still picture of enemies, scrap and powerup items. Each frame,
 * update counts time since the screen opened and, after 0.3 seconds, lets B return to the main
 * menu, L1 go back to HelpScreen2 and R1 go to HelpScreen1, playing a sound each time. present
 * draws the opaque background and heading from the menu texture, then turns on alpha blending. It
 * draws the captions and every picture sprite from the game texture in a second batch.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.gl.Animation;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen3 extends GLScreen {
	
	float xOffset 						= 0.0f;
	Camera2D guiCam 					= new Camera2D(glGraphics, 960, 640);
	private float btnSwitchTimer 		= 0.0f;
	boolean pressable 					= false;
	/**
	 * Sized for 400 sprites per batch, above the 250 used on HelpScreen2; the second batch here
	 * holds 22 sprites plus all of the caption text.
	 */
	SpriteBatcher batcher 				= new SpriteBatcher(glGraphics, 400);
	
	/**
	 * Five captions set in the constructor; present reads indices 0 to 4.
	 */
	String lines[]						= new String[5];


	public HelpScreen3(Game game) {
		super(game);
		lines[0] = "Destroy the machines";
		lines[1] = "Every 50 pieces of salvage";
		lines[2] = "can be used to repair armor";
		
		lines[3] = "Powerup the kart with:";
		lines[4] = "Bombs, Tri-Turrets, Hyper-Mods";
		
	}
	@Override
	public void update(float deltaTime) {
		btnSwitchTimer += deltaTime;
        
        // short delay so a held key from the previous screen doesn't trigger here
        if ( !pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT ) pressable = true;
        
        if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new MainMenuScreen(game));
		}
        
        if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new HelpScreen2(game));
		}
		
		// R1 wraps from this page to HelpScreen1 instead of going further forward.
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new HelpScreen1(game));
		}
	}
	

	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);
		
		// background and heading
		batcher.beginBatch(Assets.menutex);
		batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
		batcher.drawSprite(496, 576, 416, 64, Assets.helpRegion);
		batcher.endBatch();
		
		// game display
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.gametex);
		
		// Caption x values are fixed per caption, not computed from length, so editing a caption's
		// text shifts how it sits. lines[1] and lines[2], and likewise lines[3] and lines[4], are
		// each stacked one glyph height apart.
		Assets.font.drawText(batcher, lines[0], 240, 530 );
		
		Assets.font.drawText(batcher, lines[1], 190, 350 );
		Assets.font.drawText(batcher, lines[2], 145, 350-Assets.font.glyphHeight );
		
		Assets.font.drawText(batcher, lines[3], 220, 190 );
		Assets.font.drawText(batcher, lines[4], 90, 190-Assets.font.glyphHeight );
		
		// Each animation is sampled at a constant time, so every present call draws the same frame
		// and the picture stays still.
		batcher.drawSprite(430, 410, 60, 60, 45, Assets.slicerAnim.getKeyFrame(0.15f, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(400, 460, 45, 30, 310, Assets.chargerAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		
		batcher.drawSprite(550, 440, 85, 100, 170, Assets.blasterAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		// The wave is drawn after the blaster at the same center, so it overlays it.
		batcher.drawSprite(550, 440, 150, 150, Assets.waveRegion);
		
		batcher.drawSprite(580, 420, 28, 43, 211, Assets.razerAnim.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		
		// The four scrap pieces share one size and differ only in position and rotation.
		batcher.drawSprite(440, 230, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, 45, Assets.scrapRegion);
		batcher.drawSprite(380, 218, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, 140, Assets.scrapRegion);
		batcher.drawSprite(480, 280, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, 217, Assets.scrapRegion);
		batcher.drawSprite(510, 255, Scrap.SCRAP_WIDTH, Scrap.SCRAP_HEIGHT, 300, Assets.scrapRegion);
		
		// Powerups form three clusters under the lower captions: bomb items near x 100 to 160,
		// tri-turrets near x 360 to 400 and hyper items near x 680 to 730.
		batcher.drawSprite(120, 100, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT, 80, Assets.bombUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(100, 85, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT, 120, Assets.bombUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(150, 65, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT, 295, Assets.bombUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(160, 110, Upgrade.BOMBUP_WIDTH, Upgrade.BOMBUP_HEIGHT, 255, Assets.bombUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		
		batcher.drawSprite(380, 90, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT, 70, Assets.triTurretRegion);
		batcher.drawSprite(400, 65, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT, 200, Assets.triTurretRegion);
		batcher.drawSprite(360, 110, Upgrade.UPGRADE_WIDTH, Upgrade.UPGRADE_HEIGHT, 305, Assets.triTurretRegion);
		
		batcher.drawSprite(680, 110, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, 310, Assets.hyperUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(710, 80, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, 22, Assets.hyperUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(700, 65, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, 198, Assets.hyperUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		batcher.drawSprite(730, 95, Upgrade.HYPER_WIDTH, Upgrade.HYPER_HEIGHT, 253, Assets.hyperUpFade.getKeyFrame(0, Animation.ANIMATION_NONLOOPING));
		
		// The R1 and L1 labels and both arrows sit at the same positions as on HelpScreen2.
		Assets.font.drawText(batcher, "R1", 870, 90, 40, 40);
		Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
		
		batcher.drawSprite(896, 42, 64, 64, 180, Assets.arrowRegion);
		batcher.drawSprite(60, 42, 64, 64, Assets.arrowRegion);
		batcher.endBatch();
	    // Turning blending off here means the next frame's background batch is again drawn opaque.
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
