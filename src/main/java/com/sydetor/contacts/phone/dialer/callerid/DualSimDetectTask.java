/*
 * Background check for whether the device has two SIM slots, with the result stored in the private
 * "settings" preferences. doInBackground fills two slot markers, either from the subscription
 * manager's maximum count on newer platforms or by trying vendor per-slot telephony methods
 * through NotificationAccessHelper. onPostExecute then runs on the UI thread and writes the
 * dual-SIM flags only when the second marker is set. The two fields carry the result from one
 * phase to the other.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

class DualSimDetectTask extends AsyncTask {
	String deviceId1 = null;
	String deviceId2 = null;
	Context context;
	final NotificationAccessHelper helper;

	public DualSimDetectTask(NotificationAccessHelper helper, Context context) {
		this.helper = helper;
		this.context = context;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		TelephonyManager tm = (TelephonyManager) this.context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Above API 21 no identifiers are read; the fields hold a non-null marker per slot, so a
		// maximum of 1 sets only deviceId1, 2 sets both, and any other count or an exception
		// leaves both null.
		if (Build.VERSION.SDK_INT > 21) {
			try {
				int simCountMax = SubscriptionManager.from(this.context)
						.getActiveSubscriptionInfoCountMax();
				if (simCountMax == 1) {
					this.deviceId1 = "notNull";
				} else if (simCountMax == 2) {
					this.deviceId1 = "notNull";
					this.deviceId2 = "notNull";
				}
			} catch (Exception e) {
			}
		} else {
			// Slot one first gets the plain device id, so it keeps a value even if every per-slot
			// lookup below fails; deviceId2 then stays null and no dual-SIM flags are written.
			this.deviceId1 = tm.getDeviceId();
			this.deviceId2 = null;
			// try the vendor-specific per-slot telephony methods in turn
			try {
				this.deviceId1 = this.helper.callTelephonyMethod(
						this.context, "getDeviceId", 0);
				this.deviceId2 = this.helper.callTelephonyMethod(
						this.context, "getDeviceId", 1);
			} catch (TelephonyLookupException e2) {
				e2.printStackTrace();
				try {
					this.deviceId1 = this.helper.callTelephonyMethod(
							this.context, "getDeviceIdGemini", 0);
					this.deviceId2 = this.helper.callTelephonyMethod(
							this.context, "getDeviceIdGemini", 1);
				} catch (TelephonyLookupException e21) {
					e21.printStackTrace();
					try {
						this.deviceId1 = this.helper.callTelephonyMethod(
								this.context, "getDeviceIdDs", 0);
						this.deviceId2 = this.helper.callTelephonyMethod(
								this.context, "getDeviceIdDs", 1);
					} catch (TelephonyLookupException e211) {
						e211.printStackTrace();
						try {
							this.deviceId1 = this.helper
									.callTelephonyMethod(
											this.context,
											"getSimSerialNumberGemini",
											0);
							this.deviceId2 = this.helper
									.callTelephonyMethod(
											this.context,
											"getSimSerialNumberGemini",
											1);
						} catch (TelephonyLookupException e2111) {
							e2111.printStackTrace();
						}
					}
				}
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (this.deviceId2 != null) {
			SharedPreferences.Editor editor = this.context.getSharedPreferences("settings",
					Context.MODE_PRIVATE).edit();
			editor.putBoolean("mobile_is_dual", true);
			editor.putBoolean("offondualsimservice", true);
			editor.commit();
		}
	}
}
