/*
 * Contract between the W2s web-config screen and its presenter, which reads the base URL and
 * finishing state and reports success or cancel.
 */
package com.hikvision.hikconnect.device.w2s.wirelesswebconfig;

import com.videogo.app.BaseContract;

public class W2sConfigWebViewContract {
    interface View2 extends BaseContract.BaseView {
        String getBaseUrl();

        void onConfigSuccess();

        void onConfigCancel();

        boolean isViewFinishing();
    }

    interface Present extends BaseContract.Presenter {
    }
}
