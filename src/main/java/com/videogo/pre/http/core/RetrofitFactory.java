/*
 * Builds and caches Retrofit instances chosen by an HTTP client flag and a base-URL type, all made
 * from one shared builder with a JSON converter and two call adapters. The two presets and
 * getRetrofit all go through resolveRetrofit. It falls back to DEFAULT when no domain address is
 * set, builds CUSTOM instances anew on every call, and caches the other types. clearCache empties
 * this cache and the client pool, so the next request for each tag builds again from the current
 * settings.
 */
package com.videogo.pre.http.core;

import android.text.TextUtils;
import android.util.SparseArray;

import com.videogo.pre.http.core.adapter.call.OblatixCallAdapterFactory;

import retrofit2.Retrofit;

import unnamed.AppSettings;
import unnamed.AppUrlConfig;
import unnamed.FallbackCallAdapterFactory;
import unnamed.HttpClientPool;
import unnamed.JsonConverterFactory;

/**
 * 管理Retrofit的创建和BaseUrl
 */
public class RetrofitFactory {
    /**
     * Keyed by the tag computed in resolveRetrofit; CUSTOM instances are never stored here.
     */
    private static SparseArray<Retrofit> retrofitCache = new SparseArray<>();
    private static AppSettings urlConfig = AppSettings.getInstance();
    /**
     * One builder is reused: each build call overwrites its client and baseUrl. Retrofit asks
     * call-adapter factories in the order added, so SyncCallHelper return types are claimed before
     * the fallback factory sees them.
     */
    private static Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
            .addConverterFactory(JsonConverterFactory.create())
            .addCallAdapterFactory(OblatixCallAdapterFactory.INSTANCE)
            .addCallAdapterFactory(FallbackCallAdapterFactory.create());

    /**
     * 获取默认的retrofit对象
     *
     * @return retrofit
     */
    public static Retrofit getDefaultRetrofit() {
        return resolveRetrofit(0,BaseUrlType.DOMAIN);
    }

    /**
     * 获取普通的retrofit对象
     */
    public static Retrofit getSecondaryRetrofit() {
        return resolveRetrofit(1,BaseUrlType.DOMAIN);
    }

    /**
     * 根据参数，获取Retrofit
     *
     * @param nclientFlag client的配置项
     * @param baseUrlType Base地址的类型
     */
    public static Retrofit getRetrofit(int nclientFlag, BaseUrlType baseUrlType) {
        return resolveRetrofit(nclientFlag, baseUrlType);
    }

    /**
     * 根据参数，构建对应的Builder
     *
     * @param nclientFlag client的配置项
     * @param baseUrlType Base地址的类型
     */
    private static Retrofit resolveRetrofit(int nclientFlag, BaseUrlType baseUrlType) {
        // Any non-CUSTOM request becomes DEFAULT when the domain address is empty or is the
        // literal text "null".
        if (baseUrlType != BaseUrlType.CUSTOM
                && (TextUtils.isEmpty(urlConfig.getDomainAddress()) || urlConfig.getDomainAddress().equals("null"))) {
            baseUrlType = BaseUrlType.DEFAULT;
        }

        Retrofit retrofit = null;
        if (baseUrlType == BaseUrlType.CUSTOM) { // BaseUrl是动态的
            retrofit = retrofitBuilder
                    .client(HttpClientPool.getInstance(nclientFlag).client)
                    .baseUrl(urlConfig.getServerUrl(true))
                    .build();
        } else {
            // The low three bits hold the type ordinal. Example: flag 1 with DOMAIN (ordinal 1)
            // gives (1<<3)|1 = 9, and flag 2 with DEFAULT gives 16.
            int tag = (nclientFlag << 3) | baseUrlType.ordinal();
            retrofit = retrofitCache.get(tag);
            if (retrofit == null) {
                synchronized (RetrofitFactory.class) {
                    String url;
                    // GROUP_APP的请求
                    if ((nclientFlag & 7) == 2) {
                        url  = AppUrlConfig.getUrl(AppUrlConfig.groupApp);
                    } else { // 正常流程
                        url = (baseUrlType == BaseUrlType.DEFAULT) ? urlConfig.getServerUrl(true) : urlConfig.getServerUrl(false);
                    }
                    // 域名地址使用带域名标记的client
                    if ((baseUrlType == BaseUrlType.DOMAIN)) {
                        // Bit 32 changes only which pooled client is fetched; the cache tag above
                        // was computed from the unmodified flag.
                        nclientFlag |= 32;
                    }
                    retrofit = retrofitBuilder
                            .client(HttpClientPool.getInstance(nclientFlag).client)
                            .baseUrl(url)
                            .build();
                    retrofitCache.put(tag, retrofit);
                }
            }
        }

        return retrofit;
    }

    /**
     * 清理缓存
     */
    public static void clearCache() {
        // After this, the next resolveRetrofit call for each tag builds a new instance.
        retrofitCache.clear();
        HttpClientPool.clearCache();
    }

    /**
     * 指定Retrofit使用的baseUrl类型
     */
    public static enum BaseUrlType {
        /**
         * 默认的
         */
        DEFAULT,
        /**
         * 域名地址
         */
        DOMAIN,
        /**
         * 自定义
         */
        CUSTOM
    }
}
