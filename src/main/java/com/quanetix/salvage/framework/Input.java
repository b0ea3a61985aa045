/*
 * Polled input source: it answers key and touch state by key code or pointer index, reports the
 * accelerometer axes and two joystick vectors, and hands back lists of key and touch events.
 */
package com.quanetix.salvage.framework;

import com.quanetix.salvage.framework.math.Vector2;

import java.util.List;

public interface Input {

	public static class KeyEvent {
		public static final int KEY_DOWN = 0;
		public static final int KEY_UP = 1;
		
		/**
		 * type holds KEY_DOWN or KEY_UP.
		 */
		public int type;
		public int keyCode;
		public char keyChar;
	}
	
	public static class TouchEvent {
		public static final int TOUCH_DOWN = 0;
		public static final int TOUCH_UP = 1;
		public static final int TOUCH_DRAGGED = 2;
		
		/**
		 * type holds one of the three touch constants; pointer is the index that the per-pointer
		 * queries take.
		 */
		public int type;
		public int x, y;
		public int pointer;
	}
		
	public boolean isKeyPressed(int keyCode);
	
	public boolean isTouchDown(int pointer);
		
	public int getTouchX(int pointer);
	
	public int getTouchY(int pointer);
	
	public float getAccelX();
	
	public float getAccelY();
	
	public float getAccelZ();
	
	public List<KeyEvent> getKeyEvents();
	
	public List<TouchEvent> getTouchEvents();
	
	public Vector2 getRightJoystick();
	
	public Vector2 getLeftJoystick();

}
