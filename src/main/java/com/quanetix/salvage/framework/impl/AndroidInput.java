/*
 * Input from the GL view: key state by key code and pooled key events, each key also handed to
 * ButtonManager; both sticks from joystick motion events, as Android reports them (y grows
 * downward) and exactly zero inside the device's flat range; touch through a MultiTouchHandler;
 * and the accelerometer axes.
 */
package com.quanetix.salvage.framework.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;

import com.quanetix.salvage.framework.Input;
import com.quanetix.salvage.framework.Pool;
import com.quanetix.salvage.framework.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class AndroidInput implements Input, View.OnKeyListener, View.OnGenericMotionListener, SensorEventListener {
    /**
     * Indexed by key code; code 0 and codes past the array are never stored.
     */
    boolean[] pressedKeys = new boolean[android.view.KeyEvent.getMaxKeyCode() + 1];
    /**
     * Freed events are kept for reuse, up to 100, so key presses need not allocate new ones.
     */
    Pool<KeyEvent> keyEventPool = new Pool<KeyEvent>(KeyEvent::new, 100);
    List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
    /**
     * The UI thread appends here; getKeyEvents moves these into keyEvents for the game thread
     * under the same lock.
     */
    List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();
    /**
     * Reused for every motion event; the getters hand out these objects, not copies.
     */
    final Vector2 leftJoystick = new Vector2();
    final Vector2 rightJoystick = new Vector2();
    float accelX, accelY, accelZ;
    final TouchHandler touchHandler;

    public AndroidInput(Context context, View view) {
        view.setOnKeyListener(this);
        view.setOnGenericMotionListener(this);
        // Key events reach a view only while it has focus, so it is made focusable, also in touch
        // mode, and takes focus now.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        touchHandler = new MultiTouchHandler(view);
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // Without an accelerometer all three axes stay at 0.
        if (accelerometer != null)
            manager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
        // ACTION_MULTIPLE events are passed on to the system and recorded nowhere.
        if (event.getAction() == android.view.KeyEvent.ACTION_MULTIPLE)
            return false;
        synchronized (this) {
            KeyEvent keyEvent = keyEventPool.newObject();
            keyEvent.keyCode = keyCode;
            keyEvent.keyChar = (char) event.getUnicodeChar();
            boolean down = event.getAction() == android.view.KeyEvent.ACTION_DOWN;
            keyEvent.type = down ? KeyEvent.KEY_DOWN : KeyEvent.KEY_UP;
            // Codes outside the array still become events but leave pressedKeys untouched.
            if (keyCode > 0 && keyCode < pressedKeys.length)
                pressedKeys[keyCode] = down;
            keyEventsBuffer.add(keyEvent);
            // Passed on while the lock is still held.
            ButtonManager.setKeyState(keyCode, down);
        }
        // The controller's buttons are the game's; B would otherwise fall back to Back.
        return android.view.KeyEvent.isGamepadButton(keyCode);
    }

    @Override
    public boolean onGenericMotion(View v, MotionEvent event) {
        // Only joystick move events are taken; other motions return false so the view handles
        // them.
        if ((event.getSource() & InputDevice.SOURCE_JOYSTICK) != InputDevice.SOURCE_JOYSTICK
                || event.getActionMasked() != MotionEvent.ACTION_MOVE)
            return false;
        synchronized (this) {
            leftJoystick.set(axis(event, MotionEvent.AXIS_X), axis(event, MotionEvent.AXIS_Y));
            // The right stick is read from AXIS_Z and AXIS_RZ.
            rightJoystick.set(axis(event, MotionEvent.AXIS_Z), axis(event, MotionEvent.AXIS_RZ));
        }
        return true;
    }

    private static float axis(MotionEvent event, int axis) {
        InputDevice device = event.getDevice();
        InputDevice.MotionRange range = device == null ? null : device.getMotionRange(axis, event.getSource());
        float value = event.getAxisValue(axis);
        // Readings within the flat range count as centred: with a flat of 0.1, 0.08 gives 0 and
        // 0.15 stays 0.15. Without a device or range the raw value is returned.
        return range != null && Math.abs(value) <= range.getFlat() ? 0 : value;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Acceleration in m/s² along the device's axes, written on the sensor thread without the
        // lock.
        accelX = event.values[0];
        accelY = event.values[1];
        accelZ = event.values[2];
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean isKeyPressed(int keyCode) {
        synchronized (this) {
            // The same bounds as onKey, so code 0 or an unknown code reads as not pressed.
            return keyCode > 0 && keyCode < pressedKeys.length && pressedKeys[keyCode];
        }
    }

    @Override
    public boolean isTouchDown(int pointer) {
        return touchHandler.isTouchDown(pointer);
    }

    @Override
    public int getTouchX(int pointer) {
        return touchHandler.getTouchX(pointer);
    }

    @Override
    public int getTouchY(int pointer) {
        return touchHandler.getTouchY(pointer);
    }

    @Override
    public float getAccelX() {
        return accelX;
    }

    @Override
    public float getAccelY() {
        return accelY;
    }

    @Override
    public float getAccelZ() {
        return accelZ;
    }

    @Override
    public List<KeyEvent> getKeyEvents() {
        // Events from the previous call go back to the pool first, so that list and its events
        // must not be kept past the next call. Each call returns the events since the last one,
        // oldest first, in the same list object.
        synchronized (this) {
            for (KeyEvent keyEvent : keyEvents)
                keyEventPool.free(keyEvent);
            keyEvents.clear();
            keyEvents.addAll(keyEventsBuffer);
            keyEventsBuffer.clear();
            return keyEvents;
        }
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        return touchHandler.getTouchEvents();
    }

    @Override
    public Vector2 getLeftJoystick() {
        // The live vector, changed by the next joystick event.
        return leftJoystick;
    }

    @Override
    public Vector2 getRightJoystick() {
        return rightJoystick;
    }
}
