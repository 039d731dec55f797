/*
 * Publishes itself statically in its constructor, then in onCreate builds the helper objects that
 * screens read through public fields, points the app preferences at the application context and
 * opens the local device database. Callers reach everything through getInstance or the static
 * context getters, so none of them may run before the application object exists, and the fields
 * stay null until onCreate has run. The nested helpers keep only the context and look up name,
 * version and orientation again on each call.
 */
package com.elvoro.iVMS.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;

import com.elvoro.iVMS.app.preference.AppPreference;

import unnamed.ContextHolder;
import unnamed.DatabaseManager;

/**
 * Application base of the LAN-device screens: publishes the instance and the configuration those
 * screens read (app name and version, screen mode, UI and refresh settings, a main-thread handler).
 */
public class CustomApplication extends Application {
    private static CustomApplication instance;

    public AppInfo appInfo;
    public ScreenConfig screenConfig;
    public UiConfig uiConfig;
    public Settings settings;
    public ContextHolder contextHolder;
    public Handler handler;

    /**
     * The instance is published here rather than in onCreate, so getInstance returns it as soon as
     * Android has constructed the application.
     */
    public CustomApplication() {
        instance = this;
    }

    public static CustomApplication getInstance() {
        return instance;
    }

    /**
     * Both getters return the same application context, and both throw a NullPointerException if
     * called before the constructor ran.
     */
    public static Context getContext() {
        return instance.getApplicationContext();
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contextHolder = new ContextHolder(getApplicationContext());
        // Built on the main looper, so runnables posted to it run on the UI thread whichever
        // thread posts them.
        handler = new Handler(getMainLooper());
        appInfo = new AppInfo(this);
        screenConfig = new ScreenConfig(this);
        uiConfig = new UiConfig();
        settings = new Settings();
        AppPreference.getInstance().context = getApplicationContext();
        // the local database of LAN devices and favourites, read by the start's checkFavorites
        DatabaseManager.getInstance().init(this);
    }

    /** Name and version of the installed app, as the package manager reports them. */
    public static final class AppInfo {
        private final Context context;

        AppInfo(Context context) {
            this.context = context;
        }

        public String getAppName() {
            return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        }

        /** Empty when the package cannot be read. */
        public String getVersionName() {
            try {
                String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                // A null versionName also becomes an empty string, so callers never get null.
                return name == null ? "" : name;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }

    /** Full screen while the display is in landscape, as the live screens lay themselves out. */
    public static final class ScreenConfig {
        private final Context context;

        ScreenConfig(Context context) {
            this.context = context;
        }

        /**
         * Reads the current configuration on every call, so the answer follows rotation without
         * any listener.
         */
        public boolean isFullScreen() {
            return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /** Screens open with a slide unless this is turned off (then they pop up). */
    public static final class UiConfig {
        public boolean slideAnimation = true;

        public boolean isSlideAnimation() {
            return slideAnimation;
        }
    }

    /** Lists refresh themselves while shown unless this is turned off. */
    public static final class Settings {
        public boolean refreshEnabled = true;

        public boolean isRefreshEnabled() {
            return refreshEnabled;
        }
    }
}
