// Stand-in for the TextDrawable library, which no package registry serves: a small working
// replacement with only the members this app calls. It draws a coloured circle with the given text
// centred on it.
package com.amulyakhare.textdrawable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import java.util.Locale;

public class TextDrawable extends ShapeDrawable {
    private final Paint textPaint;
    private final String text;

    private TextDrawable(Builder builder, String text, int color) {
        super(new OvalShape());
        getPaint().setColor(color);
        getPaint().setAntiAlias(true);
        this.text = text == null ? "" : (builder.toUpperCase ? text.toUpperCase(Locale.getDefault()) : text);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(builder.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create("sans-serif-light", Typeface.NORMAL));
    }

    /**
     * Only the round shape, the text colour and upper-casing exist in this stub; the library's
     * builder also offers width, height, font, font size, bold, a border and rectangular or
     * rounded-rectangle shapes.
     */
    public static Builder builder() {
        return new Builder();
    }

    /** Draws the circle, then the text centred on it at half the circle's size. */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        if (text.isEmpty() || bounds.isEmpty()) {
            return;
        }
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        float x = bounds.exactCenterX();
        float y = bounds.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        super.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    /** Collects the text settings between beginConfig() and endConfig(). */
    public static final class Builder {
        private int textColor = 0xFFFFFFFF;
        private boolean toUpperCase;

        private Builder() {
        }

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder toUpperCase() {
            toUpperCase = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        /** A circle filled with color, showing text (upper-cased if asked) in the configured colour. */
        public TextDrawable buildRound(String text, int color) {
            return new TextDrawable(this, text, color);
        }
    }
}
