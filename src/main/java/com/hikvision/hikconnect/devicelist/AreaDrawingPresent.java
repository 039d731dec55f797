/*
 * Presenter for the area-drawing screen. It holds the view and an IDeviceBiz from BizFactory.
 * loadMotionArea shows loading, queries the stored motion-detection area for one device channel,
 * and passes the result to the view. The companion subscriber classes call the view through the
 * package-visible field.
 */
package com.hikvision.hikconnect.devicelist;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IDeviceBiz;
import com.videogo.pre.http.bean.device.QueryMotionDetectAreaResp;
import com.videogo.pre.model.device.entracedoor.QueryMotioDetectAreaInfo;
import com.videogo.util.Base64;
import com.videogo.util.Utils;

import rx.Observable;
import rx.Subscriber;

public class AreaDrawingPresent extends BasePresenter implements AreaDrawingContract.Presenter {
    AreaDrawingContract.AreaDrawingView view;
    IDeviceBiz deviceBiz;
    /**
     * Both are set from the last successful query and stay 0 until one arrives.
     */
    private int height;
    private int width;


    public AreaDrawingPresent(AreaDrawingContract.AreaDrawingView viewl) {
        this.view = viewl;
        deviceBiz = BizFactory.create(IDeviceBiz.class);

    }

    public final void loadMotionArea(String deviceSerial, int clannelNo) {
        view.showQueryLoading();
        Observable<QueryMotionDetectAreaResp> observable = deviceBiz.queryMotionDetectArea(deviceSerial, clannelNo)
                .compose(Utils.defaultTransformer());
        observable.subscribe(new Subscriber<QueryMotionDetectAreaResp>() {
            @Override
            public final void onCompleted() {
            }

            @Override
            public final void onError(Throwable exception) {
                view.showQueryError();
            }

            @Override
            public final void onNext(QueryMotionDetectAreaResp queryMotionDetectAreaResp) {

                QueryMotioDetectAreaInfo queryMotioDetectAreaInfo = queryMotionDetectAreaResp.data;
                height = queryMotioDetectAreaInfo.getHeight();
                width = queryMotioDetectAreaInfo.getWidth();
                // The area arrives Base64-encoded and is decoded to raw bytes before it reaches
                // the view, along with the response's width and height.
                view.showMotionArea(Base64.decode(queryMotioDetectAreaInfo.getArea()), width, height);

            }
        });
    }
}
