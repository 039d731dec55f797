/*
 * Produces the channel snapshot as a Bitmap when subscribed. It finds the camera for the stored
 * device ID and channel, asks CaptureManager for that camera's capture file path, and decodes the
 * file.
 */
package com.hikvision.hikconnect.devicelist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.videogo.camera.CameraInfoEx;

import unnamed.CameraManager;
import unnamed.CaptureManager;
import unnamed.DeviceConfig;
import rx.Observable;
import rx.Subscriber;

final class AreaDrawingPresent$4 implements Observable.OnSubscribe {
	final AreaDrawingPresent presenter;
	final String deviceId;
	final int channelNo;

	AreaDrawingPresent$4(AreaDrawingPresent presenter2, String serial,
			int channelNo) {
		this.presenter = presenter2;
		this.deviceId = serial;
		this.channelNo = channelNo;
	}

	@Override
	public final void call(Object subscriberObject) {
		Subscriber subscriber = (Subscriber) subscriberObject;
		CameraInfoEx cameraInfo = CameraManager.getInstance().getCameraByChannel(
				this.deviceId, this.channelNo);
		if (cameraInfo == null) {
			// There is no camera for this device and channel, so the error is sent with a null
			// throwable.
			subscriber.onError(null);
		} else {
			String capturePath = CaptureManager.getCapturePath((DeviceConfig) cameraInfo);
			Bitmap bitmap = BitmapFactory.decodeFile(capturePath);
			// decodeFile returns null for a missing or undecodable file, and that case is reported
			// as an error.
			if (bitmap != null) {
				subscriber.onNext(bitmap);
			} else {
				subscriber.onError(null);
			}

			subscriber.onCompleted();
		}
	}

}
