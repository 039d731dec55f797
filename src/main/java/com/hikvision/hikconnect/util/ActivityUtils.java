/*
 * Builds and launches Intents for the app's navigation. It returns to login screens, opens the
 * main tab or a placeholder screen, and starts live view for one channel or a whole local device.
 * It also shows help and share pages in the common web screen and routes a handled device to the
 * screen that suits it. Every method is static and works only through the activity or context
 * passed in, plus global state read from AppSettings, CustomApplication and ActivityStackManager.
 * The live-view launchers mark entries with device type 35 or 36, the same codes CameraListUtils
 * uses.
 */
package com.hikvision.hikconnect.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hikvision.hikconnect.R;
import com.hikvision.hikconnect.devicelist.AutoWifiSuccessActivity;
import com.hikvision.hikconnect.devicemgt.MultiChanelDeviceInfoActivity;
import com.hikvision.hikconnect.discovery.CommonWebActivity;
import com.hikvision.hikconnect.liveview.MultiLiveViewActivity;
import com.hikvision.hikconnect.pre.login.LoginActivity;
import com.hikvision.hikconnect.login.LoginAgainActivity;
import com.hikvision.hikconnect.login.VerifyHardwareSignatresActivity;
import com.hikvision.hikconnect.main.CustomApplication;
import com.hikvision.hikconnect.main.EmptyActivity;
import com.hikvision.hikconnect.main.MainTabActivity;
import com.hikvision.hikconnect.realplay.BaseDmInfo;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.device.DeviceInfoEx;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.DeviceAddState;
import unnamed.ActivityStackManager;

/**
 * Activity跳转工具类
 */
public class ActivityUtils {

