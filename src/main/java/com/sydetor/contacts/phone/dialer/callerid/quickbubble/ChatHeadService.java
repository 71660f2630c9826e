/*
 * Adds one ImageView as an overlay window on the first start command, then drives it from onTouch.
 * A press records where the window and the finger began. Each move places the window at that start
 * plus the finger's total travel. A release either opens OptionsActivity with the number, or hands
 * the head's distance from the nearer edge to SlideOutTimer or SlideInTimer, which get this
 * service. onDestroy posts RemoveChatHeadTask to take the view away.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sydetor.contacts.phone.dialer.callerid.R;

/**
 * The bubble shown over the screen during a call (started with the call's "number"): it can be
 * dragged, slides to the nearer side when let go, and a tap opens the options. Stopping the
 * service takes it away.
 */
public class ChatHeadService extends Service implements View.OnTouchListener
{
    WindowManager windowManager;
    ImageView chatHead;
    Point screenSize = new Point();
    // Pixels of the head left past the screen edge once it has slid there.
    int edgeOffset;
    String number;
    int startX, startY;
    float touchX, touchY;
    /**
     * Becomes true once either axis passes 10 pixels and stays true until the next press, so a
     * drag that comes back to its start is still not a tap.
     */
    boolean moved;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // Only the first start builds the head; later starts keep the number of the first one.
        if (chatHead == null)
        {
            number = intent == null || intent.getStringExtra("number") == null ? "" : intent.getStringExtra("number");
            windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getSize(screenSize);
            edgeOffset = (int) (10 * getResources().getDisplayMetrics().density);
            chatHead = new ImageView(this);
            chatHead.setImageResource(R.drawable.chat_head);
            chatHead.setOnTouchListener(this);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            // Top-left gravity makes x and y plain offsets from the screen's corner, which the
            // drag arithmetic and the side test assume; the head starts at x 0, y 100.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.y = 100;
            windowManager.addView(chatHead, params);
        }
        return START_NOT_STICKY;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) chatHead.getLayoutParams();
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startX = params.x;
                startY = params.y;
                touchX = event.getRawX();
                touchY = event.getRawY();
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Offsets are taken from the press, not the last event, so rounding never builds
                // up. Example: press at raw (200, 500) with the window at (0, 100); the finger at
                // (260, 480) gives dx 60 and dy -20, so the window moves to (60, 80) and moved
                // turns true.
                int dx = (int) (event.getRawX() - touchX), dy = (int) (event.getRawY() - touchY);
                moved |= Math.abs(dx) > 10 || Math.abs(dy) > 10;
                params.x = startX + dx;
                params.y = startY + dy;
                windowManager.updateViewLayout(chatHead, params);
                break;
            case MotionEvent.ACTION_UP:
                // Example with width 1080 and a 120-pixel head: at x 400 the centre 460 is at most
                // 540, so the head goes left with -400. At x 700 it goes right with 700 + 120 -
                // 1080 = -260.
                if (!moved)
                {
                    startActivity(new Intent(this, OptionsActivity.class).putExtra("number", number)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
                else if (params.x + chatHead.getWidth() / 2 <= screenSize.x / 2)
                {
                    new SlideOutTimer(this, 100, 5, -params.x).start();
                }
                else
                {
                    new SlideInTimer(this, 100, 5, params.x + chatHead.getWidth() - screenSize.x).start();
                }
                break;
        }
        // Returning true for the press is what makes the view receive the moves and the release
        // that follow.
        return true;
    }

    /**
     * A damped swing: distance at step 0, dying away to about nothing by step 20.
     */
    double computeOffset(long step, int distance)
    {
        // At step 10 this is about 0.577 × 0.697 ≈ 0.40 of distance; the cosine reaches zero near
        // step 19.6, and after that the sign flips.
        return distance * Math.exp(-0.055 * step) * Math.cos(0.08 * step);
    }

    @Override
    public void onDestroy()
    {
        // new Handler() uses this thread's looper, so RemoveChatHeadTask runs only after onDestroy
        // has returned.
        new Handler().post(new RemoveChatHeadTask(this));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }
}
