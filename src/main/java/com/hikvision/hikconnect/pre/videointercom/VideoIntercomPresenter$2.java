/*
 * Subscriber for refusing a call: it shows loading when subscribed and closes the view on a
 * result. On error it hides loading and closes as well, so the page closes whether or not the
 * request succeeds.
 */
package com.hikvision.hikconnect.pre.videointercom;

import rx.Subscriber;

final class VideoIntercomPresenter$2 extends Subscriber {
    final VideoIntercomPresenter presenter;

    VideoIntercomPresenter$2(VideoIntercomPresenter videoIntercomPresenter) {
        super();
        presenter = videoIntercomPresenter;
    }

    @Override
    public final void onNext(Object result) {
        presenter.view.close();
    }

    @Override
    public final void onStart() {
        super.onStart();
        presenter.view.showLoading();
    }

    @Override
    public final void onCompleted() {
        presenter.view.hideLoading();
    }

    @Override
    public final void onError(Throwable e) {
        presenter.view.hideLoading();
        presenter.view.close();
    }
}
