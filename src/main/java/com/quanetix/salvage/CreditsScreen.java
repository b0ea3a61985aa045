/*
 * Shows a fixed page of credit text over the menu background and returns to the main menu when the
 * gamepad B button is pressed. The constructor fills eleven lines, and present draws each one at
 * hand-placed coordinates in a 960 by 640 camera.
 */
package com.quanetix.salvage;

import android.view.KeyEvent;

import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.gl.Camera2D;
import com.quanetix.salvage.framework.gl.SpriteBatcher;
import com.quanetix.salvage.framework.impl.GLScreen;

import javax.microedition.khronos.opengles.GL10;

public class CreditsScreen extends GLScreen {
    Camera2D guiCam;
    SpriteBatcher batcher;
    float xOffset = 0;
    String[] lines;

    public CreditsScreen(Game game) {
        super(game);
        
        guiCam = new Camera2D(glGraphics, 960, 640);
        batcher = new SpriteBatcher(glGraphics, 400);
        
        // present reads these eleven entries by index, so adding a line needs both a new entry and
        // its own drawText call with coordinates.
        lines = new String[11];
        lines[0] = "Created By:";
        lines[1] = "Alex Carter";
        lines[2] = "Music";
        lines[3] = "Bathroom Blues by Artist_One";
        lines[4] = "http://music.example/files/Artist_One/11671";
        lines[5] = "Licensed under a Creative Commons license:";
        lines[6] = "http://creativecommons.org/licenses/by/3.0/";
        lines[7] = "Hidden Blues by ArtistTwo (feat. artistthree)";
        lines[8] = "http://music.example/files/ArtistTwo/27007";
        lines[9] = "Licensed under a Creative Commons license:";
        lines[10] = "http://creativecommons.org/licenses/by/3.0/";
    }

    @Override
    public void update(float deltaTime) {
        // Plays the bang sound, then replaces this screen with a new main menu instance.
        if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
            Assets.playSound(Assets.bangSound);
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void present(float deltaTime) {
        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        guiCam.setViewportAndMatrices();

        // Background and text use separate batches because each beginBatch is given a different
        // texture, and the background is drawn first so the text lands on top.
        gl.glEnable(GL10.GL_TEXTURE_2D);
        batcher.beginBatch(Assets.menutex);
        batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
        batcher.endBatch();

        // Alpha blending lets the background show through around the glyph edges; blending is
        // switched off again at the end of present.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        
        batcher.beginBatch(Assets.gametex);
        Assets.font.drawText(batcher, lines[0], 350, 580);
        // The extra arguments set the glyph size to 20 by 20, while entries 0 and 2 use the font's
        // default size.
        Assets.font.drawText(batcher, lines[1], 400, 525, 20, 20);
        Assets.font.drawText(batcher, lines[2], 420, 440);
        Assets.font.drawText(batcher, lines[3], 160, 370, 20, 20);
        Assets.font.drawText(batcher, lines[4], 45, 330, 20, 20);
        Assets.font.drawText(batcher, lines[5], 95, 290, 20, 20);
        Assets.font.drawText(batcher, lines[6], 85, 250, 20, 20);
        Assets.font.drawText(batcher, lines[7], 145, 180, 20, 20);
        Assets.font.drawText(batcher, lines[8], 150, 140, 20, 20);
        Assets.font.drawText(batcher, lines[9], 100, 100, 20, 20);
        Assets.font.drawText(batcher, lines[10], 90, 60, 20, 20);
        batcher.endBatch();

        gl.glDisable(GL10.GL_BLEND);
    }

    /**
     * This screen has nothing to pause, resume or dispose.
     */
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
