/*
 * Plays a tapped call recording. It reads an int key from the tag on the row's number view, looks
 * up the row's file path through queryByPosition, and offers the file to any audio viewer through
 * a chooser.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;

class RecordingItemClickListener implements AdapterView.OnItemClickListener
{
	private final ContactCallRecording recording;

	RecordingItemClickListener(ContactCallRecording cCallRecording)
	{
		this.recording = cCallRecording;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
	{
		try
		{
			TextView callNumber = (TextView) view.findViewById(R.id.number);
			// A missing or non-int tag makes this cast throw, and the catch below swallows that
			// exception.
			int i = (int) callNumber.getTag();
			Cursor c = recording.database.queryByPosition(i);
			c.moveToFirst();

			// This local name shadows the field, which is why the screen is reached as
			// this.recording below.
			String recording = c.getString(c.getColumnIndex(this.recording.database.pathColumn));
			File file = new File(recording);
			// A file: URI of the stored path, so audio apps can match it.
			Uri fileUri = Uri.fromFile(file);

			Log.d("_!path"," = "+recording);
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(fileUri,"audio/*");
			this.recording.startActivity(Intent.createChooser(intent, "Complete action using"));
		}
		catch(Exception e)
		{e.printStackTrace();}
	}
}
