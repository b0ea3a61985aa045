/*
 * Runs the options menu, where the player turns music and sound effects on or off. Each update
 * reads the left joystick and the d-pad to move the highlight between the music and sound-effect
 * buttons. Button A flips the highlighted setting in Preferences, saves it at once and, for music,
 * starts or pauses playback. Button B goes back to the main menu. present draws the background, a
 * border over the active button and the On/Off text, read from the same Preferences flags that
 * update changes.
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

public class OptionScreen extends GLScreen {

    float xOffset = 0;
    Camera2D guiCam = new Camera2D(glGraphics, 960, 640);
    /**
     * Seconds since the selection last changed. It throttles joystick navigation and delays when A
     * first takes effect.
     */
    private float btnSwitchTimer = 0;
    /**
     * Starts false so that button A does nothing until 0.3 s have passed. Once set, it stays true
     * for the life of this screen.
     */
    boolean pressable = false;
    Joystick selectJoy = new Joystick();
    Button musicBtn, fxBtn;
    Button activeBtn;
    SpriteBatcher batcher;
    String lines[];

    public OptionScreen(Game game) {
        super(game);
        musicBtn = new Button(520, 395, 96, 45);
        fxBtn = new Button(520, 295, 96, 45);
        // The first two relation slots of each button point at the other button and the last two
        // are null. Navigation from either button can therefore reach only the other one.
        musicBtn.setupRelations(fxBtn, fxBtn, null, null);
        fxBtn.setupRelations(musicBtn, musicBtn, null, null);
        activeBtn = musicBtn;

        batcher = new SpriteBatcher(glGraphics, 400);

        // Slots 0 and 3 are row labels. Slots 1/2 and 4/5 are the On/Off pairs, and present
        // chooses between them from the music and sound flags.
        lines = new String[6];
        lines[0] = "Music: ";
        lines[1] = "On";
        lines[2] = "Off";
        lines[3] = "Sound FX: ";
        lines[4] = "On";
        lines[5] = "Off";
    }

    @Override
    public void update(float deltaTime) {

        selectJoy.updateJoy(game.getInput().getLeftJoystick());
        DPadCommand.updatePad(game.getInput());

        btnSwitchTimer += deltaTime;

        // Holding the stick switches buttons at most once per 0.3 s. selectAdjacent is called
        // twice, once to test for null and again to assign. The d-pad branch has no timer check
        // and depends only on padPressed for that frame.
        if (selectJoy.isMoving() && btnSwitchTimer >= Button.BTN_SWITCH_TIME && activeBtn.selectAdjacent(selectJoy.angle) != null) {

            activeBtn = activeBtn.selectAdjacent(selectJoy.angle);
            btnSwitchTimer = 0f;

        } else if (DPadCommand.padPressed && activeBtn.dPadSelect(DPadCommand.direction) != null) {
            
            activeBtn = activeBtn.dPadSelect(DPadCommand.direction);
            btnSwitchTimer = 0f;
        }

        if (!pressable && btnSwitchTimer >= Button.BTN_FIRST_HIT) {
            pressable = true;
        }

        // Both toggle branches return straight away, so the B check below is skipped in a frame
        // where A toggled something.
        if (pressable && game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_A)) {

            if (activeBtn == musicBtn) {

                Assets.playSound(Assets.bangSound);
                Preferences.musicEnabled = !Preferences.musicEnabled;
                Preferences.save();

                // Playback follows the new flag, so the change is heard without leaving the
                // screen.
                if (Preferences.musicEnabled) {
                    Assets.music.play();
                } else {
                    Assets.music.pause();
                }

                return;
            } else if (activeBtn == fxBtn) {

                Assets.playSound(Assets.bangSound);
                Preferences.soundEnabled = !Preferences.soundEnabled;
                Preferences.save();
                return;
            }
        }

        // Replaces this screen with a new main menu. Nothing on this screen is saved here, because
        // each toggle is saved when it happens.
        if (game.getInput().isKeyPressed(KeyEvent.KEYCODE_BUTTON_B)) {
            Assets.playSound(Assets.bangSound);
            game.setScreen(new MainMenuScreen(game));
        }
    }

    @Override
    public void present(float deltaTime) {

        GL10 gl = glGraphics.getGL();
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // The camera covers 960x640 world units, the same space that the button positions and the
        // draw calls below use.
        guiCam.setViewportAndMatrices();
        gl.glEnable(GL10.GL_TEXTURE_2D);

        // The background is drawn before blending is enabled, so it is opaque. It is centred at
        // 480,320 and sized 960x640, which fills the camera view.
        batcher.beginBatch(Assets.menutex);
        batcher.drawSprite(480, 320, 960, 640, Assets.backgroundRegion);
        batcher.endBatch();

        // Standard alpha blending lets the border and glyph edges show the background through
        // them.
        gl.glEnable(GL10.GL_BLEND);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        batcher.beginBatch(Assets.extratex);
        // The highlight takes the active button's position and bounds size, so it covers the 96x45
        // button area.
        batcher.drawSprite(activeBtn.position.x, activeBtn.position.y, activeBtn.bounds.width, activeBtn.bounds.height, Assets.wideBorder);
        batcher.endBatch();

        batcher.beginBatch(Assets.gametex);
        // Labels sit at x 200 and values at x 500. The music row is at y 400 and the sound row at
        // y 300, next to the buttons at y 395 and 295.
        Assets.font.drawText(batcher, lines[0], 200, 400);
        if (Preferences.musicEnabled) {
            Assets.font.drawText(batcher, lines[1], 500, 400);
        } else {
            Assets.font.drawText(batcher, lines[2], 500, 400);
        }
        Assets.font.drawText(batcher, lines[3], 200, 300);
        if (Preferences.soundEnabled) {
            Assets.font.drawText(batcher, lines[4], 500, 300);
        } else {
            Assets.font.drawText(batcher, lines[5], 500, 300);
        }
        batcher.endBatch();

        // Blending is turned off again so that the next frame's background pass draws opaque.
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
