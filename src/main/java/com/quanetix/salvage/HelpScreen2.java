/*
 * Shows the second help page, which explains steering, turret fire and bomb dropping with captions
 * and a still picture of two sticks, the kart, its turret and a line of bullets. The framework
 * calls update and present each frame. update counts time since the screen opened and, after 0.3
 * seconds, lets B return to the main menu, L1 open HelpScreen1 and R1 open HelpScreen3, each with
 * a sound. present draws in two batches: the opaque background from the menu texture, then
 * everything else from the game texture with alpha blending.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class HelpScreen2 extends GLScreen {
	
	float xOffset 						= 0.0f;
	/**
	 * Every position in present is given in this 960 by 640 space, the same size as the background
	 * sprite.
	 */
	Camera2D guiCam 					= new Camera2D(glGraphics, 960, 640);
	private float btnSwitchTimer 		= 0.0f;
	boolean pressable 					= false;
	SpriteBatcher batcher 				= new SpriteBatcher(glGraphics, 250);
	
	/**
	 * Eight captions filled in the constructor; present reads indices 0 to 7, so resizing this
	 * array needs matching changes there.
	 */
	String lines[]						= new String[8];
	

	public HelpScreen2(Game game) {
		super(game);
		lines[0] = "Pilot kart";
		lines[1] = "with left";
		lines[2] = "stick: ";
		
		lines[3] = "Fire turret";
		lines[4] = "with right";
		lines[5] = "stick: ";
		
		lines[6] = "Press R1 or L1";
		lines[7] = "to drop bomb";
		
	}

	@Override
	public void update(float deltaTime) {
		btnSwitchTimer += deltaTime;
        
        // short delay so a held key from the previous screen doesn't trigger here
        if ( !pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT ) pressable = true;
        
        // pressable gates all three key checks, so the 0.3 second wait applies to each of them.
        if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new MainMenuScreen(game));
		}
        
        if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_L1)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new HelpScreen1(game));
		}
		
		if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_R1)) {
			Assets.playSound(Assets.bangSound);
			game.setScreen(new HelpScreen3(game));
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
		// Blending is on only for the second batch, so the background stays opaque while glyphs
		// and sprites keep their transparent edges; present turns it off again at its end.
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.gametex);
		
		// text fields
		Assets.font.drawText(batcher, lines[0], 55, 250+Assets.font.glyphHeight );
		// The three left captions sit one glyph height apart around y 250, with lines[0] on top.
		Assets.font.drawText(batcher, lines[1], 55, 250 );
		Assets.font.drawText(batcher, lines[2], 55, 250-Assets.font.glyphHeight );
		
		// The right column ends at x 936: the start x subtracts the caption's width in glyphs. For
		// example, "with right" has 10 characters, so it starts 10 glyph widths left of 936.
		Assets.font.drawText(batcher, lines[3], 936-lines[3].length()*Assets.font.glyphWidth, 250+Assets.font.glyphHeight );
		Assets.font.drawText(batcher, lines[4], 936-lines[4].length()*Assets.font.glyphWidth, 250 );
		Assets.font.drawText(batcher, lines[5], 936-lines[5].length()*Assets.font.glyphWidth, 250-Assets.font.glyphHeight );
		
		Assets.font.drawText(batcher, lines[6], 300, 80 );
		Assets.font.drawText(batcher, lines[7], 330, 80-Assets.font.glyphHeight);
		// control type and kart
		batcher.drawSprite(128, 128, 128, 128, Assets.joyBgRegion);
		// Each knob is offset 30 units in y from its base and 30 in x toward the inside: +30 on
		// the left, -30 on the right.
		batcher.drawSprite(158, 158, 64, 64, Assets.joyRegion);
		
		batcher.drawSprite(832, 128, 128, 128, Assets.joyBgRegion);
		batcher.drawSprite(802, 158, 64, 64, Assets.joyRegion);
		
		
		batcher.drawSprite(480, 350, Kicker.KICKER_WIDTH, Kicker.KICKER_HEIGHT, 40, Assets.kickerRegion);
		
		// The turret is drawn at the kart's position after it, so it lies on top, turned 135
		// degrees like the bullets.
		batcher.drawSprite(480, 350, Turret.TURRET_WIDTH, Turret.TURRET_HEIGHT, 135, Assets.turretRegion);
		// The six bullets step -20 in x and +20 in y from the turret, which forms a diagonal at
		// 135 degrees in standard orientation.
		batcher.drawSprite(460, 370, 25, 25, 135, Assets.bulletRegion);
		batcher.drawSprite(440, 390, 25, 25, 135, Assets.bulletRegion);
		batcher.drawSprite(420, 410, 25, 25, 135, Assets.bulletRegion);
		batcher.drawSprite(400, 430, 25, 25, 135, Assets.bulletRegion);
		batcher.drawSprite(380, 450, 25, 25, 135, Assets.bulletRegion);
		batcher.drawSprite(360, 470, 25, 25, 135, Assets.bulletRegion);
		
		Assets.font.drawText(batcher, "R1", 870, 90, 40, 40);
		Assets.font.drawText(batcher, "L1", 55, 90, 40, 40);
		
		// The right arrow is the same region as the left one, turned 180 degrees and placed under
		// the R1 label.
		batcher.drawSprite(896, 42, 64, 64, 180, Assets.arrowRegion);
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
