/*
 * Row delete handler created by MissedCallAdapter.bindView. On a tap it clears the adapter's
 * animateNew flag, reads the row's number from the shared cursor, slides the delete layout out,
 * and schedules DeleteCallLogTask on that same view. The task receives this listener, the cursor
 * and the number. The number is read before the delay, so later cursor moves cannot change it.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog.Calls;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

 /**
  * Row delete action: slides the row out, then hands the work to DeleteCallLogTask after a fixed
  * 600 ms delay.
  */
 class MissedCallDeleteClickListener implements
		View.OnClickListener {

final MissedCallAdapter parent;
final Cursor cursor;
final MissedCallViewHolder holder;
final Context context;

MissedCallDeleteClickListener(MissedCallAdapter callLogAdapter2,
		Cursor cursor,
		MissedCallViewHolder holder,
		Context context) {
	parent=callLogAdapter2;
	this.cursor=cursor;
	this.holder=holder;
	this.context=context;
}



@Override
public void onClick(View v) {
	// Cleared first, so rows bound after this delete no longer slide in.
	parent.animateNew=false;
	// The holder's aboutLayout tag holds the row position; the shared cursor must be moved there
	// before NUMBER is read.
	cursor.moveToPosition((Integer)holder.aboutLayout.getTag());
	final String number = cursor.getString(cursor.getColumnIndex(Calls.NUMBER));
	Animation anim = AnimationUtils.loadAnimation(context,R.anim.push_out_to_right);
	anim.setRepeatCount(0);
	// The slide-out animation runs on the delete layout only, and the delayed task is posted to
	// that same view.
	holder.deleteLayout.startAnimation(anim);
	
	// delete once the slide-out animation has finished
	holder.deleteLayout.postDelayed(new DeleteCallLogTask(this, cursor, number), 600);
}

}
