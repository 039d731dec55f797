/*
 * Declares the calls between the area screen and its presenter: View2 is what the presenter
 * drives, and Present adds nothing to the base presenter contract.
 */
package com.hikvision.hikconnect.pre.register;

import com.videogo.app.BaseContract;
import com.videogo.restful.bean.resp.AreaItem;

import java.util.List;

public interface AreaSelectContract {
    interface View2 extends BaseContract.BaseView{
        void showWaitingDialog();

        void dismissWaitingDialog();

        void showAreas(List<AreaItem> areaItems);

        void showError(int errorCode);

        void getActivity();
    }
    interface Present extends BaseContract.Presenter{

    }
}
