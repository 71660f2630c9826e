/*
 * The constructor builds the inner track, a centered hint and the thumb, and registers itself as
 * the thumb's touch listener. onTouch handles the whole gesture: DOWN records the grab offset,
 * MOVE clamps the thumb's left margin and reports progress, and UP or CANCEL either calls
 * unlockListener or animates the margin back to 0. Both listeners are optional; null ones are
 * skipped.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A slide bar: the thumb is dragged along the track (layout) through its left margin. Dragged to
 * the end it calls the unlock listener; let go before, it slides back (UnlockBarAnimatorListener).
 * While it moves, the progress listener hears 1 at the start down to 0 at the end.
 */
public class UnlockBar extends RelativeLayout implements View.OnTouchListener {
    RelativeLayout layout;
    ImageView thumb;
    Refreshable unlockListener;
    ProgressListener progressListener;
    /**
     * Raw screen X minus the thumb's margin at touch-down, so the finger keeps its grab point on
     * the thumb while dragging.
     */
    float touchStart;

    public UnlockBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        layout = new RelativeLayout(context);
        TextView hint = new TextView(context);
        hint.setText(R.string.slide_to_answer);
        RelativeLayout.LayoutParams hintParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        hintParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(hint, hintParams);
        thumb = new ImageView(context);
        thumb.setImageResource(R.drawable.finger_to_swipe);
        layout.addView(thumb, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(layout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        thumb.setOnTouchListener(this);
    }

    public void setOnUnlockListener(Refreshable listener) {
        unlockListener = listener;
    }

    public void setOnProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumb.getLayoutParams();
        // The thumb's free travel, floored at 1 so the progress division never divides by zero
        // before layout; a 600 px track and a 100 px thumb give 500.
        int end = Math.max(layout.getWidth() - thumb.getWidth(), 1);
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Example: margin 0 and a touch at raw x 40 give touchStart 40; moving to 290 then
            // sets the margin to 250.
            touchStart = event.getRawX() - params.leftMargin;
            return true;
        case MotionEvent.ACTION_MOVE:
            // Clamped to 0..end; with end 500, margin 250 reports 1 - 250/500 = 0.5.
            params.leftMargin = (int) Math.min(Math.max(event.getRawX() - touchStart, 0), end);
            layout.requestLayout();
            if (progressListener != null) {
                progressListener.onProgress(1f - (float) params.leftMargin / end);
            }
            return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Only a thumb at the clamped end unlocks; anything short of it, or a full drag with
            // no unlock listener, springs back.
            if (params.leftMargin >= end && unlockListener != null) {
                unlockListener.refresh();
            } else {
                // No duration is set, so the animator's default applies.
                ValueAnimator animator = ValueAnimator.ofInt(params.leftMargin, 0);
                animator.addUpdateListener(new UnlockBarAnimatorListener(this, params));
                animator.start();
            }
            if (progressListener != null) {
                // Reset to 1 on every release, whether or not it unlocked.
                progressListener.onProgress(1f);
            }
            return true;
        }
        return false;
    }
}
