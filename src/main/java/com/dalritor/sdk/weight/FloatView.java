/*
 * The floating user-center button: a round badge that can be dragged; a tap opens the user center
 * (its click listener). DalriTorGameSDK shows it over the game.
 */
package com.dalritor.sdk.weight;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import com.dalritor.sdk.DalriTorGameSDK;

/**
 * A TextView used as a floating round badge. Dragging it moves the shared
 * DalriTorGameSDK.windowParams and pushes them to the window manager. A touch that never passes
 * the touch slop counts as a click instead.
 */
public class FloatView extends TextView {
    private final WindowManager windowManager;
    /**
     * Distance in pixels a finger must travel before a press becomes a drag; any smaller movement
     * leaves the gesture a tap.
     */
    private final int touchSlop;
    /**
     * Raw screen point of the press. Each move is measured from here rather than from the previous
     * event, so the offset never drifts from rounding.
     */
    private float downRawX, downRawY;
    /**
     * Window position at the press; each move sets the new position to this plus the finger's
     * offset.
     */
    private int downX, downY;
    private boolean dragging;

    public FloatView(Activity activity) {
        super(activity);
        windowManager = activity.getWindowManager();
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // 48 dp converted to pixels, e.g. density 2.0 gives a 96 px square.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setText("用户");
        setTextColor(Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xFFFE7F4C);
        setBackground(background);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The layout params are owned by DalriTorGameSDK and changed in place, so the badge's
        // position survives from one drag to the next.
        WindowManager.LayoutParams params = DalriTorGameSDK.windowParams;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                dragging = false;
                // Returning true on down claims the gesture, so the move and up events come here
                // too.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // Once dragging is set it stays set for the gesture, so moving back inside the
                // slop still moves the badge. Example: slop 16, press at raw (100,200), move to
                // (110,230): dy 30 > 16, so y becomes downY + 30.
                if (dragging || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                    params.x = downX + (int) dx;
                    params.y = downY + (int) dy;
                    // The new params are pushed only while the view is attached to a window.
                    if (isAttachedToWindow()) {
                        windowManager.updateViewLayout(this, params);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release after any drag never counts as a tap.
                if (!dragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Called before the view leaves the window: drops its listener. */
    public void remove() {
        setOnClickListener(null);
    }
}
