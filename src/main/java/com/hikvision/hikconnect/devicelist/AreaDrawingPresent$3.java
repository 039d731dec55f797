/*
 * Subscriber for the snapshot load. Each emitted item is cast to Bitmap and shown, any error shows
 * the image-load error, and completion does nothing.
 */
package com.hikvision.hikconnect.devicelist;

import android.graphics.Bitmap;

import rx.Subscriber;

final class AreaDrawingPresent$3 extends Subscriber {
	final AreaDrawingPresent presenter;
	
	AreaDrawingPresent$3(AreaDrawingPresent present) {
		super();
		this.presenter=present;
	}
	
	@Override
	public final void onNext(Object object) {
		Bitmap objectx= (Bitmap) object;
		presenter.view.showDisplayImage(objectx);
	}
	
	@Override
	public final void onCompleted() {

	}
	
	@Override
	public final void onError(Throwable exception) {
		presenter.view.showImageLoadError();
	}
}
