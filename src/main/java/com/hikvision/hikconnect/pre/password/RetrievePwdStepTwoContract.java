/*
 * Declares what step two's presenter may call on its screen: the waiting dialog, error codes, and
 * moving on after validation.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BaseContract;

public class RetrievePwdStepTwoContract {
    interface Presenter extends BaseContract.Presenter {
    }
    interface View2 extends BaseContract.BaseView {
        void showWaitingDialog();

        void dismissWaitingDialog();

        void showError(int error);

        /**
         * next
         */
        void getActivity();
    }
}
