/*
 * Telephony helpers built on reflection: one tags a call intent with the phone account of a chosen
 * SIM slot, one starts the background dual-SIM check, and one calls a named per-slot
 * TelephonyManager method. DualSimDetectTask relies on callTelephonyMethod, which turns any
 * reflection failure into a TelephonyLookupException so that the caller can move on to the next
 * method name.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.PhoneAccountHandle;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Method;

public class NotificationAccessHelper {

	public void putPhoneAccountHandle(Intent intent, int simSlotToSet) {
		// Below API 21 the intent is left unchanged, and any failure in the reflective lookup is
		// only logged, so the caller keeps an intent without the account extra.
		if (Build.VERSION.SDK_INT > 20) {
			try {
				// hidden API: resolves the subscription id of the given slot
				Method method_calls = SubscriptionManager.class
						.getDeclaredMethod("getSubId",
								new Class[] { Integer.TYPE });
				method_calls.setAccessible(true);
				// The hidden method returns an array (long[] on 5.0, int[] from 5.1); only its first
				// entry becomes the account id. An empty array lands in the catch.
				Object subId = method_calls
						.invoke(SubscriptionManager.class,
								new Object[] { Integer.valueOf(simSlotToSet) });
				intent.putExtra(
						"android.telecom.extra.PHONE_ACCOUNT_HANDLE",
						new PhoneAccountHandle(
								new ComponentName(
										"com.android.phone",
										"com.android.services.telephony.TelephonyConnectionService"),
								String.valueOf(Array.get(subId, 0))));
			} catch (Exception exception) {
				Log.e("_!Fail", " " + exception);
			}
		}
	}

	public void detectDualSim(Context context) {
		new DualSimDetectTask(this, context).execute();
	}

	final String callTelephonyMethod(Context context, String methodName,
			int slot) throws TelephonyLookupException {
		TelephonyManager telephony = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			// The method is looked up on the runtime class of the system service, so per-slot
			// methods that a subclass adds are found; a missing method, an access error or a throw
			// inside the call all end in the catch.
			Class<?> c = Class.forName(telephony.getClass().getName());
			Method m = c.getMethod(methodName, new Class[] { Integer.TYPE });
			Object result = m.invoke(telephony, new Object[] { Integer
					.valueOf(slot) });
			return result != null ? result.toString() : null;
		} catch (Exception e) {
			e.printStackTrace();
			throw new TelephonyLookupException(this, methodName);
		}
	}
}
