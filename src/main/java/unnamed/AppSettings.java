/*
 * Keeps the app's settings and session state in one process-wide instance backed by the "videoGo"
 * SharedPreferences file. init builds the instance once. The constructor opens the preferences and
 * then queues a background task that copies the stored values into the fields, so a field read
 * before that task runs still holds its default. Most setters assign a field and commit the same
 * key at once through the shared editor, while the getters for the hardware code and names fill an
 * empty value on first use and store it. The class also picks the API and image server URLs and
 * keeps the account password encrypted under one of three keys. It also caches the root check and
 * the device model check.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.wireless.security.jaq.JAQException;
import com.alibaba.wireless.security.jaq.SecurityCipher;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.accountmgt.UserInfo;
import com.videogo.constant.Config;
import com.videogo.pre.model.device.alarmhost.DefendTypeInfo;
import com.videogo.util.AESUtils;
import com.videogo.util.DESHelper;
import com.videogo.util.Installation;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;
import com.videogo.util.ThreadManager;
import com.videogo.util.Utils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppSettings {

    /**
     * Application context rather than the Application passed to init; it serves the preferences,
     * package info, the telephony service and the password cipher.
     */
    public Context appContext = null;
    /**
     * Editor of the "videoGo" preferences, shared by every write in this class; each write commits
     * synchronously, so the value is on disk when the setter returns.
     */
    public SharedPreferences.Editor prefsEditor = null;
    public long todayFlow = 0L;
    public long monthFlow = 0L;
    /**
     * Persisted under the key "totle_flow" as spelled; the load task and setTotalFlow must keep
     * using that exact key.
     */
    public long totalFlow = 0L;
    /**
     * Loaded from "limit_flow" with 20 when nothing is stored; this class has no setter for it.
     */
    public int limitFlow = 0;
    /**
     * Stays true until disableAlarmPrompt clears it and stores false under "close_alarm_prompt".
     */
    public boolean closeAlarmPrompt = true;
    /**
     * Filled from the package info by the load task; stays "" if that lookup fails.
     */
    public String versionName = "";
    public int versionCode = 0;
    public String userName = "";
    /**
     * Stored under the key "regon_info" as spelled, by both the load task and setRegionInfo.
     */
    public String regionInfo;
    /**
     * Loaded with 2 when nothing has been stored; setLoginType writes it back.
     */
    public int loginType;
    public String oauth = null;
    public String realUserName = "";
    public String preUserName = "";
    /**
     * Holds "000000" after loading when no date was stored, and "" until the load task runs.
     */
    public String date = "";
    public Location location = null;
    public SharedPreferences prefs = null;
    public String customServer = "";
    /**
     * Computed when the instance is created, from the external storage root with "/did" appended.
     */
    public String didPath = Environment.getExternalStorageDirectory().getPath() + "/did";
    /** The app's cache folder; the image loader keeps its disk caches under it. */
    public String cachePath;
    /** Written at start and by playback's stream flow; nothing reads them. */
    public int unusedIntD;
    public long unusedLong;
    /**
     * getDefendTypes reads this map for level 0 and the secondary map for any other level.
     */
    public Map<String, List<DefendTypeInfo>> defendTypesPrimary = new HashMap();
    public Map<String, List<DefendTypeInfo>> defendTypesSecondary = new HashMap();
    public int ispIndex;
    public String extraInfo;
    public String extraData;
    public long flowResetTime = 0L;
    /**
     * Set to the current time in milliseconds on each updateUserInfo call.
     */
    private long lastUpdateTime = 0L;
    private int userMicroType = 0;
    /**
     * Loaded from a key that includes the version code, e.g. versionCode 120 reads
     * "first_used_120", then forced to true by the saved version name check in the load task.
     */
    private boolean firstUsedVersion = true;
    private boolean firstAddCamera = true;
    private boolean firstUsedScan = true;
    public boolean isMessagePush = true;
    public boolean isBootReceivePush = true;
    public boolean isDeviceUpgradeAutoDownload = true;
    private boolean isBigImage = true;
    public boolean isNetWarn = true;
    public boolean isSaveDevInfo = true;
    private boolean firstUsedMyVideoGo = true;
    private boolean firstUsedRealplay = true;
    private boolean firstSquareCollection = true;
    private boolean firstPullToRefresh = true;
    private boolean firstListInit = true;
    private boolean firstUsedCameraDetail = true;
    private boolean firstUsedRemote = true;
    private boolean firstUsedTabMessage = true;
    private boolean firstMinePageV3 = true;
    /**
     * Kept in memory and under "hardwareCode"; built by buildHardwareCode the first time it is
     * needed and reused after that.
     */
    private String hardwareCode = "";
    private String hardwareName = "";
    /**
     * Never read back from preferences, so it is empty at each start until the load task or
     * getHardwareNameNoEncrypt fills it from Build.MODEL.
     */
    private String hardwareNameNoEncrypt = "";
    private boolean demoPlaying = false;
    private boolean showDemo = true;
    private boolean isBigCameraList = true;
    private boolean isNoticeVoiceStrong = false;
    private int ptzPromptCount = 0;
    private boolean terminalTipShow = false;
    /**
     * getServerUrl reads only this field, so a domain saved in preferences takes effect once
     * getDomainAddress or setDomainAddress has loaded it.
     */
    private String domainAddress = "";
    /**
     * -1 means not checked yet, 1 means the model prefix matched and 0 means it did not;
     * isHuaweiPhone fills it once.
     */
    private int cachedHuaweiFlag = -1;
    /**
     * Same three-state cache for isRooted: -1 unchecked, 1 an su file was found, 0 none was.
     */
    private int rootCheckCache = -1;
    public long reportLastTime = 0L;
    public boolean enabled = true;
    public boolean isNoticeVoiceNew = false;
    public boolean isCloudDownFinishTip = true;
    public boolean isBindCameraNew = true;
    public boolean isDefencePlanNew = true;
    public boolean isIspAuto = true;
    /**
     * -1 when no selection has been stored under "isp_select".
     */
    public int ispSelect = -1;
    /**
     * Null, not empty, when "last_read_ad" has never been stored.
     */
    private String lastReadAd;
    private long lastNoticeTime;
    public Boolean cachedFlag = null;
    public boolean showGuide = true;
    public int screenHeight = 0;
    public int screenWidth = 0;
    public boolean isPlaybackNew = false;
    public boolean isShareNew = false;
    public boolean isCloudNew = false;
    public boolean isStorageNew = false;
    public boolean isMessageNew = false;
    public boolean isSettingNew = false;
    public boolean showNetTip = true;
    public boolean isDebugMode = false;
    public long lastCheckTime = 0L;
    public boolean isFullScreen = false;
    public boolean showStatusBar = true;
    public int screenDensity = 0;
    public boolean isAlarmHostNew = true;
    public boolean useCustomServer = false;
    public boolean locationReady = false;
    // Session and screen state shared between the parts of the app
    public String area = "";
    public String regionCode = "";
    public String accountId = "";
    public int cloudServiceShield;
    public boolean loginSucceeded;
    public boolean justLoggedIn;
    public boolean clearingAccount;
    public boolean accountCleared;
    public boolean isLogout;
    public long cacheTime;
    public boolean needForceRefresh;
    public boolean inForeground;
    public int statusBarHeight;
    public Boolean usePicSinglePool;
    public boolean deviceAdded;
    public boolean cancelApproveFlagX;
    public String addedDeviceSerial;
    public String currentDeviceSerial;
    // MD5 hashes of hardware codes built from placeholder or shared device identifiers
    private static String[] knownHashes = new String[]{"70b3ef8c687401763eb3701d13551da3", "a0af25ea9cca2a78f6f09770668713f8", "2ed20c5439a3537b36dbc3f65fb40bb1", "309aaacc676cab57e08edff202997b85", "b99834bc19bbad24580b3adfa04fb947", "5c16c5a981d50f754a7a290c0c950a52", "3c113b58e26a6dc708c50bb57bff9c31", "8edf4128562283e898efca2facfc0349", "463c2de3ce74b3b4bb9e337284a5dc95", "018848aeb64e6fb8c461fb0be79cf867", "7f9e2c84e821090db5447c273e84a494", "c8b832d2677d523d5948f7a5b3787023", "d5d7dff982f9dd70304a87f75c04c97f", "34cbeec7a5552b1de3265cdeec5922ed", "7f79739cc33e61100f859aec53d099ed", "597cf3a8d6ae739637914fe50fb5ce85", "f70749ce6121c08c0b0e30a8c2d2768f", "48a35b921d66c35d825c333cc4b751a1", "fc27b2cc9e466500af88471652b6d326", "7e7b35c6e953bd340bca0d90c6f71a11", "7947ea7a35a022b653811785309b0648", "00f12a2b198426dfbce7db9eb50250df", "7ba2a06d685ceb4e19a4c71681680d73", "4f9c52e31b14c2e75b262847966e8e9b", "70d661ec9623ade8ffc628685230f949", "fa5abbea8c88acd7363a0ccad8b433c7", "7adf2a86059a18f58c17569f7f90a1e8", "38fd17539b34a7a29354d0961a3ae02a", "f6c506ad4310d4f8582322d0ce5ddac0", "78fec5337f8e78b89f0d2d71115e1b89", "d054da329fecbbe7a73804829c713eca", "929ec8cc6e6a01997bf40f030eaf9129", "f625470d6f99d0b3dd4f3393a7f44115", "462efd8ae68132b4c85fa8a808c529b9", "ce5bba832ab751ed8e828f19ecf0a9e5", "2cdba23e6fa884d24783884fa287d9aa", "89ddc560a74b88ecf6b33fa4c635d3fb", "07c77f26ed1b7656e45ff57ad179e02d", "8e5e996d58070d61d7267f24f78e72b8", "cbd0d21e1a918d1fdcced310918314e7", "780218f32d62642edc4f7fc6ed5ee79b", "c8bc3e5de87aba24951f9fefd95a1372", "2985a37b5f27500606ad67ca7e8bf1e8", "bbbf25ffd0c1a3ad711bbae93c32adc4", "18a7a7b04575dd84998f44ee3fded048", "c4528a667c1a25baabf39208ff0e3fee", "2fed41e53ef4033e2c6c5c7ae995d1ef", "ad9212edb08271509c5679b79b52db2a", "0efaf840111b6d61e00fd1f00e744003", "c5e89e9227767c3923fcacaf47080677", "74b45bec67843f6b0adcfabacca29b25", "becb3c43c2943a0bde3e9d9c0dda7077", "996b232e5eab9ac38f0a047c2641e5fd", "af46dd8747ccda93c690926effcc3356", "2b02afeaa641ebb7a50cc4f1b1aac0bb", "8d8537e22b1661739d23c92ea8b386d6", "05f2f8346271f70411895f5041f37261", "ae81a10d3731a3d33f07b2c18b444623", "4ae709fc86158d1ad050bce254776611", "225578fe3a755052bba0c84e220792d3", "7a2196392d6c838503f05dc4fe3a3642", "33b1601a8d81cabd199404e623770106", "6520c74c4af26e108b869fa004e75332", "ccd2aa7a37e597597b964c4643dcef1c", "77dbe49b80b50ac7b6d1caa1821fcb2d", "c98bc838d39fc357ea706531feb4686b", "08c9b3b457d8514e49082bc5b3789153", "9abe2cd5be3505c2d280bb984d984a1f", "ad6c982f0405fd7ba128a96355e8910e", "e69e30050989b30b5b1561e451dc6a21"};
    /**
     * Base URL of the cloud server to use instead of the built-in hosts, read from the system
     * property "cloud.url" (empty when unset) when the class loads and again when the app starts.
     */
    public static String baseUrlOverride = System.getProperty("cloud.url", "");
    private static String LOG_TAG = "LocalInfo";
    /**
     * Set once by init; getInstance returns null until then.
     */
    private static AppSettings instance = null;

    /**
     * Preferences and editor are created here on the calling thread, so setters work at once, even
     * before the queued load has filled the fields.
     */
    private AppSettings(Application paramApplication) {
        this.appContext = paramApplication.getApplicationContext();
        this.cachePath = this.appContext.getCacheDir().getPath();
        this.prefs = this.appContext.getSharedPreferences("videoGo", 0);
        this.prefsEditor = this.prefs.edit();
        // Loads the stored settings off the calling thread
        ThreadManager.e().a(new Runnable() {
            public final void run() {
                if (AppSettings.this.prefs != null) {
                    try {
                        // If the package lookup fails, versionName stays "" and versionCode stays
                        // 0, and those values then feed the first-use key and the saved version
                        // name below.
                        PackageInfo packInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                        AppSettings.this.versionName = packInfo.versionName;
                        AppSettings.this.versionCode = packInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        LogUtil.b("LocalInfo", "get version name failed!");
                    }
                    AppSettings.this.userName = AppSettings.this.prefs.getString("user_name", "");
                    AppSettings.this.userMicroType = AppSettings.this.prefs.getInt("user_micro_type", 0);
                    AppSettings.this.realUserName = AppSettings.this.prefs.getString("real_user_name", "");
                    AppSettings.this.preUserName = AppSettings.this.prefs.getString("pre_user_name", "");
                    AppSettings.this.oauth = AppSettings.this.prefs.getString("oauth", "");
                    AppSettings.this.hardwareCode = AppSettings.this.prefs.getString("hardwareCode", "");
                    // With no stored code, one is built and committed here, so every later start
                    // reads the same value instead of building a new one.
                    if (TextUtils.isEmpty(AppSettings.this.hardwareCode)) {
                        AppSettings.this.hardwareCode = AppSettings.this.buildHardwareCode();
                        AppSettings.this.setHardwareCode(AppSettings.this.hardwareCode);
                    }
                    AppSettings.this.hardwareName = AppSettings.this.prefs.getString("hardwareName", "");
                    if (TextUtils.isEmpty(AppSettings.this.hardwareName)) {
                        AppSettings.this.hardwareName = AppSettings.getEncodedHardwareName();
                        AppSettings.this.setHardwareName(AppSettings.this.hardwareName);
                    }
                    // The field is not loaded from preferences, so this branch runs on each start
                    // and takes the plain model name through the getter.
                    if (TextUtils.isEmpty(AppSettings.this.hardwareNameNoEncrypt)) {
                        AppSettings.this.hardwareNameNoEncrypt = AppSettings.this.getHardwareNameNoEncrypt();
                        AppSettings.this.setHardwareNameNoEncrypt(AppSettings.this.hardwareNameNoEncrypt);
                    }
                    AppSettings.this.firstUsedVersion = AppSettings.this.prefs.getBoolean("first_used_" + AppSettings.this.versionCode, true);
                    AppSettings.this.firstAddCamera = AppSettings.this.prefs.getBoolean("first_add_camera", true);
                    AppSettings.this.date = AppSettings.this.prefs.getString("date", "000000");
                    AppSettings.this.todayFlow = AppSettings.this.prefs.getLong("today_flow", 0);
                    AppSettings.this.monthFlow = AppSettings.this.prefs.getLong("month_flow", 0);
                    AppSettings.this.totalFlow = AppSettings.this.prefs.getLong("totle_flow", 0);
                    AppSettings.this.limitFlow = AppSettings.this.prefs.getInt("limit_flow", 20);
                    AppSettings.this.closeAlarmPrompt = AppSettings.this.prefs.getBoolean("close_alarm_prompt", true);
                    AppSettings.this.firstUsedScan = AppSettings.this.prefs.getBoolean("first_used_scan", true);
                    AppSettings.this.firstUsedMyVideoGo = AppSettings.this.prefs.getBoolean("first_used_myvideogo", true);
                    AppSettings.this.firstUsedRealplay = AppSettings.this.prefs.getBoolean("first_used_realplay", true);
                    AppSettings.this.firstSquareCollection = AppSettings.this.prefs.getBoolean("first_square_collection", true);
                    AppSettings.this.firstPullToRefresh = AppSettings.this.prefs.getBoolean("first_pull_to_refresh", true);
                    AppSettings.this.firstListInit = AppSettings.this.prefs.getBoolean("first_list_init", true);
                    AppSettings.this.firstUsedCameraDetail = AppSettings.this.prefs.getBoolean("first_used_cameradetail", true);
                    AppSettings.this.firstUsedRemote = AppSettings.this.prefs.getBoolean("first_used_remote", true);
                    AppSettings.this.firstMinePageV3 = AppSettings.this.prefs.getBoolean("first_mine_page_v3", true);
                    AppSettings.this.isMessagePush = AppSettings.this.prefs.getBoolean("is_message_push", true);
                    AppSettings.this.isBootReceivePush = AppSettings.this.prefs.getBoolean("is_boot_receive_push", true);
                    AppSettings.this.isDeviceUpgradeAutoDownload = AppSettings.this.prefs.getBoolean("is_device_upgrade_auto_download", true);
                    AppSettings.this.isBigImage = AppSettings.this.prefs.getBoolean("is_big_image", true);
                    AppSettings.this.isNetWarn = AppSettings.this.prefs.getBoolean("is_net_warn", true);
                    AppSettings.this.isSaveDevInfo = AppSettings.this.prefs.getBoolean("is_save_dev_info", true);
                    AppSettings.this.firstUsedTabMessage = AppSettings.this.prefs.getBoolean("first_used_tab_message", true);
                    // Read again after the branch above, so it now holds either the stored name or
                    // the one just committed.
                    AppSettings.this.hardwareName = AppSettings.this.prefs.getString("hardwareName", "");
                    AppSettings.this.showDemo = AppSettings.this.prefs.getBoolean("show_demo", true);
                    AppSettings.this.isBigCameraList = AppSettings.this.prefs.getBoolean("is_big_cameralist", true);
                    AppSettings.this.reportLastTime = AppSettings.this.prefs.getLong("report_last_time", 0L);
                    AppSettings.this.loginType = AppSettings.this.prefs.getInt("login_type", 2);
                    AppSettings.this.regionInfo = AppSettings.this.prefs.getString("regon_info", "");
                    AppSettings.this.isNoticeVoiceStrong = AppSettings.this.prefs.getBoolean("is_notice_voice_strong", false);
                    AppSettings.this.isNoticeVoiceNew = AppSettings.this.prefs.getBoolean("is_notice_voice_new", false);
                    AppSettings.this.isCloudDownFinishTip = AppSettings.this.prefs.getBoolean("is_cloud_down_finish_tip", false);
                    AppSettings.this.isBindCameraNew = AppSettings.this.prefs.getBoolean("is_bind_camera_new", true);
                    AppSettings.this.isDefencePlanNew = AppSettings.this.prefs.getBoolean("is_defence_plan_new", true);
                    AppSettings.this.ptzPromptCount = AppSettings.this.prefs.getInt("PTZ_PROMPT_COUNT", 0);
                    AppSettings.this.lastReadAd = AppSettings.this.prefs.getString("last_read_ad", null);
                    AppSettings.this.lastNoticeTime = AppSettings.this.prefs.getLong("last_notice_time", 0L);
                    AppSettings.this.isIspAuto = AppSettings.this.prefs.getBoolean("is_isp_auto", true);
                    AppSettings.this.ispSelect = AppSettings.this.prefs.getInt("isp_select", -1);
                    AppSettings.this.terminalTipShow = AppSettings.this.prefs.getBoolean("terminal_tip_show", false);
                    // The default "1.0.0.0000" comes back only when no version name was ever
                    // saved, so a fresh install or cleared data counts as a first use of this
                    // version.
                    String storedVersionName = AppSettings.this.prefs.getString("saved_version_name", "1.0.0.0000");
                    if (storedVersionName.equals("1.0.0.0000")) {
                        AppSettings.this.firstUsedVersion = true;
                    } else if (AppSettings.this.isVersionOutdated(storedVersionName)) {
                        AppSettings.this.firstUsedVersion = true;
                    }
                    // Saves the current name so the next start compares against it.
                    AppSettings.this.prefsEditor.putString("saved_version_name", AppSettings.this.versionName).commit();
                }
            }
        });
    }

    /**
     * Re-reads the cloud.url property and initialises PreferenceKey on every call, but builds the
     * instance only on the first call; later calls keep the existing instance and its loaded
     * state.
     */
    public static void init(Application paramApplication) {
        baseUrlOverride = System.getProperty("cloud.url", "");
        PreferenceKey.init(paramApplication);
        if (instance == null) {
            instance = new AppSettings(paramApplication);
        }
    }

    /**
     * Returns null until init has run once.
     */
    public static AppSettings getInstance() {
        return instance;
    }

    public final Context getContext() {
        return this.appContext;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * The first argument is the width and the second the height, although the height is assigned
     * first.
     */
    public final void setScreenSize(int paramInt1, int paramInt2) {
        this.screenHeight = paramInt2;
        this.screenWidth = paramInt1;
    }

    /**
     * Base64 of the UTF-8 bytes of Build.MODEL, with flag 2 being NO_WRAP so the result has no
     * line breaks; e.g. model "X1" gives "WDE=", and an empty or null model encodes "unknow"
     * instead.
     */
    private static String getEncodedHardwareName() {
        String hwName = Build.MODEL;
        if (hwName == null || hwName.equalsIgnoreCase("")) {
            hwName = "unknow";
        }
        LogUtil.b("Utils", "getHardwareName:" + hwName);
        String encodedName = null;
        try {
            encodedName = Base64.encodeToString(hwName.getBytes("utf-8"), 2);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Falls back to the platform default charset if UTF-8 is rejected.
            encodedName = Base64.encodeToString(hwName.getBytes(), 2);
        }
        return encodedName;
    }

    /**
     * Same fallback as getEncodedHardwareName, but returns the model name without encoding.
     */
    public static String getDeviceModel() {
        String hwName = Build.MODEL;
        if (hwName == null || hwName.equalsIgnoreCase("")) {
            hwName = "unknow";
        }
        LogUtil.b("Utils", "getHardwareName:" + hwName);
        return hwName;
    }

    /**
     * Builds and stores the code if the field is still empty, e.g. when called before the
     * background load has run; the load then finds the stored value and keeps it.
     */
    public final String getHardwareCode() {
        if (TextUtils.isEmpty(this.hardwareCode)) {
            this.hardwareCode = buildHardwareCode();
            setHardwareCode(this.hardwareCode);
        }
        return this.hardwareCode;
    }

    private void setHardwareCode(String hwCode) {
        this.hardwareCode = hwCode;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("hardwareCode", hwCode);
            this.prefsEditor.commit();
        }
    }

    /**
     * Returns the stored Base64 model name, computing and committing it when the field is empty.
     */
    public final String getHardwareName() {
        if (TextUtils.isEmpty(this.hardwareName)) {
            this.hardwareName = getEncodedHardwareName();
            setHardwareName(this.hardwareName);
        }
        return this.hardwareName;
    }

    /**
     * Returns the cached model name, filling it from getDeviceModel and storing it under
     * "hardwareNameNoEncrypt" when empty.
     */
    public final String getHardwareNameNoEncrypt() {
        if (TextUtils.isEmpty(this.hardwareNameNoEncrypt)) {
            this.hardwareNameNoEncrypt = getDeviceModel();
            setHardwareNameNoEncrypt(this.hardwareNameNoEncrypt);
        }
        return this.hardwareNameNoEncrypt;
    }

    private void setHardwareName(String hwName) {
        this.hardwareName = hwName;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("hardwareName", hwName);
            this.prefsEditor.commit();
        }
    }

    /**
     * Writes only the preference; callers assign the field themselves.
     */
    private void setHardwareNameNoEncrypt(String hwName) {
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("hardwareNameNoEncrypt", hwName);
            this.prefsEditor.commit();
        }
    }

    /**
     * Per-item flag stored under "cloud_" plus the argument, e.g. "cloud_ABC123"; true when
     * nothing has been stored for it.
     */
    public final boolean isCloudEnabled(String paramString) {
        return this.prefs.getBoolean("cloud_" + paramString, true);
    }

    public final String getServerUrl(boolean paramBoolean) {
        if (paramBoolean || TextUtils.isEmpty(this.domainAddress)) {
            if (baseUrlOverride.equals("")) {
                if (Config.a) {
                    return "https://api.vendor-alt.example";
                }
            } else {
                return baseUrlOverride;
            }
            return "https://api.vendor.example";
        }
        return "https://" + this.domainAddress;
    }

    public final String getDomainAddress() {
        // The literal text "null" counts as empty, so the domain is read again from
        // "domain_address".
        if (TextUtils.isEmpty(this.domainAddress) || this.domainAddress.equals("null")) {
            this.domainAddress = this.prefs.getString("domain_address", "");
        }
        return this.domainAddress;
    }

    /**
     * Updates the field that getServerUrl reads and commits it under "domain_address".
     */
    public final void setDomainAddress(String paramString) {
        this.domainAddress = paramString;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("domain_address", paramString);
            this.prefsEditor.commit();
        }
    }

    public final String getImageServerUrl() {
        // A value of 0 selects a built-in host; any other value selects customServer.
        int customMode = PreferenceKey.INTEGER_KEY_2.get();
        String imageServerUrl;
        if (customMode == 0) {
            // The alternate host is used only when Config.a is true and Config.b is false.
            if (Config.a && !Config.b) {
                imageServerUrl = "https://i.vendor-alt.example";
            } else {
                imageServerUrl = "https://i.vendor.example";
            }
        } else {
            imageServerUrl = this.customServer;
            if (!imageServerUrl.contains("https")) {
                imageServerUrl = "https://" + imageServerUrl;
            }
        }
        return imageServerUrl;
    }

    public final void setUserName(String paramString) {
        this.userName = paramString;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("user_name", paramString);
            this.prefsEditor.commit();
        }
        // Empty names are stored but not passed to the crash reporter as the user id.
        if (!TextUtils.isEmpty(this.userName)) {
            CrashReport.setUserId(this.userName);
        }
    }

    public final void setLoginType(int paramInt) {
        this.loginType = paramInt;
        if (this.prefsEditor != null) {
            this.prefsEditor.putInt("login_type", paramInt).commit();
        }
    }

    public final void setRegionInfo(String paramString) {
        this.regionInfo = paramString;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("regon_info", paramString).commit();
        }
    }

    /**
     * Stored under "oauth"; the load task reads it back with "" when absent.
     */
    public final void setOauth(String newOauth) {
        this.oauth = newOauth;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("oauth", newOauth);
            this.prefsEditor.commit();
        }
    }

    /**
     * Three stored forms are tried in a fixed order: "password" through DESHelper.b, then
     * "user_pwd" through AESUtils.b, then "security_pwd" through SecurityCipher. The first
     * non-empty key wins even when others are set, and the method returns null when none is stored
     * or the cipher throws.
     */
    public final String getDecryptedPassword() {
        String encryptedPassword = this.prefs.getString("password", "");
        String aesEncryptedPassword = this.prefs.getString("user_pwd", "");
        String jaqEncryptedPassword = this.prefs.getString("security_pwd", "");
        String decrypted = null;
        if (!TextUtils.isEmpty(encryptedPassword)) {
            decrypted = DESHelper.b(encryptedPassword, Utils.b(this.appContext));
            // A value found under "password" is moved: the key is removed and the result is
            // rewritten under "user_pwd" through AESUtils.a, so later calls take the second
            // branch.
            this.prefsEditor.remove("password");
            this.prefsEditor.putString("user_pwd", AESUtils.a(Utils.b(this.appContext), decrypted));
            this.prefsEditor.commit();
        } else if (!TextUtils.isEmpty(aesEncryptedPassword)) {
            decrypted = AESUtils.b(Utils.b(this.appContext), aesEncryptedPassword);
        } else if (!TextUtils.isEmpty(jaqEncryptedPassword)) {
            SecurityCipher cipher = new SecurityCipher(this.appContext);
            try {
                // Uses the same key string as setSecurityPassword; the two must match for stored
                // values to decrypt.
                decrypted = cipher.decryptString(jaqEncryptedPassword, "YOUR_SECURITY_CIPHER_KEY");
            } catch (JAQException e) {
                e.printStackTrace();
            }
        }
        return decrypted;
    }

    /**
     * Stores the password under "security_pwd" and removes the other two keys, so
     * getDecryptedPassword finds only this form. An empty or null password stores "", which
     * getDecryptedPassword treats as no password and answers with null.
     */
    public final void setSecurityPassword(String password) {
        try {
            String encrypted = "";
            if (!TextUtils.isEmpty(password)) {
                encrypted = new SecurityCipher(this.appContext).encryptString(password, "YOUR_SECURITY_CIPHER_KEY");
            }
            if (this.prefsEditor != null) {
                this.prefsEditor.putString("security_pwd", encrypted);
                this.prefsEditor.remove("user_pwd");
                this.prefsEditor.remove("password");
                this.prefsEditor.commit();
            }
        } catch (JAQException ex) {
            ex.printStackTrace();
            String encrypted = AESUtils.a(Utils.b(this.appContext), password);
            if (this.prefsEditor != null) {
                this.prefsEditor.putString("user_pwd", encrypted);
                this.prefsEditor.remove("security_pwd");
                this.prefsEditor.remove("password");
                this.prefsEditor.commit();
            }
        }
    }

    /**
     * Id of the logged-in account, or "" when nobody is logged in.
     */
    public final String getUserId() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }

    /**
     * Judged only by a non-empty session id in CloudRepository, not by the stored user name.
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(CloudRepository.getInstance().sessionId);
    }

    public final void setDate(String paramString) {
        this.date = paramString;
        if (this.prefsEditor != null) {
            this.prefsEditor.putString("date", paramString);
            this.prefsEditor.commit();
        }
    }

    public final void setTodayFlow(long paramLong) {
        this.todayFlow = paramLong;
        if (this.prefsEditor != null) {
            this.prefsEditor.putLong("today_flow", paramLong);
            this.prefsEditor.commit();
        }
    }

    public final void setMonthFlow(long paramLong) {
        this.monthFlow = paramLong;
        if (this.prefsEditor != null) {
            this.prefsEditor.putLong("month_flow", paramLong);
            this.prefsEditor.commit();
        }
    }

    public final void setTotalFlow(long paramLong) {
        this.totalFlow = paramLong;
        if (this.prefsEditor != null) {
            this.prefsEditor.putLong("totle_flow", paramLong);
            this.prefsEditor.commit();
        }
    }

    /**
     * Only turns the prompt off; nothing in this class turns it back on.
     */
    public final void disableAlarmPrompt() {
        this.closeAlarmPrompt = false;
        if (this.prefsEditor != null) {
            this.prefsEditor.putBoolean("close_alarm_prompt", false);
            this.prefsEditor.commit();
        }
    }

    public final boolean isMessagePush() {
        return this.isMessagePush;
    }

    /**
     * The second flag decides persistence: with false only the in-memory value changes and the
     * stored choice survives, which updateUserInfo relies on.
     */
    public final void setMessagePush(boolean paramBoolean1, boolean paramBoolean2) {
        this.isMessagePush = paramBoolean1;
        if (paramBoolean2 && this.prefsEditor != null) {
            this.prefsEditor.putBoolean("is_message_push", paramBoolean1);
            this.prefsEditor.commit();
        }
    }

    public final void setDeviceUpgradeAutoDownload(boolean paramBoolean1, boolean paramBoolean2) {
        this.isDeviceUpgradeAutoDownload = paramBoolean1;
        if (paramBoolean2 && this.prefsEditor != null) {
            this.prefsEditor.putBoolean("is_device_upgrade_auto_download", paramBoolean1);
            this.prefsEditor.commit();
        }
    }

    // Compares all version parts except the last one
    private boolean isVersionOutdated(String storedVersion) {
        String[] storedParts = TextUtils.split(storedVersion, ".");
        String[] currentParts = TextUtils.split(this.versionName, ".");
        // An empty version string splits into no parts, so an unknown version never counts as
        // outdated.
        if (storedParts.length <= 0 || currentParts.length <= 0) {
            return false;
        }

        if (storedParts.length <= currentParts.length) {
            for (int i = 0; i < storedParts.length - 1; i++) {
                if (!TextUtils.equals(storedParts[i].toUpperCase(), currentParts[i].toUpperCase())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Null arguments leave the matching stored value untouched; a non-null password goes through
     * setSecurityPassword.
     */
    public final void updateUserInfo(String realUserName, String preUserName, String password) {
        this.lastUpdateTime = System.currentTimeMillis();

        if (realUserName != null) {
            this.realUserName = realUserName;
            if (this.prefsEditor != null) {
                this.prefsEditor.putString("real_user_name", realUserName);
                this.prefsEditor.commit();
            }
        }

        if (preUserName != null) {
            this.preUserName = preUserName;
            if (this.prefsEditor != null) {
                this.prefsEditor.putString("pre_user_name", preUserName);
                this.prefsEditor.commit();
            }
        }

        if (password != null) {
            setSecurityPassword(password);
        }

        // Uses the cached user info and fetches it only when none is cached.
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo == null) {
            userInfo = UserInfoManager.getInstance().fetchUserInfo();
        }

        // Without user info, push, big images and auto download are turned off in memory only; the
        // stored choices stay and are read back once user info is found.
        if (userInfo == null) {
            setMessagePush(false, false);
            this.isBigImage = false;
            setDeviceUpgradeAutoDownload(false, false);
        } else {
            this.isMessagePush = this.prefs.getBoolean("is_message_push", true);
            this.isDeviceUpgradeAutoDownload = this.prefs.getBoolean("is_device_upgrade_auto_download", true);
            this.isBigImage = this.prefs.getBoolean("is_big_image", true);

            // The micro-portal type is kept in memory and under "user_micro_type".
            int microType = userInfo.getUserMicroportal();
            this.userMicroType = microType;
            if (this.prefsEditor != null) {
                this.prefsEditor.putInt("user_micro_type", microType);
                this.prefsEditor.commit();
            }
        }
    }

    public final void setSaveDevInfo(boolean paramBoolean) {
        this.isSaveDevInfo = paramBoolean;
        if (this.prefsEditor != null) {
            this.prefsEditor.putBoolean("is_save_dev_info", paramBoolean);
            this.prefsEditor.commit();
        }
    }

    // MD5 over the hashed serial, device id and android id; a code from the known list gets the installation id mixed in
    private String buildHardwareCode() {
        String serialCode;
        String androidId;
        String deviceId;
        StringBuffer hashInput;

        serialCode = Build.SERIAL;
        // Each identifier that is missing, empty, "unknown" or "UNKNOWN" is replaced by the same
        // fixed placeholder before hashing, so the code stays stable when an id is unavailable.
        if (serialCode == null || serialCode.equals("") || serialCode.equals("unknown") || serialCode.equals("UNKNOWN")) {
            serialCode = "0000000000000000";
        }

        LogUtil.b(LOG_TAG, "android.os.Build.SERIAL:" + serialCode);
        serialCode = MD5Util.md5(serialCode);
        LogUtil.b(LOG_TAG, "android.os.Build.SERIAL:" + serialCode);

        deviceId = null;
        // Any exception from the telephony lookup leaves deviceId null, which the check below
        // replaces with the placeholder.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) this.appContext.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = telephonyManager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.d(LOG_TAG, "deviceId error");
        }

        if (deviceId == null || deviceId.equals("") || deviceId.equals("unknown") || deviceId.equals("UNKNOWN")) {
            deviceId = "0000000000000000";
        }
        LogUtil.b(LOG_TAG, "deviceId:" + deviceId);
        deviceId = MD5Util.md5(deviceId);
        LogUtil.b(LOG_TAG, "deviceId:" + deviceId);

        androidId = Utils.a();
        if (androidId == null || androidId.equals("") || androidId.equals("unknown") || androidId.equals("UNKNOWN")) {
            androidId = "0000000000000000";
        }
        LogUtil.b(LOG_TAG, androidId);
        androidId = MD5Util.md5(androidId);
        LogUtil.b(LOG_TAG, androidId);

        hashInput = new StringBuffer();
        // The three hashes are joined in the order serial, device id, android id; changing the
        // order or an input changes every device's code the next time it is built.
        hashInput.append(serialCode).append(deviceId).append(androidId);
        String result = MD5Util.md5(hashInput.toString());

        // The buffer is extended, not reset, so the second hash covers the three id hashes plus
        // the installation id.
        if (!isUnknownHash(result)) {
            hashInput.append(Installation.getInstallationId(this.appContext));
            result = MD5Util.md5(hashInput.toString());
        }

        return result;
    }

    /**
     * Case-insensitive match against knownHashes; returns false for a listed hash and true
     * otherwise.
     */
    private static boolean isUnknownHash(String hash) {
        for (int i = 0; i < knownHashes.length; i++) {
            if (knownHashes[i].equalsIgnoreCase(hash)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks for an su file in five system directories and caches the answer, so an su added or
     * removed later is not seen by this instance.
     */
    public final boolean isRooted() {
        if (this.rootCheckCache == 1) {
            return true;
        }
        if (this.rootCheckCache == 0) {
            return false;
        }

        String[] paths = new String[]{"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/"};
        // The bound 5 matches the length of paths; adding a directory needs both changed.
        for (int i = 0; i < 5; i++) {
            if (new File(paths[i] + "su").exists()) {
                this.rootCheckCache = 1;
                return true;
            }
        }

        this.rootCheckCache = 0;
        return false;
    }

    public final void setCloudDownFinishTip(boolean paramBoolean) {
        this.isCloudDownFinishTip = paramBoolean;
        if (this.prefsEditor != null) {
            this.prefsEditor.putBoolean("is_cloud_down_finish_tip", paramBoolean);
            this.prefsEditor.commit();
        }
    }

    /**
     * Clears isDefencePlanNew and stores false, so the flag stays off after restarts.
     */
    public final void disableDefencePlanPrompt() {
        this.isDefencePlanNew = false;
        if (this.prefsEditor != null) {
            this.prefsEditor.putBoolean("is_defence_plan_new", false);
            this.prefsEditor.commit();
        }
    }

    /**
     * Writes any key without touching fields, so a field loaded from the same key keeps its old
     * value until the next start.
     */
    public final void saveString(String key, String value) {
        if (this.prefsEditor != null) {
            this.prefsEditor.putString(key, value);
            this.prefsEditor.commit();
        }
    }

    /**
     * Case-sensitive prefix test on Build.MODEL, made once and cached in cachedHuaweiFlag; an
     * empty model counts as no match.
     */
    public final boolean isHuaweiPhone() {
        if (this.cachedHuaweiFlag == -1) {
            String modelName = Build.MODEL;
            LogUtil.b(LOG_TAG, "MODEL:" + modelName);
            if (!TextUtils.isEmpty(modelName) && modelName.startsWith("HUAWEI")) {
                this.cachedHuaweiFlag = 1;
                LogUtil.b(LOG_TAG, "isHuaweiPhone");
            } else {
                this.cachedHuaweiFlag = 0;
            }
        }
        return this.cachedHuaweiFlag == 1;
    }

    /**
     * Level 0 reads the primary map and every other level the secondary one; a key missing from
     * the map gives null.
     */
    public final List<DefendTypeInfo> getDefendTypes(String key, int level) {
        if (level == 0) {
            return this.defendTypesPrimary.get(key);
        }
        return this.defendTypesSecondary.get(key);
    }
}
