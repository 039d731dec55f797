/*
 * Static helpers shared across screens: toasts guarded against a null context and a finishing
 * activity, dp/px/sp conversions with rounding, a shared RxJava transformer that runs work on the
 * io scheduler and delivers on the main thread, string checks and keys, and lookups of app and
 * device values. Many public methods are aliases that forward to one implementation, so a change
 * to showToast, getErrorText or applySchedulers reaches all of them. The key from b(Context) is an
 * MD5 of the package name and ANDROID_ID and is what WifiInfoUtils encrypts saved passwords with,
 * so changing its input changes the key for values already stored.
 */
package com.videogo.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.hikvision.hikconnect.R;
import com.videogo.device.IDeviceInfo;
import com.videogo.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Helpers shared by the screens: toasts, sizes, schedulers, strings and device values.
 */
public class Utils {

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /** Set at login when the server sent no notification extension. */
    private static volatile boolean notificationAbsent;

    /**
     * One raw-typed instance serves every applySchedulers call; it only changes threads and never
     * touches the elements, so the cast there works for any T.
     */
    private static final Observable.Transformer SCHEDULERS = new Observable.Transformer() {
        @Override
        public Object call(Object observable) {
            // subscribeOn puts the upstream work on the io scheduler and observeOn moves emissions
            // to the main thread, so subscribers may touch views.
            return ((Observable) observable).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    // ---- toasts ----

    public static void showToast(Context context, int resId) {
        if (context != null) {
            // Resolves the text first so that the String overload applies the empty-text and
            // finishing-activity checks.
            showToast(context, context.getString(resId));
        }
    }

    public static void showToast(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // A toast raised by an activity that is already finishing is dropped.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the text of resId followed by the error code, when there is one. */
    public static void showToast(Context context, int resId, int errorCode) {
        if (context != null) {
            // getErrorText runs only after the null check because it dereferences context.
            showToast(context, getErrorText(context, resId, errorCode));
        }
    }

    public static void showErrorToast(Context context, int resId, int errorCode) {
        showToast(context, resId, errorCode);
    }

    public static void showToastWithCode(Context context, int resId, int errorCode) {
        showToast(context, resId, errorCode);
    }

    public static void showToastMessage(Context context, String text) {
        showToast(context, text);
    }

    public static void showToastText(Context context, String text) {
        showToast(context, text);
    }

    public static void showTextToast(Context context, String text) {
        showToast(context, text);
    }

    /** The text of resId, with " (code)" appended when errorCode is not 0. */
    public static String getErrorText(Context context, int resId, int errorCode) {
        String text = context.getString(resId);
        // For example text "Failed" with code 102 gives "Failed (102)" and with code 0 just
        // "Failed"; negative codes are appended too.
        return errorCode != 0 ? text + " (" + errorCode + ")" : text;
    }

    public static String getErrorTip(Context context, int resId, int errorCode) {
        return getErrorText(context, resId, errorCode);
    }

    public static void handleError(Context context, int errorCode) {
        // Always the generic operational-failure text; only the code varies.
        showToast(context, R.string.operational_fail, errorCode);
    }

    // ---- sizes ----

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values, e.g. 5dp at density
        // 1.5 is 7.5 + 0.5 → 8; negative values are cast toward zero instead.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // scaledDensity includes the user's font-size setting, so text sizes follow it.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    // ---- windows ----

    /** Full-screen window with the soft keyboard resizing the content. */
    public static void initWindow(Window window) {
        // Hides the status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setupWindow(Window window) {
        initWindow(window);
    }

    /** Posts the per-second update (what 100, the playback windows' UI update) of a playback timer. */
    public static void sendUpdateMessage(Handler handler) {
        if (handler != null) {
            // Sends one empty message with what 100; the handler decides what it does and whether
            // it repeats.
            handler.sendEmptyMessage(100);
        }
    }

    // ---- schedulers ----

    public static Scheduler getScheduler() {
        // The io scheduler grows its threads as needed and is meant for blocking work.
        return Schedulers.io();
    }

    public static Scheduler getUiScheduler() {
        return AndroidSchedulers.mainThread();
    }

    public static Scheduler uiScheduler() {
        return getUiScheduler();
    }

    /** Subscribes on the io scheduler and delivers on the main thread. */
    @SuppressWarnings("unchecked")
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return (Observable.Transformer<T, T>) SCHEDULERS;
    }

    public static <T> Observable.Transformer<T, T> defaultTransformer() {
        return applySchedulers();
    }

    public static <T> Observable.Transformer<T, T> getTransformer() {
        return applySchedulers();
    }

    // ---- strings ----

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmptyString(String s) {
        // Unlike isEmpty, a string of only whitespace counts as empty here, e.g. "  ".
        return s == null || s.trim().length() == 0;
    }

    public static boolean isEqual(Object a, Object b) {
        // Null equals only null; otherwise a's equals decides, so any asymmetry in that equals
        // carries over.
        return a == null ? b == null : a.equals(b);
    }

    /** The 9-character short serial at the end of a full device serial. */
    public static String normalizeSerial(String serial) {
        if (serial == null) {
            return null;
        }
        // Keeps the last 9 characters after trimming, e.g. "ABC123456789" gives "123456789"; 9 or
        // fewer characters come back trimmed but otherwise unchanged.
        serial = serial.trim();
        return serial.length() > 9 ? serial.substring(serial.length() - 9) : serial;
    }

    /** Whether host is a dotted IPv4 address (else it is a name to resolve). */
    public static boolean c(String host) {
        // Trims first, so surrounding spaces still match.
        return host != null && IPV4.matcher(host.trim()).matches();
    }

    /** Whether s is a number made of digits only. */
    public static boolean b(String s) {
        // More than 9 characters is rejected, which keeps an accepted value below
        // Integer.MAX_VALUE (999,999,999 at most); Character.isDigit below also accepts non-ASCII
        // Unicode digits.
        if (isEmpty(s) || s.length() > 9) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The key a LAN device is known by: its address, trimmed and lower-case. */
    public static String d(String address) {
        // Locale.ENGLISH keeps the lower-casing the same whatever the device language, e.g. no
        // Turkish dotless i.
        return address == null ? null : address.trim().toLowerCase(Locale.ENGLISH);
    }

    /** File name for a downloaded url: the MD5 of the url. */
    public static String f(String url) {
        // The same url always gives the same 32-character name; a null url gives null.
        return MD5Util.md5(url);
    }

    public static String formatDelayTime(int seconds) {
        return seconds + "s";
    }

    public static String formatDateTime(long timeMillis) {
        // A new formatter per call, since SimpleDateFormat keeps mutable state that would
        // otherwise be shared across threads; it formats in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String a(InputStream stream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until end of stream; the caller owns the stream and closes it.
        while ((n = stream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        // Decoding once at the end keeps multi-byte characters intact when they are split across
        // two reads.
        return new String(out.toByteArray(), "UTF-8");
    }

    // ---- app and system ----

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.logException("Utils", e);
            // An empty string rather than null when the package lookup fails.
            return "";
        }
    }

    public static String getMetaData(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // A missing meta-data bundle or key gives null; non-string values are turned into
            // text, e.g. an int 5 becomes "5".
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The name of the process pid, read from /proc. */
    public static String getProcessName(int pid) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(new File("/proc/" + pid + "/cmdline"));
            String cmdline = a(in);
            // cmdline separates arguments with NUL characters, so the part before the first NUL is
            // the process name.
            int end = cmdline.indexOf('\0');
            return (end >= 0 ? cmdline.substring(0, end) : cmdline).trim();
        } catch (IOException e) {
            // Also null when the pid does not exist, because opening its file fails.
            return null;
        } finally {
            IOUtil.closeQuietly(in);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as disconnected, as does a missing
        // ConnectivityManager.
        return info != null && info.isConnected();
    }

    /** The application of this process. */
    @SuppressLint("PrivateApi")
    private static Context appContext() {
        try {
            // Calls the framework's ActivityThread.currentApplication by reflection, so no Context
            // has to be passed in; any failure of the lookup or call gives null.
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    /** The ANDROID_ID of this device. */
    public static String a() {
        Context context = appContext();
        // Null when no application context could be found.
        return context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The device-bound key that the stored password is encrypted with. */
    public static String b(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes the empty string, so the key still depends on the package
        // name; the result stays the same only while both inputs stay the same.
        return MD5Util.md5(context.getPackageName() + ":" + (androidId == null ? "" : androidId));
    }

    /** Language sent to the server: 1 Chinese, 2 English and the others. */
    public static int e() {
        // Compares only the language code, so Chinese in any region gives 1 and every other
        // language 2.
        return Locale.getDefault().getLanguage().equals(Locale.CHINESE.getLanguage()) ? 1 : 2;
    }

    /** Reports the outcome of a local (LAN) login or play of a device: errorCode 0 is success. */
    public static void updatePlayStatus(IDeviceInfo device, int errorCode, int mode) {
        // Only logs; a null device is logged as "null".
        LogUtil.info("LocalPlay", (device != null ? device.getSerial() : null) + " result:" + errorCode + " mode:" + mode);
    }

    /** Drops the pictures of the previous account kept in memory (at login and logout). */
    public static void clearData() {
        // Only the memory cache; files on disk are left to clearContextData.
        ImageLoader.getInstance().clearMemoryCache();
    }

    /** Drops the account's cached pictures on disk, plain and decrypted (at logout). */
    public static void clearContextData(Context context) {
        // Both disk caches, plain and decrypted; the context argument is not used.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().clearDecryptDiskCache();
    }

    public static void setNotificationAbsent(boolean absent) {
        // Volatile makes the value written at login visible to readers on other threads.
        notificationAbsent = absent;
    }
}
