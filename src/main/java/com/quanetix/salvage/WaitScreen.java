/*
 * Static screen shown while the game checks a server: update does nothing, and each frame present
 * clears the buffer, sets up a 960 by 640 camera, draws a full-screen background from the menu
 * texture, then draws two lines of text from the game texture with alpha blending on. The pause,
 * resume and dispose hooks are empty and do no work.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

//-----------------------------------------------------------------
//Description: Screen to notify user that we are waiting for the
//				server.
//
//-----------------------------------------------------------------
public class WaitScreen extends GLScreen {

	float xOffset = 0;
	Camera2D guiCam;
	SpriteBatcher batcher;
	
	//-----------------------------------------------------------------
	// Description: Constructor for the waiting screen
	//
	//-----------------------------------------------------------------
	public WaitScreen(Game game) {
		super(game);	
		guiCam = new Camera2D(glGraphics, 960, 640);
		batcher = new SpriteBatcher(glGraphics, 400);			

	}

	//-----------------------------------------------------------------
	// Description: WaitScreen update
	//
	//-----------------------------------------------------------------
	@Override
	public void update(float deltaTime) {
		
	}
	//-----------------------------------------------------------------
	// Description: WaitScreen Render
	//
	//-----------------------------------------------------------------
	@Override
	public void present(float deltaTime) {
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		guiCam.setViewportAndMatrices();
		gl.glEnable(GL10.GL_TEXTURE_2D);

		batcher.beginBatch(Assets.menutex);
		// A centre of 480,320 with a size of 960 by 640 makes the background cover the whole
		// camera view.
		batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
		batcher.endBatch();

		// Blending is on only for the text, so its transparent glyph edges mix with the
		// background; it is turned off again at the end so later drawing starts opaque.
		gl.glEnable(GL10.GL_BLEND);		
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		batcher.beginBatch(Assets.gametex);
		Assets.font.drawText(batcher, "Checking Server", 263, 430, 33, 33);
		Assets.font.drawText(batcher, "Please Wait...", 279, 390, 33, 33);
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
