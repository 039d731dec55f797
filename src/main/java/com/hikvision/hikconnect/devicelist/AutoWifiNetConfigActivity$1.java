/*
 * Dialog button handler that dismisses the dialog and then clicks backBtn. This runs the
 * activity's own back handling, including prepareExit.
 */
package com.hikvision.hikconnect.devicelist;

import android.content.DialogInterface;

final class AutoWifiNetConfigActivity$1 implements DialogInterface.OnClickListener {
	final AutoWifiNetConfigActivity activity;
	
	AutoWifiNetConfigActivity$1(AutoWifiNetConfigActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int i) {
		dialog.dismiss();
		this.activity.backBtn.performClick();

	}
}
