/*
 * Creates and shows centered toasts through one shared static Toast. The make methods build a new
 * toast, store it and return it without showing it. The show methods reuse the stored toast and
 * change its text and duration, so rapid calls update one toast instead of queueing several.
 */
package com.elvoro.iVMS.ui.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.videogo.util.LogUtil;

public class CustomToast {

	private static final String TAG = CustomToast.class.getName();
	static Toast toast = null;

	/**
	 * 
	 * @param resId
	 *            要显示的字符串句柄
	 * @param duration
	 *            显示时长
	 */
	@SuppressLint("ShowToast")
	public static Toast makeToastFromRes(Context context, int resId, int duration) {
		toast = Toast.makeText(context, resId, duration);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	/**
	 * 
	 * @param text
	 *            要显示的字符串
	 */
	@SuppressLint("ShowToast")
	public static Toast makeToast(Context context, CharSequence text) {
		toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}

	public static void showToastFromRes(Context context, int resId, int duration) {
		// The context is used only when no toast exists yet. Later calls keep the toast built with
		// the earlier context, along with its centered gravity.
		if (toast == null) {
			LogUtil.f(TAG, TAG + " makeText");

			toast = Toast.makeText(context, resId, duration);

			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			LogUtil.f(TAG, TAG + " setText");
			toast.setText(resId);
			toast.setDuration(duration);
		}
		toast.show();
	}

	public static void showToast(Context context, String message, int duration) {
		if (toast == null) {
			LogUtil.f(TAG, TAG + " makeText");

			toast = Toast.makeText(context, message, duration);
			toast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			LogUtil.f(TAG, TAG + " setText");
			toast.setText(message);
			toast.setDuration(duration);
		}
		toast.show();
	}

}
