/*
 * Pairs the last step's presenter and view: getActivity receives a completed registration,
 * showRegisterError a server error code.
 */
package com.hikvision.hikconnect.pre.register.registerforemail;

import com.videogo.app.BaseContract;

public class RegisterEmailThreeStepContract {

    interface Presenter extends BaseContract.Presenter{
    }

    interface ThreeStepView extends BaseContract.BaseView {
        void getActivity();
        void showRegisterError(int errCode);
    }
}
