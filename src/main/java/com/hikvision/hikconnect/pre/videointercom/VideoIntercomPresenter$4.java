/*
 * Subscriber for answering a call: loading shows on subscribe, a result starts the stream, and
 * onCompleted leaves loading shown.
 */
package com.hikvision.hikconnect.pre.videointercom;

import com.videogo.exception.VideoIntercomException;

import rx.Subscriber;

final class VideoIntercomPresenter$4 extends Subscriber {
    final VideoIntercomPresenter presenter;

    VideoIntercomPresenter$4(VideoIntercomPresenter videoIntercomPresenter) {
        super();
        presenter = videoIntercomPresenter;
    }

    @Override
    public final void onNext(Object result) {
        presenter.view.startStream();
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.hideLoading();
        // Loading is hidden on any error, but only a VideoIntercomException passes its error code
        // to onCallError; other errors show no message.
        if (e instanceof VideoIntercomException) {
            presenter.view.onCallError(((VideoIntercomException) e).getErrorCode());
            return;
        }
        presenter.view.getActivity();
    }
}
