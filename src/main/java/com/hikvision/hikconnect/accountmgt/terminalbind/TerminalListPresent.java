/*
 * Presenter for a terminal list screen that asks ITerminalBindBiz either for the bound terminals
 * or for their deletion, runs each request through Utils.applySchedulers, and reports the outcome
 * to the view. Every request first calls showLoading, and every callback path calls hideLoading. A
 * deletion failure that carries an SDK error splits two ways: a validation case hands the contact
 * info to the view, and any other code is a plain failure.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.account.terminalbind.ITerminalBindBiz;
import com.videogo.pre.http.bean.account.TerminalBindUserInfoResp;
import com.videogo.pre.model.account.terminalbind.TerminalBindUserInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class TerminalListPresent extends BasePresenter implements TerminalListContract.Presenter {
    private TerminalListContract.TerminalListView view;
    private ITerminalBindBiz biz;

    /**
     * The biz object is created once per presenter and shared by both request methods.
     */
    public TerminalListPresent(TerminalListContract.TerminalListView view) {
       this.view  = view;
        biz = BizFactory.create(ITerminalBindBiz.class);
    }

    public final void loadTerminalList() {
        view.showLoading();
        Observable observable = biz.queryTerminalBindList().compose(Utils.applySchedulers());
       observable.subscribe(new Subscriber(){
            @Override
            public void onNext(Object o) {
                // Each emitted item is treated as the whole list and passed to the view unchanged;
                // hideLoading runs here and runs again on completion.
                List info = (List) o;
                view.hideLoading();
                view.showTerminalList(info);
            }

            @Override
            public void onCompleted() {
                LogUtil.logDebug("TerminalListPresent", "complete");
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("TerminalListPresent", "onError");
                view.hideLoading();
                view.showLoadFailed();
            }
        });
    }

    /**
     * The result flag is never sent to the server; it is only handed back to the view through
     * onDeleteSuccess.
     */
    public final void deleteTerminals(String userName, String callerName, String callerAddress, String sourceAction, final boolean  result) {
        view.showLoading();
        Observable observable = biz.deleteBindTerminals(userName, callerName, callerAddress, sourceAction).compose(Utils.applySchedulers());
        observable.subscribe(new Subscriber() {
            @Override
            public void onNext(Object o) {
                view.hideLoading();
                view.onDeleteSuccess(result);
            }

            @Override
            public void onCompleted() {
                LogUtil.logDebug("TerminalListPresent", "testComplete");
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.logDebug("TerminalListPresent", "e" + e);
                view.hideLoading();
                // Only a VideoGoNetSDKException gets a specific outcome; any other error type ends
                // after hideLoading.
                if (e instanceof VideoGoNetSDKException) {
                    VideoGoNetSDKException sdk = (VideoGoNetSDKException) e;
                    LogUtil.logError("TerminalListPresent", e);
                    TerminalBindUserInfo terminalBindUserInfo = ((TerminalBindUserInfoResp)sdk.getObject()).contact;
                    int errorCode = sdk.getErrorCode();

                    // Code 106004 leads to showValidateDialog, with the contact read from the
                    // exception's response object; every other SDK code shows the delete failure.
                    if( errorCode == 106004) {
                        view.showValidateDialog(terminalBindUserInfo);
                    } else {
                        view.showDeleteFailed();
                    }
                }
            }
        });
    }
}
