/*
 * Paints the source through a BitmapShader into a circle on a new ARGB_8888 bitmap, so pixels
 * outside the circle stay transparent.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops a contact photo to a circle: the largest centred circle of the bitmap, on a transparent
 * square as wide as the photo's shorter side.
 */
public class RoundedBitmapConverter {

    public Bitmap getRoundedBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // Anti-aliasing smooths the circle's edge.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Centres the crop. For a 200×120 photo, size is 120 and the shader shifts left by 40, so
        // columns 40 to 159 fill the square; the circle never reaches past the bitmap, so CLAMP
        // does not show.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }
}
