package com.hikvision.hikconnect.devicelist;

import com.videogo.restful.exception.VideoGoNetSDKException;

import rx.Subscriber;

/**
 * Subscriber for the save request: on success it calls the view's showSetSuccess, and in every other
 * case it hides loading.
 */
final class AreaDrawingPresent$2 extends Subscriber {
	final AreaDrawingPresent presenter;
	
	AreaDrawingPresent$2(AreaDrawingPresent present) {
		super();
		this.presenter=present;
	}

	@Override
	public final void onNext(Object objects) {
		presenter.view.showSetSuccess();
	}

	@Override
	public final void onCompleted() {
		// Loading is hidden here and in onError, so it is cleared on both completion and failure.
		presenter.view.hideLoading();
	}

	@Override
	public final void onError(Throwable exception) {
		presenter.view.hideLoading();
		if(exception instanceof VideoGoNetSDKException) {
			VideoGoNetSDKException netException = (VideoGoNetSDKException)exception;
			// The error code is read but not used, so every failure ends in the same showSetError.
			netException.getErrorCode();
		}
		presenter.view.showSetError();
	}
}
