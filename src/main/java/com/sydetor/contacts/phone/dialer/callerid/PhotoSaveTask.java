/*
 * Background task that scales a downloaded photo to the owner's maximum contact photo size,
 * encodes it as PNG and stores the bytes on the contact whose number matches. The owner supplies
 * the dimension, the id lookup and the storage call.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;

class PhotoSaveTask extends AsyncTask<Object, Integer, Object> {
	String number;
	Bitmap bitmap;
    final SyncContactPhotos owner;
    public PhotoSaveTask(SyncContactPhotos owner, String number, Bitmap bitmap) {
        super();
        this.owner = owner;
        this.number = number;
        this.bitmap = bitmap;
    }
	@Override
	protected Object doInBackground(Object[] arg0) {
		int dimension = owner.getMaxPhotoDimension(owner);
		// Width and height are both set to the same dimension, so a non-square image is stretched
		// rather than cropped.
		Bitmap bitmapToSave = Bitmap.createScaledBitmap(bitmap,
				dimension, dimension, false);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 has no effect on the output.
		bitmapToSave.compress(Bitmap.CompressFormat.PNG, 100, bos);

		byte[] b = bos.toByteArray();
		String contactId = owner.findContactIdByNumber(owner, number);
		// A name that matched no contact has no id and is skipped.
		if (!contactId.equals("")) owner.savePhoto(b, Long.parseLong(contactId));
		return null;
	}
}
