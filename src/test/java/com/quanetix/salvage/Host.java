/*
 * Does the host's part for the tests and the start driver: Robolectric builds the real
 * SalvageGame, the GL10 stand-in takes the driver's place for surface creation and frames, the
 * main looper runs between frames so that the billing stand-in answers, and controller keys and
 * sticks are sent through the activity.
 */
package com.quanetix.salvage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.quanetix.salvage.framework.Screen;

import java.time.Duration;

import opengl.StandInGL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;

class Host {
    ActivityController<SalvageGame> controller;
    SalvageGame game;
    final StandInGL10 gl = new StandInGL10();

    Host() {
        // The host's media information: each track lasts an hour, longer than any run, since
        // Robolectric's media player piles up events each time a looping track starts over.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        // The device has an accelerometer.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        start();
    }

    void start() {
        controller = Robolectric.buildActivity(SalvageGame.class).setup();
        game = controller.get();
        game.onSurfaceCreated(gl.gl, null);
        game.onSurfaceChanged(gl.gl, 960, 640);
    }

    void restart() {
        controller.pause().stop().destroy();
        start();
    }

    Screen screen() {
        return game.getCurrentScreen();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            gl.drawCalls = 0;
            game.onDrawFrame(gl.gl);
        }
    }

    void seconds(float seconds) {
        frames((int) Math.ceil(seconds * 1000 / 16));
    }

    /** Waits until the screen takes keys again, then presses the key. */
    void tap(int keyCode) {
        seconds(0.35f);
        press(keyCode);
    }

    void key(int keyCode, boolean down) {
        game.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
    }

    /** Holds the key for a frame, then lets it go for a frame. */
    void press(int keyCode) {
        key(keyCode, true);
        frames(1);
        key(keyCode, false);
        frames(1);
    }

    void stick(boolean left, float x, float y) {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.toolType = MotionEvent.TOOL_TYPE_UNKNOWN;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.setAxisValue(left ? MotionEvent.AXIS_X : MotionEvent.AXIS_Z, x);
        coords.setAxisValue(left ? MotionEvent.AXIS_Y : MotionEvent.AXIS_RZ, y);
        if (left) {
            coords.setAxisValue(MotionEvent.AXIS_Z, game.getInput().getRightJoystick().x);
            coords.setAxisValue(MotionEvent.AXIS_RZ, game.getInput().getRightJoystick().y);
        } else {
            coords.setAxisValue(MotionEvent.AXIS_X, game.getInput().getLeftJoystick().x);
            coords.setAxisValue(MotionEvent.AXIS_Y, game.getInput().getLeftJoystick().y);
        }
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 1,
                new MotionEvent.PointerProperties[] { properties }, new MotionEvent.PointerCoords[] { coords },
                0, 0, 1, 1, 0, 0, InputDevice.SOURCE_JOYSTICK, 0);
        game.dispatchGenericMotionEvent(event);
        event.recycle();
    }
}
