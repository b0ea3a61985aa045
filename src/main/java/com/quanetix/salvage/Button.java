/*
 * Links a menu element to up, down, right and left neighbours, so a joystick angle or a d-pad
 * direction picks the next one to select.
 */
package com.quanetix.salvage;

import com.quanetix.salvage.framework.GameObject;

public class Button extends GameObject {
    public static final float BTN_SWITCH_TIME = 0.3f;
	public static final float BTN_FIRST_HIT = 0.3f;
	public enum Direction { up, down, right, left }
	
	public Button upBtn;
	public Button downBtn;
	public Button rightBtn;
	public Button leftBtn;
	
    public Button(float x, float y, float width, float height) {
        super(x, y, width, height);
    }
 
    public void setupRelations(Button up, Button down, Button right, Button left) {
    	upBtn = up;
    	downBtn = down;
    	rightBtn = right;
    	leftBtn = left;
    }
    
    /**
     * Angles are in degrees: 90 picks up, 180 picks left and 270 picks down. The exact boundaries
     * 45, 135, 225 and 315, and anything at or below 45 or at or above 315, fall to right. The
     * result is null when that neighbour was never set.
     */
    public Button selectAdjacent(float joyAngle) {
    	Button selectButton = null;
    	
    	if (joyAngle > 45 && joyAngle < 135) {
    		selectButton = upBtn;
    	} else if (joyAngle > 135 && joyAngle < 225) {
    		selectButton = leftBtn;
    	} else if (joyAngle > 225 && joyAngle < 315) {
    		selectButton = downBtn;
    	} else {
    		selectButton = rightBtn;
    	}
    	
    	return selectButton;
    }
    
    public Button dPadSelect(Direction dpress) {
    	Button selectButton = null;
    	
    	// A null direction throws a NullPointerException at this switch.
    	switch (dpress) {
    		case up: selectButton = upBtn;
    				 break;
    			
    		case right: selectButton = rightBtn;
						 break;   				 
    				 
    		case down: selectButton = downBtn;
					   break;	
    		
    		case left: selectButton = leftBtn;
					   break;
    	}
    	
    	return selectButton;
    }
}
