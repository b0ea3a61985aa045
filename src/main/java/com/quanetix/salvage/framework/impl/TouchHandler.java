/*
 * A touch listener for an Android view that also answers touch state and coordinates for each
 * pointer and supplies the gathered touch events.
 */
package com.quanetix.salvage.framework.impl;

import android.view.View;

import com.quanetix.salvage.framework.Input;

import java.util.List;

public interface TouchHandler extends View.OnTouchListener {
	
    public boolean isTouchDown(int pointer);
        
    public int getTouchX(int pointer);
    
    public int getTouchY(int pointer);
    
    public List<Input.TouchEvent> getTouchEvents();
        
}
