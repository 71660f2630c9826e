/*
 * Downloads one icon off the UI thread and sets it on the ImageView given at construction, fading
 * it in.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

class LoadIconTask extends AsyncTask<String, Void, Bitmap>{
    final MoreAppsAdapter adapter;
    ImageView imageView;
    Animation fadeInAnimation;
	public LoadIconTask(MoreAppsAdapter adapter,ImageView imageView) {
		super();
		this.adapter=adapter;
		// Loaded on the thread that builds the task, so onPostExecute only has to start it.
		this.fadeInAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.fadein);
		this.imageView=imageView;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
	    // Only the first URL is read; any others passed to execute are ignored.
	    String url = urls[0];
	    Bitmap bitmap = null;
	    try {
	        InputStream in = new URL(url).openStream();
	        bitmap = BitmapFactory.decodeStream(in);
	        in.close();
	        } catch (Exception e) {
	            Log.e("Error", e.getMessage());
	            e.printStackTrace();
	        }
	        // Stays null on any failure, so the view is cleared and still fades in.
	        return bitmap;
	    }

	    @Override
	    protected void onPostExecute(Bitmap bitmap) {
	        imageView.setImageBitmap(bitmap);
	        imageView.startAnimation(fadeInAnimation);
	
	    }}
