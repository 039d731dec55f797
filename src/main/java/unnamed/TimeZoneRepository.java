/*
 * Loads the time-zone list from a raw JSON resource picked by the app's current locale language
 * and caches it in one shared instance. getTimeZones reloads whenever that language differs from
 * the one last loaded. getTimeZoneByCode searches the cached list by code, loading it first if
 * needed and falling back to the first entry. parseTimeZones reads the whole stream into bytes,
 * then turns each JSON array element into a TimeZoneData.
 */
package unnamed;

import android.content.Context;

import com.hikvision.hikconnect.devicelist.TimeZoneData;
import com.elvoro.did.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *设置时区仓库
 */
public final class TimeZoneRepository {
    private Context        context;

    private String         language;

    private List<TimeZoneData> timeZones;

    private static TimeZoneRepository instance;

    private TimeZoneRepository() {
        // The context is taken once here and never refreshed, so AppSettings' appContext must be
        // set before the first getInstance call.
        context = AppSettings.getInstance().appContext;
    }

    public static TimeZoneRepository getInstance() {
        if(instance == null) {
            instance = new TimeZoneRepository();
        }
        return instance;
    }

    public final List<TimeZoneData> getTimeZones() {
        String _language = AppSettings.getInstance().appContext.getResources().getConfiguration().locale.getLanguage();
        // The null check on timeZones comes first, so language, still null before the first load,
        // is not dereferenced then.
        if(timeZones == null || !language.equals(_language)) {
            language = _language;
            // Matched with endsWith on the language code: "zh" loads the simplified Chinese file,
            // "it" the Italian one, and any other code, such as "fr", the English one.
            if(language.endsWith("zh")) {
                timeZones = parseTimeZones(this.context.getResources().openRawResource(R.raw.timezone_simpcn));
            }
            else if(language.endsWith("it")) {
                timeZones = parseTimeZones(this.context.getResources().openRawResource(R.raw.timezone_italy));
            }
            else {
                timeZones = parseTimeZones(this.context.getResources().openRawResource(R.raw.timezone_english));
            }
        }
        return timeZones;
    }

    private static List<TimeZoneData> parseTimeZones(InputStream is) {
        List<TimeZoneData> tzs = new ArrayList<TimeZoneData>();
        byte[] bytes = readStream(is);
        // Decoded with the platform default charset.
        String jsonString = new String(bytes);
        try {
            JSONArray array = new JSONArray(jsonString);
            for(int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                int tzCode = obj.getInt("tzCode");
                String tzValue = obj.getString("tzValue");
                String disPlayName = obj.getString("disPlayName");
                // Only 1 means enabled; any other number gives false.
                boolean enable = obj.getInt("enable") == 1;

                TimeZoneData tz = new TimeZoneData(tzCode, tzValue, disPlayName, enable);
                tzs.add(tz);
            }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
        return tzs;
    }

    private static byte[] readStream(InputStream is) {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while((len = is.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            is.close();
            outStream.flush();
        }
        catch(IOException e) {
            // On a read error, whatever bytes were read so far are returned.
            e.printStackTrace();
        }
        return outStream.toByteArray();
    }

    public final TimeZoneData getTimeZoneByCode(int code) {
        if(timeZones == null) {
            // Fills timeZones for the current language, possibly with an empty list.
            getTimeZones();
        }
        for(TimeZoneData tz : timeZones) {
            if(tz.getTzCode() == code) {
                return tz;
            }
        }
        // No matching code gives the first entry.
        TimeZoneData data = timeZones == null ? null : timeZones.get(0);
        return data;
    }
}
