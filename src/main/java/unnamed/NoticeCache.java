/*
 * Loads five records stored as JSON strings in the "videoGo" preferences file when constructed,
 * turning each into a NoticeInfo or NoticeMessage by filling its fields through ReflectionUtils. A
 * missing, empty or malformed entry leaves the matching field null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.videogo.alarm.NoticeInfo;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.NoticeMessage;

import org.json.JSONException;
import org.json.JSONObject;

public final class NoticeCache {
    private Context context;
    private NoticeInfo notice;
    private NoticeInfo loadingAd;

    @Deprecated
    private NoticeInfo mainAd;
    private NoticeInfo messageAd;
    private NoticeMessage noticeMsg;

    public static NoticeCache instance = null;

    public NoticeCache(Application application) {
        this.context = application;
        // Mode 0 is Context.MODE_PRIVATE; each field is set only here, so later changes to the
        // stored strings do not reach this object.
        SharedPreferences sharedPref = this.context.getSharedPreferences("videoGo", 0);
        this.notice = parseNoticeInfo(sharedPref.getString("pref_key_notice", null));
        this.noticeMsg = parseNoticeMessage(sharedPref.getString("pref_key_notice_msg", null));
        this.loadingAd = parseNoticeInfo(sharedPref.getString("pref_key_loading_ad", null));
        this.mainAd = parseNoticeInfo(sharedPref.getString("pref_key_main_ad", null));
        this.messageAd = parseNoticeInfo(sharedPref.getString("pref_key_message_ad", null));
    }

    /**
     * Returns null without parsing for a null or empty string; text that is not valid JSON, or a
     * JSONException from ReflectionUtils.fromJson, is printed and also yields null, so callers
     * cannot tell missing from corrupt data.
     */
    private static NoticeInfo parseNoticeInfo(String json) {
        NoticeInfo noticeInfo;
        noticeInfo = null;
        if (TextUtils.isEmpty(json)) {
            return noticeInfo;
        }
        try {
            noticeInfo = new NoticeInfo();
            ReflectionUtils.fromJson(new JSONObject(json), noticeInfo);
            return noticeInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same handling as parseNoticeInfo, producing a NoticeMessage.
     */
    private static NoticeMessage parseNoticeMessage(String json) {
        NoticeMessage noticeMsg;
        noticeMsg = null;
        if (TextUtils.isEmpty(json)) {
            return noticeMsg;
        }
        try {
            noticeMsg = new NoticeMessage();
            ReflectionUtils.fromJson(new JSONObject(json), noticeMsg);
            return noticeMsg;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
