/*
 * Declares the contract between the main panel screen and its presenter: the view methods the
 * presenter calls, plus an empty presenter interface.
 */
package com.hikvision.hikconnect.evbeza;

import com.videogo.app.BaseContract;
import com.videogo.evbeza.bean.EvbezaInfo;

public class EvbezaMainContact {
    interface EvbezaMainView extends BaseContract.BaseView {
        void showEvbezaInfo(EvbezaInfo evbezaInfo);
        void showLoadFail(String restult);
        void refreshAdapters();
        void getActivity();
    }

    interface Present extends BaseContract.Presenter {
    }
}
