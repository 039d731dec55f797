/*
 * Declares the screen callbacks that AreaDrawingPresent and its subscribers call for the snapshot,
 * the motion-area query and the save outcome, plus an empty presenter interface.
 */
package com.hikvision.hikconnect.devicelist;

import android.graphics.Bitmap;

import com.videogo.app.BaseContract;

public class AreaDrawingContract {
    interface AreaDrawingView extends BaseContract.BaseView {
        void showDisplayImage(Bitmap icon);
        void showImageLoadError();

        void showQueryLoading();

        void showMotionArea(byte[] area, int w, int h);

        void showQueryError();

        void showSetSuccess();

        void showSetError();
    }


    interface Presenter extends BaseContract.Presenter {

    }
}
