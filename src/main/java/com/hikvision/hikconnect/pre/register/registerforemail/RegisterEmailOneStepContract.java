/*
 * Pairs the first step's presenter and view: getActivity receives success, showRegisterError a
 * server error code.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BaseContract;

public class RegisterEmailOneStepContract {

    interface  Presenter extends BaseContract.Presenter {
    }

    interface OneStepView extends BaseContract.BaseView {
        void getActivity();
        void showRegisterError(int errorCode);
    }
}
