/*
 * Reacts to rating-bar changes for a RatingPopup by logging each new value; when the popup
 * dismisses on a threshold and the rating reaches it, the popup closes and its listener, if set,
 * gets the rating.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.util.Log;
import android.widget.RatingBar;

class RatingPopupListener implements RatingBar.OnRatingBarChangeListener
		{

			final RatingPopup ratingPopup;

			RatingPopupListener (RatingPopup ratingpopup)
			{
				ratingPopup = ratingpopup;
			}

			@Override
			public void onRatingChanged(RatingBar ratingbar, float f, boolean flag)
			{
				Log.d(ratingPopup.tag, (new StringBuilder("Rating changed : ")).append(f).toString());
				if (ratingPopup.dismissOnThreshold && f >= ratingPopup.threshold)
				{
					ratingPopup.dismiss();
					if (ratingPopup.ratingListener != null)
					{
						// The cast truncates toward zero, so a rating of 3.5 is reported as 3.
						int i = (int)ratingbar.getRating();
						ratingPopup.ratingListener.onRatingSelected(i);
						return;
					}
				}
			}
		}
