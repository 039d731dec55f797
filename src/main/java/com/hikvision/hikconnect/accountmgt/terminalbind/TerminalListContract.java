/*
 * Defines the callbacks the terminal list screen implements for its presenter: load success or
 * failure, delete success or failure, and the request to validate. The presenter side adds nothing
 * to the base contract.
 */
package com.hikvision.hikconnect.accountmgt.terminalbind;

import com.videogo.app.BaseContract;
import com.videogo.pre.model.account.terminalbind.TerminalBindUserInfo;

import java.util.List;

/**
 * Contract between the bound-terminal list and its presenter.
 */
public interface TerminalListContract {

    interface TerminalListView extends BaseContract.BaseView {
        void showTerminalList(List terminals);

        void showLoadFailed();

        /**
         * leaveEditMode tells the view whether to end selection mode before it reloads.
         */
        void onDeleteSuccess(boolean leaveEditMode);

        void showDeleteFailed();

        /** a delete that needs the account confirmed by a code sent to this contact */
        void showValidateDialog(TerminalBindUserInfo contact);
    }

    interface Presenter extends BaseContract.Presenter {
    }
}
