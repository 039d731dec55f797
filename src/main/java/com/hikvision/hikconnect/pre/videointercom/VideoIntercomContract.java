/*
 * Defines the callbacks the intercom presenter drives on the activity: unlock results, call error
 * codes, stream start and stop, and a failure prompt. The Presenter adds nothing to the base
 * contract.
 */
package com.hikvision.hikconnect.pre.videointercom;

import com.videogo.app.BaseContract;

public interface VideoIntercomContract {

    public interface VideoIntercomView extends BaseContract.BaseView {
        /**
         * 开门成功
         */
        void onUnlocked();

        /**
         * 开门失败
         */
        void onUnlockFailed();

        void onCallError(int errorCode);

        void startStream();

        /**
         * 停止拉流
         */
        void stopStream();

        /**
         * 提示操作失败
         */
        void getActivity();
    }

    public interface Presenter extends BaseContract.Presenter {
    }
}
