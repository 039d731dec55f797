/*
 * Checkbox listener for the password field. Checked masks the text and unchecked shows it as plain
 * text, and then the caret is placed after the last character.
 */
package com.hikvision.hikconnect.devicelist;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

final class AutoWifiNetConfigActivity$3 implements CompoundButton.OnCheckedChangeListener {
	final AutoWifiNetConfigActivity activity;
	
	AutoWifiNetConfigActivity$3(AutoWifiNetConfigActivity activity) {
		this.activity=activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
		// This is the same mapping onCreate uses for the initial state, so the field matches the
		// box from the start.
		if(isChecked) {
			activity.passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
		} else {
			activity.passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		}

		// \u79fb\u52a8\u5149\u6807\u5230\u672b\u5c3e
		activity.passwordEt.setSelection(activity.passwordEt.getText().toString().length());

	}
}
