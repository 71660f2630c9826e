/*
 * Handles a tap that opens a calculator app and then leaves the options screen. It first launches
 * one fixed calculator package. If that lookup or launch throws, it scans the installed packages
 * for names that contain "calcul" once lowercased, and launches the first match. A missing package
 * gives a null launch intent, so the setFlags call throws and control moves to the scan.
 */
package com.sydetor.contacts.phone.dialer.callerid.quickbubble;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

class CalculatorLaunchListener implements View.OnClickListener
{
    final OptionsActivity activity;

    CalculatorLaunchListener(OptionsActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        PackageManager packageManager = activity.getPackageManager();
        try
        {
            Intent launchIntentForPackage = packageManager.getLaunchIntentForPackage("com.google.android.calculator");
            // The new-task flag lets the calculator start from this activity in its own task, not
            // on top of the options screen.
            launchIntentForPackage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            activity.startActivity(launchIntentForPackage);

        }
        catch (Exception e)
        {
            // Fall back to the first installed app whose package looks like a calculator
            ArrayList<HashMap<String, Object>> arrayList = new ArrayList<>();
            for (PackageInfo packageInfo : packageManager.getInstalledPackages(0))
            {
                if (packageInfo.packageName.toString().toLowerCase().contains("calcul"))
                {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("appName", packageInfo.applicationInfo.loadLabel(packageManager));
                    hashMap.put("packageName", packageInfo.packageName);
                    arrayList.add(hashMap);
                }
            }
            // Only the first match is tried, in the order the package manager returned them; with
            // no match nothing launches.
            if (arrayList.size() >= 1)
            {
                Intent launchIntentForPackage2 = packageManager.getLaunchIntentForPackage((String) arrayList.get(0).get("packageName"));
                if (launchIntentForPackage2 != null)
                {
                    launchIntentForPackage2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    try
                    {
                        activity.startActivity(launchIntentForPackage2);
                    }
                    catch (Exception ignored)
                    {
                    }
                }
                e.printStackTrace();
            }
        }
        // Reached whether or not any launch worked, so the options screen closes either way.
        activity.onBackPressed();
    }
}
