/*
 * Step-one contract: the presenter calls getActivity on success and showError with the server
 * error code.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BaseContract;

public class RetrievePwdStepOneContract {
    interface View2 extends BaseContract.BaseView {
        void getActivity();
        void showError(int errorcode);
    }
    interface Presenter extends BaseContract.Presenter {
    }
}