    /**
     * 重定向到登陆
     */
    public static void redirectToLogin(Activity activity) {
        // Nothing happens when no user name is stored. With a name, an empty oauth value selects
        // the re-login screen; otherwise the full login reset below runs.
        AppSettings settings = AppSettings.getInstance();
        if(!TextUtils.isEmpty(settings.userName)) {
            if(TextUtils.isEmpty(settings.oauth)) {
                // Started on top of the current stack without finishing anything, so leaving it
                // returns to the calling screen.
                Intent intent = new Intent(activity, LoginAgainActivity.class);
                activity.startActivity(intent);
            } else {
                CustomApplication application = (CustomApplication) activity.getApplication();
                // Finishing the tracked activities and the main tab before starting login leaves
                // login as the remaining screen, and the caller is finished last.
                ActivityStackManager.getInstance().finishAll();
                if (application.mainTabActivity != null) {
                    application.mainTabActivity.finish();
                }
                Intent intent = new Intent(activity, LoginActivity.class);
                // CLEAR_TOP reuses a LoginActivity already in the task by removing the screens
                // above it, instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }

    /**
     * Back to the login screen from a registration, password or verification flow: the flow's
     * screens close and the login screen above which they were opened comes to the front.
     */
    public static void backToLogin(Activity activity) {
        // Unlike redirectToLogin, the calling activity is not explicitly finished here and the
        // main tab is not touched.
        ActivityStackManager.getInstance().finishAll();
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * 打开登陆
     */
    public static void openClosableLogin(Activity activity) {
        // Shorthand for a closable login that shows the quick-add option.
        openLoginWithQuickAdd(activity, true);
    }

    /**
     * Login is opened as closable, with quick-add set by the flag. CLEAR_TOP brings an existing
     * login screen forward instead of adding another.
     */
    public static void openLoginWithQuickAdd(Activity activity, boolean needQuickAdd) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.videogo.EXTRA_CLOSABLE", true);
        intent.putExtra("com.videogo.EXTRA_SHOW_QUICK_ADD", needQuickAdd);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Same extras as openLoginWithQuickAdd with quick-add off, but without CLEAR_TOP, so a new
     * login screen is stacked on the caller.
     */
    public static void openLoginWithoutQuickAdd(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("com.videogo.EXTRA_CLOSABLE", true);
        intent.putExtra("com.videogo.EXTRA_SHOW_QUICK_ADD", false);
        activity.startActivity(intent);
    }

    /**
     * Any bundle given is merged into the intent's extras, and a null bundle is simply skipped.
     * The fade animations are applied right after startActivity, which is when
     * overridePendingTransition takes effect, and the cast requires the context to be an Activity.
     */
    public static void openHardwareVerify(Context context, Bundle bundle) {
        Intent intent = new Intent(context,
                VerifyHardwareSignatresActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.fade_up,
                R.anim.alpha_fake_fade);
    }


    /**
     * 打开主界面
     */
    public static void openMainTab(Activity context) {
        // Normal entry to the main screen, taking the path used when not coming from settings.
        openMainOrEmpty(context, false);
    }

    /**
     * 打开主界面
     */
    public static void openMainOrEmpty(Activity context, boolean isFromSettings) {
        // The application must be a CustomApplication, and its mainTabActivity field tells whether
        // a main tab already exists.
        CustomApplication application = (CustomApplication)(context.getApplication());
        try {
            // Example: a call from settings, or a call while no main tab exists, opens
            // MainTabActivity with CLEAR_TOP. Any other call while a main tab is alive opens
            // EmptyActivity instead.
            if(isFromSettings || application.mainTabActivity == null) {
                Intent intent = new Intent(context, MainTabActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, EmptyActivity.class);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure while starting is printed and swallowed, so the caller stays on its
            // current screen.
            e.printStackTrace();
        }
    }

    /**
     * 打开单通道预览
     */
    public static void openSingleLiveView(Activity activity, String deviceId, int channelNo) {
        // A single-entry list makes the multi-view screen show just this one channel.
        BaseDmInfo dmInfo = new BaseDmInfo();
        // cloud device, identified by serial
        dmInfo.mDeviceType = 35;
        dmInfo.mChannelNo = channelNo;
        dmInfo.mChannelType = 0;
        dmInfo.mDeviceId = deviceId;
        dmInfo.mDeviceDbId = -1;

        ArrayList<BaseDmInfo> dmInfos = new ArrayList<BaseDmInfo>();
        dmInfos.add(dmInfo);
        Intent intentView = new Intent(activity, MultiLiveViewActivity.class);
        intentView.putParcelableArrayListExtra("live_view_datas", dmInfos);
        // Passed as 0 here, whereas CameraListUtils.openMultiLiveView passes 1.
        intentView.putExtra("is_receive_all_datats", 0);
        activity.startActivity(intentView);
    }

    /**
     * 打开设备预览
     */
    public static void openDeviceLiveView(Activity activity, LocalDevice localDevice) {
        // One entry is added per enabled channel, in the device's order. A device with no enabled
        // channels still opens the screen, with an empty list.
        ArrayList<BaseDmInfo> dmInfos = new ArrayList<BaseDmInfo>();
        for (LocalChannel channel : localDevice.getEnabledChannels()) {
            BaseDmInfo dmInfo = new BaseDmInfo();
            // local device, identified by database id
            dmInfo.mDeviceType = 36;
            dmInfo.mChannelType = channel.type;
            dmInfo.mChannelNo = channel.getIndex();
            dmInfo.mDeviceDbId = localDevice.getId();
            dmInfo.mDeviceId = localDevice.getDeviceId();
            dmInfos.add(dmInfo);
        }
        Intent intentView = new Intent(activity, MultiLiveViewActivity.class);
        intentView.putParcelableArrayListExtra("live_view_datas", dmInfos);
        intentView.putExtra("is_receive_all_datats", 0);
        activity.startActivity(intentView);
    }

    /**
     * 打开分享网页
     * @param postData 如生成分享网页，post的数据
     */
    public static void openShareWeb(Activity activity, String postData) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        String serverUrl = AppSettings.getInstance().customServer;
        serverUrl = serverUrl.contains("http") ? serverUrl : "https://" + serverUrl;
        intent.putExtra("com.videogo.EXTRA_URL", serverUrl + "/mobile/share/page");
        // Post data is attached only when it is non-empty; otherwise the page is requested without
        // it.
        if(!TextUtils.isEmpty(postData)) {
            intent.putExtra("com.videogo.EXTRA_POST_DATA", postData);
        }
        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
        activity.startActivity(intent);
    }

    /**
     * Opens the live-view key help page under the image server URL, with the same go-back flag as
     * the share page.
     */
    public static void openLiveViewKeyHelp(Activity activity) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        String url = AppSettings.getInstance().getImageServerUrl();
        url += "/views/terms/docs/index.html?page=liveViewKeyDesc";
        intent.putExtra("com.videogo.EXTRA_URL", url);
        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
        activity.startActivity(intent);
    }
    /**
     * Same steps as openLiveViewKeyHelp, but for the port configuration help page.
     */
    public static void openPortConfigHelp(Activity activity) {
        Intent intent = new Intent(activity, CommonWebActivity.class);
        String url = AppSettings.getInstance().getImageServerUrl();
        url += "/views/terms/docs/basic/portConfigureDesc.html";
        intent.putExtra("com.videogo.EXTRA_URL", url);
        intent.putExtra("com.videogo.EXTRA_WEBVIEW_GOBACK", true);
        activity.startActivity(intent);
    }

    /**
     * Chooses the next screen in a fixed order: HiDDNS configuration support first, then a channel
     * count above one, then the main screen.
     */
    public static void openDeviceByType(Context context, DeviceInfoEx deviceInfo, boolean isEnterManage) {
        // Example: a 4-channel device whose support value is 1 still goes to
        // AutoWifiSuccessActivity, because this check runs before the channel count.
        if (deviceInfo.getSupportValue("support_hiddns_config") == 1) {
            Intent intent = new Intent(context,
                    AutoWifiSuccessActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
            context.startActivity(intent);
        } else if(deviceInfo.getChannelNum() > 1) {
            // Reached only for devices without that support value that have more than one channel.
            // The source extra is set to 1.
            Intent intent = new Intent(context,
                    MultiChanelDeviceInfoActivity.class);
            intent.putExtra("com.videogo.EXTRA_DEVICE_ID", deviceInfo.getDeviceSerial());
            intent.putExtra("com.videogo.EXTRA_MULTICHANNEL_SOURCE", 1);
            context.startActivity(intent);
        } else {
            // The add time is logged only when entering management; single-channel devices then go
            // to the main screen either way.
            if(isEnterManage) {
                DeviceAddState.getInstance().logAddTime(0);
            }
            // Passing true forces MainTabActivity even when a main tab already exists, never
            // EmptyActivity.
            openMainOrEmpty((Activity) context, true);
        }
    }

    /**
     * Opens a device with management entry on, so single-channel devices log their add time.
     */
    public static void openDevice(Context context, DeviceInfoEx deviceInfo) {
        openDeviceByType(context, deviceInfo, true);
    }

}
