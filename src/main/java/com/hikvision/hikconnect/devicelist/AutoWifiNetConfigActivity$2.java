/*
 * Dialog button handler that dismisses the dialog and opens system settings. It opens the general
 * settings screen on API levels above 10 and the wireless settings screen on older ones.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

final class AutoWifiNetConfigActivity$2 implements DialogInterface.OnClickListener {
	final AutoWifiNetConfigActivity activity;
	
	AutoWifiNetConfigActivity$2(AutoWifiNetConfigActivity activity){
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		if(Build.VERSION.SDK_INT > 10) {
			activity.startActivity(new Intent("android.settings.SETTINGS"));
		} else {
			activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		}
	}
}
