/*
 * Subscriber for hanging up: a result stops the stream and closes the view, and an error hides
 * loading and closes it. onCompleted does nothing, so loading is hidden only on the error path.
 */
package com.hikvision.hikconnect.pre.videointercom;

import rx.Subscriber;

final class VideoIntercomPresenter$3 extends Subscriber {
    final VideoIntercomPresenter presenter;

    VideoIntercomPresenter$3(VideoIntercomPresenter videoIntercomPresenter) {
        super();
        presenter = videoIntercomPresenter;
    }

    @Override
    public final void onNext(Object result) {
        presenter.view.stopStream();
        presenter.view.close();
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
        presenter.view.close();
    }
}
