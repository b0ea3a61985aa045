/*
 * Polls the directional pad once per call and records, in shared static state, whether an arrow is
 * held and which way.
 */
package com.quanetix.salvage.framework;

import android.view.KeyEvent;

import com.quanetix.salvage.Button;

public final class DPadCommand
{    
    /* either its down or up */
    public static boolean padPressed;
    public static Button.Direction direction;

    public DPadCommand()
    {
        padPressed = false;
        direction = Button.Direction.right;
    }

    /**
     * Checks up, down, right and left in that order and stops at the first held key, so with up
     * and left both held the direction becomes up. With none held, padPressed is false and
     * direction keeps its last value.
     */
    public static void updatePad(Input input)
    {
        padPressed = false;

        if ( input.isKeyPressed(KeyEvent.KEYCODE_DPAD_UP) ) 
        {
            direction = Button.Direction.up;
            padPressed = true;
            return;
        }

        if ( input.isKeyPressed(KeyEvent.KEYCODE_DPAD_DOWN) ) 
        {
            direction = Button.Direction.down;
            padPressed = true;
            return;
        }

        if ( input.isKeyPressed(KeyEvent.KEYCODE_DPAD_RIGHT) ) 
        {
            direction = Button.Direction.right;
            padPressed = true;
            return;
        }

        if ( input.isKeyPressed(KeyEvent.KEYCODE_DPAD_LEFT) ) 
        {
            direction = Button.Direction.left;
            padPressed = true;
            return;
        }
    }
}
