/*
 * Shows a popup for choosing playback quality for one channel: a clear option, and a custom option
 * that opens a PlayBackQualityCustomControl inside the same popup. The constructor inflates and
 * binds the views, marks the current choice from whether the channel has main stream parameters,
 * sizes the popup, and shows it at once. Choices switch streams through toggleConvertStream on the
 * LocalPlayBackControl. The custom control reports back through applyCustomQuality, which saves
 * the settings and either starts the converted stream or restores the channel's parameters.
 */
package com.hikvision.hikconnect.widget.playback;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.remoteplayback.manager.aPlayBackControl;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.component.AlwaysMarqueeTextView;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.videogo.util.Utils;

import unnamed.LocalPlayBackControl;
import unnamed.PlaybackQualityHelper;

/**
 * 单画面
 * 回放清晰流畅切换
 */
public class PlayBackQuality4500Window implements View.OnClickListener, PlayBackQualityCustomControl.CustomQualityListener {

    @BindView(R.id.quality_clear) AlwaysMarqueeTextView mQualityClear;
    @BindView(R.id.quality_fluency) AlwaysMarqueeTextView mQualityCustom;
    @BindView(R.id.quality_custom_tv) View mQualityCustomTv;
    @BindView(R.id.quality_custom_layout) View mQualityCustomLayout;
    @BindView(R.id.quality_layout) View mQualityLayout;

    public PopupWindow popupWindow;
    private Context context;
    /**
     * Supplies the device, channel and current quality, and switches streams; the constructor
     * reads its channel at once.
     */
    private LocalPlayBackControl controller;


    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    };

    /**
     * context must be an Activity, since it is cast to read the window frame and display metrics,
     * and later to check isFinishing.
     */
    public PlayBackQuality4500Window(final Context context, View trans, int offset, LocalPlayBackControl localPlayBackControl) {

        this.context = context;
        this.controller = localPlayBackControl;
        final View contentView = LayoutInflater.from(context).inflate(R.layout.playback4500_quality_wnd, null, true);
        contentView.setBackgroundColor(context.getResources().getColor(R.color.white));
        ButterKnife.bind(PlayBackQuality4500Window.this, contentView);

        //显示当前状态
        if (controller.channel.mainStreamPara != null) {
            // Non-null main stream parameters mark custom as the active choice; otherwise clear is
            // marked.
            mQualityClear.setSelected(false);
            mQualityCustom.setSelected(true);
        } else {
            mQualityClear.setSelected(true);
            mQualityCustom.setSelected(false);
        }

        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Top edge of the visible display frame, taken off the popup height.
        int notBarHeight = frame.top;

        //获取Window高度
        int winHeight;

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A 1920 px display with offset 600 and frame top 60 gives a popup 1260 px tall.
        winHeight = metrics.heightPixels - offset - notBarHeight;

        popupWindow = new PopupWindow(contentView,
                RadioGroup.LayoutParams.MATCH_PARENT, winHeight, true);
        // A background drawable is set so that touches outside can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setAnimationStyle(R.style.popwindowUpAnim);

        popupWindow.setFocusable(true);

        popupWindow.setOutsideTouchable(true);

        //按系统版本选择弹出方式
        if (Build.VERSION.SDK_INT < 24) {
            // Below API 24 the popup is anchored to the bottom of trans's window; from 24 it drops
            // down below trans.
            popupWindow.showAtLocation(trans, Gravity.BOTTOM, 0, 0);
        } else {
            popupWindow.showAsDropDown(trans);
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Clearing the field first means the dismissPopup call below finds null and does
                // not dismiss a second time.
                popupWindow = null;
                dismissPopup();
            }
        });

        popupWindow.update();


    }

    /**
     * ButterKnife binds the close, clear and custom views to this method; the custom view falls to
     * the default branch.
     */
    @Override
    @OnClick({R.id.quality_close_btn, R.id.quality_clear, R.id.quality_fluency})
    public void onClick(View v) {
        switch (v.getId()) {
            //点击关闭按钮
            case R.id.quality_close_btn:
                dismissPopup();
                break;

            case R.id.quality_clear:
                //清晰流畅是单选的
                mQualityClear.setSelected(true);
                mQualityCustom.setSelected(false);

                // The stream is switched only when the controller is not already on CLEAR, so
                // repeated taps do not restart it.
                if (controller.quality != aPlayBackControl.PLAYBACK_QUALITY.CLEAR) {
                    controller.toggleConvertStream(false);
                }
                break;

            default:
                //自定义的要判断设备是否支持转码功能
                LocalDevice device = controller.device;
                LocalChannel channel = controller.channel;
                // Custom quality needs the device to pass checkCompress and to have initialized
                // ability data; otherwise a not-supported toast is shown and the popup stays as it
                // is.
                if (!PlaybackQualityHelper.getInstance().checkCompress(device, channel)
                        || !device.ability.initialized) {
                    //客户端提示 “设备不支持”
                    Utils.showToast(context, R.string.kNetDvrErrorNoSupport);
                } else {
                    // Swaps the option list for the custom layout; applyCustomQuality swaps them
                    // back.
                    mQualityLayout.setVisibility(View.GONE);

                    mQualityCustomLayout.setVisibility(View.VISIBLE);
                    mQualityCustomTv.setVisibility(View.VISIBLE);

                    //显示自定义界面
                    new PlayBackQualityCustomControl(context, controller, mQualityCustomLayout, PlayBackQuality4500Window.this);
                }

                break;
        }
    }

    //关闭控件
    public void dismissPopup() {
        // No dismiss is attempted once the activity is finishing, but the field is cleared either
        // way, so later calls do nothing.
        if (popupWindow != null) {
            PopupWindow p = popupWindow;
            if (p != null && !((Activity) context).isFinishing()) {
                try {
                    p.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            popupWindow = null;
        }
    }


    /**
     * Restores the option list and marks custom, then saves compress for the channel before
     * calling initCompress. On success the converted stream starts; on failure mainStreamPara's
     * resolution, bitrate and frame rate are reset from the device's compressConfig, so both must
     * be non-null here, and a failure toast is shown.
     */
    @Override
    public void applyCustomQuality(PlaybackShowChannelCompress compress) {
        mQualityLayout.setVisibility(View.VISIBLE);
        mQualityCustomLayout.setVisibility(View.GONE);
        mQualityCustomTv.setVisibility(View.INVISIBLE);
        mQualityClear.setSelected(false);
        mQualityCustom.setSelected(true);

        LocalDevice device = controller.device;
        LocalChannel channel = controller.channel;

        PlaybackConvertDeviceCompress deviceCompress = device.compressConfig;
        PlaybackQualityHelper.getInstance().saveChannelCompress(channel, compress);
        if (PlaybackQualityHelper.getInstance().initCompress(device, channel)) {
            controller.toggleConvertStream(true);
        } else {
            channel.mainStreamPara.resolution = deviceCompress.resolution.id;
            channel.mainStreamPara.bitrate = deviceCompress.bitrate.index;
            channel.mainStreamPara.frameRate = deviceCompress.frameRate.code;
            //启动任务失败
            Utils.showToast(context, R.string.kModifyQualityFail);
        }
    }


}
