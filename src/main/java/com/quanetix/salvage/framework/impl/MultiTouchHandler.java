/*
 * The view's touch listener: it keeps the state of up to ten pointers by pointer id and gathers
 * touch events, pooled, until getTouchEvents hands them on.
 */
package com.quanetix.salvage.framework.impl;

import android.view.MotionEvent;
import android.view.View;

import com.quanetix.salvage.framework.Input.TouchEvent;
import com.quanetix.salvage.framework.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method synchronizes on this handler, so onTouch can write pointer state and queue events
 * while another thread reads that state or takes the queued events.
 */
public class MultiTouchHandler implements TouchHandler {
    static final int MAX_TOUCHPOINTS = 10;

    /**
     * These arrays are indexed by pointer id. A pointer that goes up keeps its last x and y; only
     * its flag turns false.
     */
    boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
    int[] touchX = new int[MAX_TOUCHPOINTS];
    int[] touchY = new int[MAX_TOUCHPOINTS];
    /**
     * The pool supplies TouchEvent objects through TouchEvent::new. getTouchEvents returns old
     * events to it, so onTouch reuses them instead of allocating new ones.
     */
    Pool<TouchEvent> touchEventPool = new Pool<TouchEvent>(TouchEvent::new, 100);
    /**
     * Events pass through two lists: onTouch fills touchEventsBuffer, and getTouchEvents moves its
     * contents into touchEvents, which is the list it returns.
     */
    List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
    List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

    public MultiTouchHandler(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        synchronized (this) {
            int action = event.getActionMasked();
            // Pointer ids of ten or more are skipped, because they would index past the arrays.
            for (int i = 0; i < event.getPointerCount(); i++) {
                int pointer = event.getPointerId(i);
                // Only a move reports every pointer; the other actions concern one pointer.
                if ((action != MotionEvent.ACTION_MOVE && i != event.getActionIndex()) || pointer >= MAX_TOUCHPOINTS)
                    continue;
                TouchEvent touchEvent = touchEventPool.newObject();
                // ACTION_UP, ACTION_POINTER_UP, ACTION_CANCEL and any other action all become
                // TOUCH_UP.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN)
                    touchEvent.type = TouchEvent.TOUCH_DOWN;
                else if (action == MotionEvent.ACTION_MOVE)
                    touchEvent.type = TouchEvent.TOUCH_DRAGGED;
                else
                    touchEvent.type = TouchEvent.TOUCH_UP;
                touchEvent.pointer = pointer;
                // The chained assignment stores the position in both the event and the array. The
                // cast drops the fraction, so 40.7 becomes 40.
                touchEvent.x = touchX[pointer] = (int) event.getX(i);
                touchEvent.y = touchY[pointer] = (int) event.getY(i);
                isTouched[pointer] = touchEvent.type != TouchEvent.TOUCH_UP;
                touchEventsBuffer.add(touchEvent);
            }
            // Returning true consumes the event, so the view keeps sending the rest of the
            // gesture.
            return true;
        }
    }

    @Override
    public boolean isTouchDown(int pointer) {
        synchronized (this) {
            // An id outside 0..9 reads as not touched instead of throwing.
            return pointer >= 0 && pointer < MAX_TOUCHPOINTS && isTouched[pointer];
        }
    }

    @Override
    public int getTouchX(int pointer) {
        synchronized (this) {
            return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchX[pointer] : 0;
        }
    }

    @Override
    public int getTouchY(int pointer) {
        synchronized (this) {
            return pointer >= 0 && pointer < MAX_TOUCHPOINTS ? touchY[pointer] : 0;
        }
    }

    @Override
    public List<TouchEvent> getTouchEvents() {
        synchronized (this) {
            // Events returned by the previous call go back to the pool here, so a caller must not
            // keep that list's events past its next call.
            for (TouchEvent touchEvent : touchEvents)
                touchEventPool.free(touchEvent);
            touchEvents.clear();
            // Two events queued between calls come back as a list of two, and the buffer then
            // starts empty again.
            touchEvents.addAll(touchEventsBuffer);
            touchEventsBuffer.clear();
            return touchEvents;
        }
    }
}
