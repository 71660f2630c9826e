/*
 * Carries out the delete confirmed in the dialog from DeleteAllRecordingsClickListener for each
 * path in selectedPaths. With the box checked it deletes the recording files found for that path
 * and then the database rows; otherwise it deletes only the rows. Afterwards it clears the list
 * adapter and shows the empty view.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;

import java.io.File;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener
{
	private final DeleteAllRecordingsClickListener outer;
	private final CheckBox check;

	DeleteConfirmClickListener(DeleteAllRecordingsClickListener outer, CheckBox check)
	{
		this.outer = outer;
		this.check = check;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		try
		{
			outer.recording.removeWithData = check.isChecked();
			if(outer.recording.removeWithData)
			{
				// Files are deleted before deleteByPath, because the rows that name them are gone
				// after that call.
				for(int i = 0; i < outer.recording.selectedPaths.size(); i++){
					Cursor c = outer.recording.database.queryByPath(outer.recording.selectedPaths.get(i));
					while (c.moveToNext()) {
						String recording = c.getString(c.getColumnIndex(outer.recording.database.pathColumn));
						File file = new File(recording);
						file.delete();
					}
					outer.recording.database.deleteByPath(outer.recording.selectedPaths.get(i));
				}
			}
			else
			{
				for(int i = 0; i < outer.recording.selectedPaths.size(); i++)
				{outer.recording.database.deleteByPath(outer.recording.selectedPaths.get(i));}
			}
			// Dropping the adapter empties the list on screen without querying the database again.
			outer.recording.recordingList.setAdapter(null);
			outer.recording.emptyView.setVisibility(View.VISIBLE);
			dialog.dismiss();
		}
		catch(Exception e)
		{e.printStackTrace(); dialog.dismiss();}
	}
}
