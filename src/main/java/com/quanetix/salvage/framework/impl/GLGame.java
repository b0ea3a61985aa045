/*
 * The activity that runs a game drawn with OpenGL ES: it owns the GL view, the file, audio and
 * input layers and the current screen. On the first surface creation it loads Preferences and
 * Assets and shows WaitScreen while the billing service is checked, and its answer brings the
 * start screen; each frame updates and presents the current screen with the seconds since the
 * last one.
 */
package com.quanetix.salvage.framework.impl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.opengl.GLSurfaceView.Renderer;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;
import android.view.WindowManager;

import billing.BillingService;

import com.quanetix.salvage.Assets;
import com.quanetix.salvage.Preferences;
import com.quanetix.salvage.WaitScreen;
import com.quanetix.salvage.framework.Audio;
import com.quanetix.salvage.framework.FileIO;
import com.quanetix.salvage.framework.Game;
import com.quanetix.salvage.framework.Graphics;
import com.quanetix.salvage.framework.Input;
import com.quanetix.salvage.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public abstract class GLGame extends Activity implements Game, Renderer {
    /**
     * Product ids and salvage of the four packs, in the order of InAppStoreScreen's buttons.
     */
    static final String[] SALVAGE_PACKS = { "salvage_small", "salvage_medium", "salvage_large", "salvage_huge" };
    static final int[] SALVAGE_AMOUNTS = { 10000, 60000, 130000, 300000 };

    GLSurfaceView glView;
    GLGraphics glGraphics;
    Audio audio;
    Input input;
    FileIO fileIO;
    Screen screen;
    /**
     * Set on the main thread by the billing answer and shown from the next frame on.
     */
    volatile Screen nextScreen;
    BillingService billing = new BillingService();
    long startTime;
    public volatile boolean waitDisplayed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        glView = new GLSurfaceView(this);
        glView.setRenderer(this);
        setContentView(glView);

        glGraphics = new GLGraphics(glView);
        fileIO = new AndroidFileIO(this);
        audio = new AndroidAudio(this);
        input = new AndroidInput(this, glView);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        glGraphics.setGL(gl);
        if (screen == null) {
            Preferences.load(this);
            Assets.load(this);
            setScreen(new WaitScreen(this));
            billing.checkConnection(ok -> nextScreen = getStartScreen());
        } else {
            Assets.reload(this);
            screen.resume();
        }
        startTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (nextScreen != null) {
            setScreen(nextScreen);
            nextScreen = null;
        }
        float deltaTime = (SystemClock.uptimeMillis() - startTime) / 1000.0f;
        startTime = SystemClock.uptimeMillis();

        screen.update(deltaTime);
        screen.present(deltaTime);
        ButtonManager.endFrame();
    }

    @Override
    public void onPause() {
        glView.onPause();
        if (screen != null) {
            screen.pause();
            if (isFinishing())
                screen.dispose();
        }
        if (Assets.music != null)
            Assets.music.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        glView.onResume();
        if (screen != null)
            screen.resume();
    }

    public GLGraphics getGLGraphics() {
        return glGraphics;
    }

    @Override
    public Input getInput() {
        return input;
    }

    @Override
    public FileIO getFileIO() {
        return fileIO;
    }

    @Override
    public Graphics getGraphics() {
        throw new IllegalStateException("The game draws through GLGraphics");
    }

    @Override
    public Audio getAudio() {
        return audio;
    }

    @Override
    public void setScreen(Screen screen) {
        if (screen == null)
            throw new IllegalArgumentException("Screen must not be null");

        if (this.screen != null) {
            this.screen.pause();
            this.screen.dispose();
        }
        screen.resume();
        screen.update(0);
        this.screen = screen;
    }

    @Override
    public Screen getCurrentScreen() {
        return screen;
    }

    /**
     * Asks the billing service for a salvage pack; a paid answer adds its salvage and saves, an
     * unpaid one changes nothing.
     */
    public void purchaseSalvage(final int pack) {
        waitDisplayed = true;
        billing.purchase(SALVAGE_PACKS[pack], Preferences.devPayload, paid -> {
            if (paid) {
                Preferences.salvage += SALVAGE_AMOUNTS[pack];
                Preferences.save();
            }
            waitDisplayed = false;
        });
    }
}
