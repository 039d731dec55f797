/*
 * Sends the intercom call and unlock requests for one device serial and channel, and reports each
 * outcome to the view. Each public method builds a request through biz, which BizFactory creates
 * for the IVideoIntercomBiz interface, and passes it to subscribeOnIo from BasePresenter together
 * with a Subscriber. The three call methods differ only in the action value given to biz.call (1
 * to refuse, 2 to answer, 3 to hang up) and in their subscriber, which shows loading and then
 * closes the page, starts the stream or stops it.
 */
package com.hikvision.hikconnect.pre.videointercom;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IVideoIntercomBiz;

import rx.Subscriber;

public class VideoIntercomPresenter extends BasePresenter implements VideoIntercomContract.Presenter {

    VideoIntercomContract.VideoIntercomView view;
    IVideoIntercomBiz biz;
    String deviceSerial;
    private int channelNo;

    public VideoIntercomPresenter(VideoIntercomContract.VideoIntercomView videoIntercomView, String deviceSerial, int channelNo) {
        this.view = videoIntercomView;
        this.biz = BizFactory.create(IVideoIntercomBiz.class);
        this.deviceSerial = deviceSerial;
        this.channelNo = channelNo;
    }

    /** Refuses the ringing call; the page closes either way. */
    public final void refusePhone() {
        subscribeOnIo(biz.call(deviceSerial, channelNo, 1), new VideoIntercomPresenter$2(this));
    }

    /** Answers the call; on success the talk starts. */
    public final void startPhone() {
        subscribeOnIo(biz.call(deviceSerial, channelNo, 2), new VideoIntercomPresenter$4(this));
    }

    /** Hangs up the call in progress; the page closes either way. */
    public final void stopPhone() {
        subscribeOnIo(biz.call(deviceSerial, channelNo, 3), new VideoIntercomPresenter$3(this));
    }

    /**
     * lockNo picks the lock; a result calls onUnlocked, completion hides loading, and an error
     * hides loading and calls onUnlockFailed.
     */
    public final void unlock(int lockNo) {
        subscribeOnIo(biz.unlock(2, deviceSerial, channelNo, lockNo), new Subscriber() {
            @Override
            public final void onNext(Object result) {
                view.onUnlocked();
            }

            @Override
            public final void onStart() {
                super.onStart();
                view.showLoading();
            }

            @Override
            public final void onCompleted() {
                view.hideLoading();
            }

            @Override
            public final void onError(Throwable e) {
                view.hideLoading();
                view.onUnlockFailed();
            }
        });
    }
}
