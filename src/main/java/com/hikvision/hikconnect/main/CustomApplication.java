/*
 * Sets up the process-wide application object and shuts it down. The constructor stores the one
 * instance that getInstance hands out. onCreate then starts the libraries and native clients in a
 * fixed order and parks the context, clients and settings in the ClientHolder singleton. Later
 * steps rely on state set by earlier ones: AppSettings feeds the image cache paths, the
 * crash-report user id and the log user id. onTerminate releases the clients that the holder
 * keeps. Two static helpers run near the end of onCreate to refresh stored favorites and to copy
 * DDNS details of local devices into DdnsInfoStore.
 */
package com.hikvision.hikconnect.main;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityInit;
import com.oblatix.ezdatasource.EZDataSource;
import com.oblatix.ezdatasource.db.DbManager;
import com.oblatix.ezvizlog.OblatixLog;
import com.hik.CASClient.CASClient;
import com.hik.stunclient.StunClient;
import com.hikvision.hikconnect.HikConnectEventBusIndex;
import com.hikvision.hikconnect.R;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netutils.HCNetUtils;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.entity.LocalDevice;
import com.fenbevia.deviceupdate.DeviceUpdate;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.constant.Config;
import com.videogo.constant.Constant;
import com.videogo.filesmgt.Image;
import com.videogo.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.videogo.universalimageloader.core.ImageLoader;
import com.videogo.universalimageloader.core.ImageLoaderConfiguration;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.HttpUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import io.realm.Realm;

import java.io.File;

import org.MediaPlayer.PlayM4.Player;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;

import unnamed.AppImageDownloader;
import unnamed.AppSettings;
import unnamed.AreaIdHolder;
import unnamed.AppStartupManager;
import unnamed.AppUrlConfig;
import unnamed.ClientHolder;
import unnamed.ClientHolder$1;
import unnamed.ClientHolder$2;
import unnamed.CrashHandler;
import unnamed.DdnsInfoStore;
import unnamed.DeviceLoginManager;
import unnamed.FavoriteGroup;
import unnamed.FavoriteItem;
import unnamed.FavoriteManager;
import unnamed.LocalDeviceManager;
import unnamed.MobileStatManager;
import unnamed.NoticeCache;
import unnamed.PreferenceKey;
import unnamed.RestfulClient;

public class CustomApplication extends com.elvoro.iVMS.app.CustomApplication {
    /**
     * Assigned in the constructor rather than in onCreate, so it is set as soon as Android builds
     * the application object.
     */
    private static CustomApplication instance;
    /**
     * The shared ClientHolder, filled in onCreate and read again in onTerminate; it is null until
     * onCreate has run.
     */
    private ClientHolder appManager;
    private static String TAG = "CustomApplication";

    /**
     * Nothing in this class assigns it, so getMainTabActivity returns null unless other code sets
     * it.
     */
    public MainTabActivity mainTabActivity;

    {
        this.appManager = null;
    }

    public CustomApplication() {
        // The constructor runs before attachBaseContext, so an instance returned this early has no
        // base context yet.
        CustomApplication.instance = this;
    }

    /**
     * Throws instead of returning null, so a caller gets either a live instance or an exception
     * with this message, never null.
     */
    public static CustomApplication getInstance() {
        if (CustomApplication.instance == null) {
            throw new NullPointerException("app not create or be terminated!");
        }

        return CustomApplication.instance;
    }


    public final MainTabActivity getMainTabActivity() { return this.mainTabActivity; }

