/*
 * View that shows the image fitted and centred, with a crop frame drawn over it. The frame is
 * stored in image pixels. Drag and pinch events are converted from view pixels by dividing by
 * scale(), resize and move change the frame, and both clamp it to the image and redraw. setImage
 * must be called before the view has anything to draw or to handle touches.
 */
package com.sydetor.contacts.phone.dialer.callerid.cropimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * CropImage's picture: the image fitted into the view with the crop frame over it and the area
 * outside the frame darkened. The frame (kept in image pixels, at the given aspect) moves with a
 * drag and grows or shrinks with a pinch, never leaving the image.
 */
public class CropImageView extends View {

    private Bitmap bitmap;
    private float aspect;
    // The frame in image pixels.
    private final RectF crop = new RectF();
    /**
     * The image's on-screen rectangle, reused by each onDraw.
     */
    private final RectF shown = new RectF();
    private final Paint shade = new Paint();
    private final Paint frame = new Paint();
    private final ScaleGestureDetector pinch;
    /**
     * The previous touch point, used to turn each ACTION_MOVE into a delta.
     */
    private float lastX, lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shade.setColor(0x99000000);
        frame.setColor(Color.WHITE);
        frame.setStyle(Paint.Style.STROKE);
        frame.setStrokeWidth(3);
        pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                resize(detector.getScaleFactor());
                return true;
            }
        });
    }

    /** aspectX or aspectY 0: the frame keeps the image's own shape. */
    void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        this.bitmap = bitmap;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // With both aspect values positive the frame takes that ratio; otherwise the image's own
        // ratio gives a frame covering the whole image. For example, 1000 x 600 at 1:1 gives cw =
        // min(1000, 600) = 600 and ch = 600, so the frame is (200, 0, 800, 600).
        aspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : (float) w / h;
        float cw = Math.min(w, h * aspect);
        float ch = cw / aspect;
        crop.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        invalidate();
    }

    /** The frame in image pixels, inside the image. */
    Rect getCropRect() {
        Rect r = new Rect();
        crop.round(r);
        // Clamps any overshoot from rounding to the bitmap, so createBitmap gets a rectangle
        // inside it.
        r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return r;
    }

    private void resize(float factor) {
        // The new width is at least 16 and at most the largest width that fits at this aspect. For
        // example, on a 1000 x 600 image at 1:1, a 600-wide frame pinched by 1.5 stays 600.
        float w = Math.max(16, Math.min(crop.width() * factor, Math.min(bitmap.getWidth(), bitmap.getHeight() * aspect)));
        float h = w / aspect;
        // Resizes around the current centre. The move(0, 0) after it pulls a frame that now
        // crosses an edge back inside.
        crop.set(crop.centerX() - w / 2, crop.centerY() - h / 2, crop.centerX() + w / 2, crop.centerY() + h / 2);
        move(0, 0);
    }

    /** Moves the frame by dx, dy image pixels, stopping at the image's edges. */
    private void move(float dx, float dy) {
        // Limits the step so the frame stops at 0 and at the image width. For example, left at 10
        // with dx of -30 moves only -10.
        dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
        dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
        crop.offset(dx, dy);
        invalidate();
    }

    private float scale() {
        // The fit factor for the whole image. A 500 x 500 view showing a 1000 x 600 image gives
        // min(0.5, 0.83) = 0.5. It is 0 before layout, which onTouchEvent checks.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        // The pinch detector sees every event, and dragging is skipped while a pinch is in
        // progress, so the frame is not also moved by a two-finger gesture.
        pinch.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pinch.isInProgress() && scale() > 0) {
            move((event.getX() - lastX) / scale(), (event.getY() - lastY) / scale());
        }
        // Updated on every event, including the first touch, so the first move is measured from
        // where the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float s = scale();
        // Centres the fitted image, leaving equal bands on the sides that have room to spare.
        float left = (getWidth() - bitmap.getWidth() * s) / 2;
        float top = (getHeight() - bitmap.getHeight() * s) / 2;
        shown.set(left, top, left + bitmap.getWidth() * s, top + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, shown, null);
        // The frame converted to view pixels with the same scale and offset as the image.
        RectF f = new RectF(left + crop.left * s, top + crop.top * s, left + crop.right * s, top + crop.bottom * s);
        // Four shade strips: full-width bands above and below the frame, then the left and right
        // pieces between the frame's top and bottom. Together they cover the image except the
        // frame.
        canvas.drawRect(shown.left, shown.top, shown.right, f.top, shade);
        canvas.drawRect(shown.left, f.bottom, shown.right, shown.bottom, shade);
        canvas.drawRect(shown.left, f.top, f.left, f.bottom, shade);
        canvas.drawRect(f.right, f.top, shown.right, f.bottom, shade);
        canvas.drawRect(f, frame);
    }
}
