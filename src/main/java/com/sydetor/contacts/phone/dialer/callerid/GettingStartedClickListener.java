/*
 * Click handler for the getting-started screen that checks whether this app appears in the
 * system's enabled notification listeners setting. If it does not, the handler shows a hint and,
 * on API 18 and above, opens the notification access settings. It then closes the screen without
 * touching preferences, so the screen can appear again. If the app is listed, or the setting is
 * absent, it closes the screen and stores first_screen as false.
 */
package com.sydetor.contacts.phone.dialer.callerid;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

class GettingStartedClickListener implements View.OnClickListener {
	final Getting_start gettingStartActivity;

	GettingStartedClickListener(Getting_start getting_start) {
		this.gettingStartActivity = getting_start;
	}

	@Override
	public void onClick(View arg0) {
		if (Settings.Secure.getString(this.gettingStartActivity.getApplication()
				.getContentResolver(), "enabled_notification_listeners") != null) {
			String notificationListener = Settings.Secure.getString(
					this.gettingStartActivity.getApplication()
							.getContentResolver(),
					"enabled_notification_listeners");
			// This is a substring test on the package name against the listed component names, so
			// any listed component of this package counts as granted.
			if (!notificationListener.contains(this.gettingStartActivity
					.getApplication().getPackageName())) {
				if (Build.VERSION.SDK_INT >= 18) {
					Toast.makeText(
							this.gettingStartActivity.getApplicationContext(),
							"To answer calls and to remove system missed calls, give notification access. ",
							1).show();
					this.gettingStartActivity
							.startActivity(new Intent(
									"android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
					this.gettingStartActivity.overridePendingTransition(
							R.anim.myslideleft, R.anim.hold);
				}
				this.gettingStartActivity.finish();
				return;
			}
			this.gettingStartActivity.finish();
			SharedPreferences.Editor editor = this.gettingStartActivity.preferences.edit();
			editor.putBoolean("first_screen", false);
			editor.commit();
		} else {
			this.gettingStartActivity.finish();
			SharedPreferences.Editor editor = this.gettingStartActivity.preferences.edit();
			editor.putBoolean("first_screen", false);
			editor.commit();
		}
	}
}
