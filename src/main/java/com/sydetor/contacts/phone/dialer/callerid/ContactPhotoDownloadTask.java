/*
 * Downloads one contact photo off the UI thread, then on the UI thread hands it to a save task,
 * shows it as a circle and advances the sync progress display. Its owner drives the sequence,
 * creating one task per contact. The index it receives is the 1-based position of that contact.
 * That index gives the percentage and also marks the last contact, where the owner's syncing flag
 * is cleared and the owner leaves the screen.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.net.URL;

class ContactPhotoDownloadTask extends
		AsyncTask<String, Integer, Bitmap> {
	ImageView photoView;
	String name;
	String number;
	/**
	 * 1-based position of this contact in the owner's name list; equals names.size() for the last
	 * one.
	 */
	int index;
    final SyncContactPhotos owner;

    @Override
    protected Bitmap doInBackground(String[] params) {
        return fetchBitmap(params);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showPhoto(result);
    }

    public ContactPhotoDownloadTask(SyncContactPhotos owner, ImageView imageView,
                                    String name, String number, int index) {
        super();
        this.owner = owner;
        this.photoView = imageView;
        this.name = name;
        this.number = number;
        this.index = index;
    }

	protected Bitmap fetchBitmap(String... params) {
		String url = params[0];
		try {
			Bitmap bitmap = BitmapFactory
					.decodeStream(new URL(url).openStream());
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when opening or reading the URL throws, and that null is passed on to
		// showPhoto.
		return null;
	}

	protected void showPhoto(Bitmap result) {
			new PhotoSaveTask(owner, number, result).execute();
			photoView.setImageBitmap(owner.toCircleBitmap(result));
			owner.contactName.setVisibility(View.VISIBLE);
			owner.contactNumber.setVisibility(View.VISIBLE);
			owner.contactName.setText(name);
			owner.contactNumber.setText(number);
			// Integer division gives a whole percentage: index 3 of 8 names gives 300 / 8 = 37.
			int prog = (int)(((index * 100) / (owner.names.size())));
			owner.progressIndicator.setText(""+prog+"%");
			owner.progressBar.setProgress(index);
			if (index >= owner.names.size()) {
				owner.syncText.setText("Completed");
				owner.ringOuter.setAnimation(null);
				owner.ringInner.setAnimation(null);
				owner.syncing = false;
				owner.onBackPressed();
			}
	}
}
