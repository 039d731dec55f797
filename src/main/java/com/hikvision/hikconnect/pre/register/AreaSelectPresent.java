/*
 * Supplies the area list to the view and saves the chosen area for the current user. init reads
 * the list synchronously from a loader and pushes it through showAreas. saveArea updates the
 * stored user info, then runs the save request on an IO thread and reports back on the main
 * thread.
 */
package com.hikvision.hikconnect.pre.register;

import android.content.Context;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.user.IRegisterBiz;
import com.videogo.restful.bean.resp.AreaItem;
import com.videogo.restful.exception.VideoGoNetSDKException;

import java.util.List;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;
import unnamed.AreaXmlLoader;
import rx.Subscriber;
import unnamed.UserInfoManager;

public class AreaSelectPresent extends BasePresenter implements AreaSelectContract.Present {
    AreaSelectContract.View2 view;
    IRegisterBiz registerBiz;

    public AreaSelectPresent(AreaSelectContract.View2 view) {
        super();
        this.view = view;
        registerBiz = BizFactory.create(IRegisterBiz.class);
    }

    // Loads the area list and hands it to the view
    void init() {
        view.showWaitingDialog();
        // Casting the view to Context requires the view to be an Android Context, as the activity
        // is. The waiting dialog is dismissed right after because this read does not wait on a
        // callback.
        List<AreaItem> areas = AreaXmlLoader.getInstance((Context) view).areas;
        view.dismissWaitingDialog();
        view.showAreas(areas);
    }

    // Puts the chosen area into the user info, then saves it through the register service
    void saveArea(AreaItem item) {
        view.showWaitingDialog();
        // The user info changes before the request is sent and keeps these values if the request
        // fails.
        UserInfoManager.getInstance().getUserInfo().setAreaId(item.getId());
        UserInfoManager.getInstance().getUserInfo().setAreaInfo(item.getName());
        subscribe(registerBiz.saveArea(String.valueOf(item.getId()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()), new Subscriber() {
            @Override
            public void onNext(Object o) {
                // A successful emission closes the screen through getActivity; the dialog is
                // dismissed later in onCompleted.
                view.getActivity();
            }

            @Override
            public void onCompleted() {
                view.dismissWaitingDialog();
            }

            @Override
            public void onError(Throwable e) {
                view.dismissWaitingDialog();
                // Only a VideoGoNetSDKException carries an error code; any other error shows the
                // generic message.
                view.showError(e instanceof VideoGoNetSDKException ? ((VideoGoNetSDKException) e).getErrorCode() : 0);
            }
        });
    }
}