    @Override
    public void onCreate() {
        super.onCreate();
        // Start mark for the init time that is logged at the end of onCreate.
        long currentTime = SystemClock.elapsedRealtime();
        this.appManager = ClientHolder.getInstance();
        ClientHolder manager = this.appManager;
        // application must be set before ARouter.init below, which reads it from the holder.
        manager.application = this;
        EZDataSource.loggable = false;
        Realm.init(this);
        DbManager.init(this);
        manager.context = getApplicationContext();
        ARouter.init(manager.application);
        manager.stunClient = StunClient.getInstance();
        manager.netSdk = HCNetSDK.getInstance();
        manager.player = Player.getInstance();
        LogUtil.debug("AppManager", "PlaySDK version:" + manager.player.getSdkVersion());
        manager.casClient = CASClient.getInstance();
        // Runs only after the StunClient, HCNetSDK, Player and CASClient fields have been filled.
        manager.initClients();
        HttpUtils.init(this);
        // the client information that every request sends (BaseInfo, RequestInterceptor)
        AreaIdHolder clientInfo = AreaIdHolder.getInstance();
        // Each field is filled from device or package data: the OS release, the app version name,
        // a fixed "374", the network type and the UMENG_CHANNEL meta-data entry. The same 374 is
        // later passed as clientType to OblatixLog.
        clientInfo.cityName = Build.VERSION.RELEASE;
        clientInfo.provinceName = Utils.getVersionName(this);
        clientInfo.address = "374";
        clientInfo.countryName = ConnectionDetector.getNetType(this);
        clientInfo.areaName = Utils.getMetaData(this, "UMENG_CHANNEL");
        try {
            // areaId ends up 0 in two cases: when the stored value is 0, or when reading it throws
            // (for example, intValue on a null Integer). Any other stored value, such as 7, is
            // copied as is.
            if (PreferenceKey.AREA_ID.get().intValue() == 0) {
                clientInfo.areaId = 0;
                LogUtil.debug("areaId", "\u6ca1\u6709\u5f02\u5e38\u53d6\u96f6");
            } else {
                clientInfo.areaId = PreferenceKey.AREA_ID.get().intValue();
                LogUtil.debug("areaId", "\u6ca1\u6709\u5f02\u5e38\u4ecegloable\u53d6\u503c");
            }
        } catch (Exception e) {
            clientInfo.areaId = 0;
            LogUtil.debug("areaId", "\u5f02\u5e38\u4e86");
        }
        // AppSettings must be initialised before appConfig is read, because cachePath and userName
        // come from it later.
        AppSettings.init(this);
        manager.appConfig = AppSettings.getInstance();
        if (manager.stunClient != null) {
            // UnsatisfiedLinkError is an Error, not an Exception, so it has to be caught by name.
            // Catching it lets startup go on when the native library cannot be loaded.
            try {
                manager.stunClient.initCrashReport();
                manager.stunClient.stunInit();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        if (manager.netSdk != null) {
            try {
                manager.netSdk.NET_DVR_Init();
                manager.netSdk.NET_DVR_SetConnectTime(5000);
                // Registers an exception callback bound to the holder; this only happens if
                // NET_DVR_Init did not throw first.
                manager.netSdk.NET_DVR_SetExceptionCallBack(new ClientHolder$1(manager));
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }
        HCNetUtils.getInstance().NET_UTILS_Init();
        DeviceLoginManager.getInstance().setContext(this);
        DeviceUpdate.getInstance().init();
        RestfulClient.init(this);
        AppUrlConfig.init(this);
        MobileStatManager.getInstance(this);
        try {
            // Any exception from this insert is swallowed; its message is logged only when it is
            // non-null.
            getContentResolver().insert(Image.ImageTable.CONTENT_URI, null);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                LogUtil.debug("AppManager", e.getMessage());
            }
        }
        // Creates the cache only once; if an instance already exists it is kept.
        if (NoticeCache.instance == null) {
            NoticeCache.instance = new NoticeCache(this);
        }
        CookieSyncManager.createInstance(this);
        // Both caches live under appConfig.cachePath, so AppSettings.init must run first. They share
        // one file name generator.
        File imageCacheDir = new File(manager.appConfig.cachePath, "ImageCache");
        File decryptCacheDir = new File(manager.appConfig.cachePath, "Decrypt");
        ClientHolder$2 fileNameGenerator = new ClientHolder$2(manager);
        // Pool size is the product of two constants. The memory cache keeps only one size of each
        // image, and downloads go through AppImageDownloader.
        ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(this)
                .threadPoolSize(Constant.THREAD_FACTOR * Constant.THREAD_BASE).denyCacheImageMultipleSizesInMemory()
                .diskCache(new UnlimitedDiscCache(imageCacheDir, null, fileNameGenerator))
                .decryptDiskCache(new UnlimitedDiscCache(decryptCacheDir, null, fileNameGenerator))
                .imageDownloader(new AppImageDownloader(this)).build();
        ImageLoader.getInstance().init(configuration);
        // Both disk caches are emptied on each start, so images written to disk during one run are
        // discarded the next time the app starts.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearDecryptDiskCache();
        LogUtil.debug("AppManager", "SecurityInit Initialize");
        try {
            // Errors from this call are logged or printed and then dropped. JAQException is caught
            // before the generic Exception so that its error code can be logged, and a missing
            // native library is caught as well.
            SecurityInit.Initialize(this);
        } catch (JAQException e) {
            LogUtil.error("AppManager", "errorCode =" + e.getErrorCode());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
        }
        LogUtil.debug("AppManager", "initialize done");
        // registers the generated subscriber index with the event bus
        EventBusBuilder builder = EventBus.builder();
        HikConnectEventBusIndex index = new HikConnectEventBusIndex();
        builder.addIndex(index);
        // Makes this indexed bus the one that EventBus.getDefault returns. The EventBus library
        // throws if a default bus already exists, so this must run before any getDefault call.
        builder.installDefaultEventBus();
        DdnsInfoStore.init(this);
        AppStartupManager.getInstance().init(this);
        CrashHandler crashHandler = CrashHandler.getInstance();
        CrashHandler.appContext = getApplicationContext();
        // The old default handler is read before this handler replaces it, so CrashHandler can
        // still reach it.
        crashHandler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        Context context = getInstance();
        String packageName = context.getPackageName();
        String processName = Utils.getProcessName(android.os.Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Crash reports are uploaded only from the main process: the process name equals the
        // package name, or the name cannot be found.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        String versionName = "";
        try {
            // If the package lookup fails, versionName keeps its initial value and startup
            // continues.
            versionName = context.getPackageManager().getPackageInfo(getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (Config.IS_CUSTOM_VERSION) {
            // Custom builds report their version as the version name followed by "_custom_" and
            // the app's name string.
            strategy.setAppVersion(versionName + "_custom_" + getString(R.string.app_name));
        }
        CrashReport.setIsDevelopmentDevice(context, false);
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
        // A crash-report user id is set only when a user name is already stored.
        if (AppSettings.getInstance() != null && !TextUtils.isEmpty(AppSettings.getInstance().userName)) {
            CrashReport.setUserId(AppSettings.getInstance().userName);
        }
        OblatixLog.enable(true);
        // The log client is keyed to the stored user id, with its own logging off, the
        // "app_page_flow" event blacklisted and client type 374.
        OblatixLog.onCreate(this, AppSettings.getInstance().getUserId(),
                OblatixLog.optionsBuilder().log(false).blacklist("app_page_flow").clientType(374, true).build());
        // Both helpers run last, after DbManager, LocalDevice data access and DdnsInfoStore have
        // been initialised.
        checkFavorites();
        updateDdnsDevices();
        // elapsedRealtime is in milliseconds, so this logs how many milliseconds onCreate took.
        LogUtil.info(CustomApplication.TAG, "init time " + (SystemClock.elapsedRealtime() - currentTime));
        LogUtil.debug(CustomApplication.TAG, "CustomApplication::onCreate()");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Assumes onCreate has already run; otherwise appManager is still null.
        ClientHolder manager = this.appManager;
        ThreadManager.shutdown();
        ImageLoader.getInstance().destroy();
        // The sync manager is created again before getInstance().sync() is called, so the cookie
        // removal is flushed.
        CookieSyncManager.createInstance(manager.application);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Each client is released only when its field is non-null. The HCNetSDK cleanup comes last
        // among the clients, followed by DeviceUpdate and HCNetUtils, which mirror their init
        // calls in onCreate.
        if (manager.deviceConnector != null) {
            manager.deviceConnector.release();
        }
        if (manager.streamClient != null) {
            manager.streamClient.finiLib();
        }
        if (manager.stunClient != null) {
            manager.stunClient.stunFinit();
        }
        if (manager.casClient != null) {
            manager.casClient.finiLib();
        }
        if (manager.ppvClient != null) {
            manager.ppvClient.PPVFiniLib();
        }
        if (manager.transferClient != null) {
            manager.transferClient.finiLib();
        }
        if (manager.netSdk != null) {
            manager.netSdk.NET_DVR_Cleanup();
        }
        DeviceUpdate.getInstance().unInit();
        HCNetUtils.getInstance().NET_UTILS_Fini();
        LogUtil.debug(CustomApplication.TAG, "CustomApplication::onTerminate()");
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.debug(CustomApplication.TAG, "CustomApplication::onLowMemory()");
    }

    @Override
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time onCreate starts.
        MultiDex.install(this);
        LogUtil.debug(CustomApplication.TAG, "CustomApplication::attachBaseContext()");
    }

    // resets favorite items whose device and channel still exist, then stores each group again
    private static void checkFavorites() {
        // The flag is cleared before the loop, so the check runs once per time the flag is set. If
        // the loop throws partway, the work is not retried.
        if (PreferenceKey.NEED_FAVORITE_CHECK.get().booleanValue()) {
            PreferenceKey.NEED_FAVORITE_CHECK.set(Boolean.valueOf(false));
            for (FavoriteGroup group : FavoriteManager.getInstance().getFavorites()) {
                for (FavoriteItem item : group.items) {
                    LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(item.deviceId);
                    if (device != null && device.getChannelByTypeAndId(item.channelType, item.channelNo) != null) {
                        // Items whose device or channel is gone keep their current state.
                        item.state = 0;
                    }
                }
                // Removing and then saving the group replaces its stored copy with the updated
                // item states.
                FavoriteManager.getInstance().removeFavorite(group.favoriteId);
                FavoriteManager.getInstance().saveFavorite(group);
            }
        }
    }

    /**
     * Runs at every start. For each local device in DDNS registration mode it stores domain2 and
     * serverAddress in DdnsInfoStore under the device id, then writes the device back to the
     * database.
     */
    private static void updateDdnsDevices() {
        for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
            if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS) {
                DdnsInfoStore.getInstance().saveDomain(device.getId(), device.domain2);
                DdnsInfoStore.getInstance().saveServerAddress(device.getId(), device.serverAddress);
                LocalDeviceManager.getInstance().updateDevice(device.toDbDevice());
            }
        }
    }
}
