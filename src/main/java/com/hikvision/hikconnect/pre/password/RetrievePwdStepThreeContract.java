/*
 * Step-three contract: the presenter calls getActivity after a successful reset and showError with
 * the error code.
 */
package com.hikvision.hikconnect.pre.password;

import com.videogo.app.BaseContract;

public class RetrievePwdStepThreeContract {
    interface View2 extends BaseContract.BaseView {
        void getActivity();
        void showError(int errorcode);
    }
    interface Presenter extends BaseContract.Presenter {
    }
}
