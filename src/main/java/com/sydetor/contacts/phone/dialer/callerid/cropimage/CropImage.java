/*
 * Activity that crops a picture file in place. onCreate reads the path and options from the
 * intent, decodes the image at a reduced size if needed and hands it to CropImageView. The Save
 * click cuts out the view's crop rectangle, scales it when asked and writes it back as JPEG to the
 * same path. A failed decode or write ends with RESULT_CANCELED.
 */
package com.sydetor.contacts.phone.dialer.callerid.cropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import com.sydetor.contacts.phone.dialer.callerid.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the image at "image-path" to the aspect "aspectX":"aspectY" (any shape when either is
 * missing). The frame starts as large as fits, centred; the user drags it and pinches to size it.
 * Save writes the crop, scaled to "outputX" x "outputY" when "scale" is set, back over the same
 * file and returns RESULT_OK with "image-path"; Discard, or an image that cannot be read, returns
 * RESULT_CANCELED.
 */
public class CropImage extends Activity implements View.OnClickListener {

    public static final String IMAGE_PATH = "image-path";
    // Large photos are read at a reduced size, so the longer side stays within this many pixels.
    static final int MAX_SIDE = 2048;

    String imagePath;
    Bitmap bitmap;
    CropImageView cropView;
    boolean scale;
    int outputX, outputY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra(IMAGE_PATH);
        scale = intent.getBooleanExtra("scale", false);
        outputX = intent.getIntExtra("outputX", 0);
        outputY = intent.getIntExtra("outputY", 0);
        // decodeFile returns null for a file it cannot read, and that null leads to the cancel
        // below.
        bitmap = imagePath == null ? null : decode(imagePath);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = (CropImageView) findViewById(R.id.crop_image);
        cropView.setImage(bitmap, intent.getIntExtra("aspectX", 0), intent.getIntExtra("aspectY", 0));
        findViewById(R.id.crop_save).setOnClickListener(this);
        findViewById(R.id.crop_discard).setOnClickListener(this);
    }

    /**
     * Reads only the bounds first, then decodes with the smallest power-of-two sample that brings
     * the longer side to MAX_SIDE or less. For example, a 5000 x 3000 photo gives 5000/1 > 2048,
     * then 5000/2 = 2500 > 2048, then 5000/4 = 1250, so it is read at sample 4, as 1250 x 750.
     */
    static Bitmap decode(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        // Fresh options, so inJustDecodeBounds is off and the second call returns pixels.
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        // Save that fails, and Discard, both end here as RESULT_CANCELED.
        if (v.getId() == R.id.crop_save && save()) {
            setResult(RESULT_OK, new Intent().putExtra(IMAGE_PATH, imagePath));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private boolean save() {
        Rect r = cropView.getCropRect();
        // The rectangle is in the decoded bitmap's pixels, so a sampled-down image gives a crop of
        // that smaller size.
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (scale && outputX > 0 && outputY > 0) {
            // Stretched to exactly outputX x outputY. Both must be positive, or the crop keeps its
            // own size.
            cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
        }
        try (FileOutputStream out = new FileOutputStream(imagePath)) {
            // JPEG at quality 90, written over the file the image was read from. The result is
            // compress's own success flag.
            return cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
