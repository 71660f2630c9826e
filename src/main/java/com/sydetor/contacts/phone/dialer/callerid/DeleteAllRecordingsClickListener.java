/*
 * Handles the delete-all button on the call recording screen. With an empty list it only shows a
 * toast. Otherwise it opens a confirm dialog holding a "Remove with Data" check box, whose state
 * DeleteConfirmClickListener reads when Remove is pressed.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

class DeleteAllRecordingsClickListener implements View.OnClickListener
{
	/**
	 * Package-visible so DeleteConfirmClickListener can reach the screen's database, list,
	 * selected paths and empty view.
	 */
	final ContactCallRecording recording;

	DeleteAllRecordingsClickListener(ContactCallRecording cCallRecording)
	{
		this.recording = cCallRecording;
	}

	public void onClick(View v)
	{
		if(recording.recordingList.getCount() == 0)
		{
			Toast.makeText(recording, "No Recording Available", Toast.LENGTH_SHORT).show();
		}
		else
		{
			// Reset before each dialog so the flag reflects only this dialog's check box.
			recording.removeWithData = false;
			final LinearLayout parent = new LinearLayout(recording);
			parent.setOrientation(LinearLayout.VERTICAL);
			parent.setPadding(recording.dpToPx(25.0F),0,0,0);
			parent.setLayoutParams(recording.layoutParams);

			final CheckBox removeData = new CheckBox(recording);
			removeData.setText("Remove with Data");
			removeData.setLayoutParams(recording.layoutParams);
			parent.addView(removeData);

			AlertDialog.Builder builder = new AlertDialog.Builder(recording);
			builder.setMessage("Do you want to delete all Recording(s)?")
				.setPositiveButton("Remove", new DeleteConfirmClickListener(this, removeData))
				.setNegativeButton("Cancel", null)
				.setView(parent)
				.create();
			builder.show();
		}
	}
}
