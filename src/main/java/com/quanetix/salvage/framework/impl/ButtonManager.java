/*
 * Tracks nine controller buttons as pairs of current and previous pressed flags, held in static
 * state shared by the whole program. setKeyState records down or up as events arrive,
 * isButtonReleased compares the two flags to detect a release, and endFrame copies current into
 * previous. Each frame needs events first, then queries, then endFrame; calling endFrame before
 * querying would hide every release.
 */
package com.quanetix.salvage.framework.impl;

import android.view.KeyEvent;

public class ButtonManager 
{
    private static boolean prev_y;
    private static boolean curr_y;

    private static boolean prev_o;
    private static boolean curr_o;

    private static boolean prev_a;
    private static boolean curr_a;

    private static boolean prev_r1;
    private static boolean curr_r1;

    private static boolean prev_l1;
    private static boolean curr_l1;

    private static boolean prev_up;
    private static boolean curr_up;

    private static boolean prev_down;
    private static boolean curr_down;

    private static boolean prev_left;
    private static boolean curr_left;

    private static boolean prev_right;
    private static boolean curr_right;

    /**
     * All flags start false, so nothing reads as held or released before the first event.
     */
    static 
    {
        prev_y = false;
        curr_y = false;

        prev_o = false;
        curr_o = false;

        prev_a = false;
        curr_a = false;

        prev_r1 = false;
        curr_r1 = false;

        prev_l1 = false;
        curr_l1 = false;

        prev_up = false;
        curr_up = false;

        prev_down = false;
        curr_down = false;

        prev_left = false;
        curr_left = false;

        prev_right = false;
        curr_right = false;
    }

    /**
     * Unlisted key codes are ignored, and repeated down events for a held key just write true
     * again.
     */
    public static void setKeyState(int keyCode, boolean state)
    {
        switch (keyCode)
        {
            // KEYCODE_BUTTON_A is stored in the o flags and KEYCODE_BUTTON_B in the a flags, and
            // isButtonReleased uses the same pairing, so callers must query by the Android key
            // code, not by the flag name.
            case KeyEvent.KEYCODE_BUTTON_A:
                curr_o = state;
                break;
            case KeyEvent.KEYCODE_BUTTON_Y:
                curr_y = state;
                break;
            case KeyEvent.KEYCODE_BUTTON_B:
                curr_a = state;
                break;
            case KeyEvent.KEYCODE_BUTTON_R1:
                curr_r1 = state;
                break;
            case KeyEvent.KEYCODE_BUTTON_L1:
                curr_l1 = state;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                curr_up = state;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                curr_down = state;
                break;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                curr_left = state;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                curr_right = state;
                break;
            default:
                break;
        }
    }

    /**
     * Call once per frame after all release checks; a button released this frame stops reporting a
     * release on the next frame.
     */
    public static void endFrame()
    {
        prev_y = curr_y;
        prev_o = curr_o;
        prev_a = curr_a;

        prev_r1 = curr_r1;
        prev_l1 = curr_l1;
        prev_up = curr_up;
        prev_down = curr_down;
        prev_left = curr_left;
        prev_right = curr_right;
    }

    // true when the button was held last frame and is up now
    public static boolean isButtonReleased(int keyCode)
    {
        // With previous true and current false the result is true; with both false it is false,
        // and a current value of true never counts.
        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BUTTON_A:
                return (!curr_o && curr_o != prev_o);
            case KeyEvent.KEYCODE_BUTTON_Y:
                return (!curr_y && curr_y != prev_y);
            case KeyEvent.KEYCODE_BUTTON_B:
                return (!curr_a && curr_a != prev_a);
            case KeyEvent.KEYCODE_BUTTON_R1:
                return (!curr_r1 && curr_r1 != prev_r1);
            case KeyEvent.KEYCODE_BUTTON_L1:
                return (!curr_l1 && curr_l1 != prev_l1);
            case KeyEvent.KEYCODE_DPAD_UP:
                return (!curr_up && curr_up != prev_up);
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return (!curr_down && curr_down != prev_down);
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return (!curr_left && curr_left != prev_left);
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return (!curr_right && curr_right != prev_right);
        }        

        // Key codes with no flag pair report no release.
        return false;        
    }
}
