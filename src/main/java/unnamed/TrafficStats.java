/*
 * Holds mobile and Wi-Fi traffic counters (today, month and history) plus the date they were last
 * saved. All of them are loaded once from the system_config preferences when the single instance
 * is created. Callers change the public fields directly, then call save to write them back
 * together with today's date. formatTraffic turns a byte count into short text with a binary unit.
 */
package unnamed;

import android.content.SharedPreferences;

import com.elvoro.iVMS.app.preference.AppPreference;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TrafficStats
{
  private static TrafficStats instance;
  /**
   * Each value is read once at construction, and a missing key gives an empty string or 0. Nothing
   * here reloads them afterwards.
   */
  public String currentTime = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getString("current_time", "");
  public long mobileTodayTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("mobile_today_traffic", 0L);
  public long mobileMonthTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("mobile_month_traffic", 0L);
  public long mobileHistoryTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("mobile_history_traffic", 0L);
  public long wifiTodayTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("wifi_today_traffic", 0L);
  public long wifiMonthTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("wifi_month_traffic", 0L);
  public long wifiHistoryTraffic = AppPreference.getInstance().context.getSharedPreferences("system_config", 0).getLong("wifi_history_traffic", 0L);

  private TrafficStats()
  {
  }

  public static synchronized TrafficStats getInstance()
  {
    if (instance == null)
      instance = new TrafficStats();
    return instance;
  }

  /**
   * Each step divides by 1024 with integer truncation before the final float division. For
   * example, 5,000,000 bytes becomes 4882 KB and then "4.77MB". Values under 10 give "0KB", and
   * because the pattern has no leading zero, 512 bytes gives ".50KB".
   */
  public static String formatTraffic(long paramLong)
  {
    long l1 = 1024L;
    String str;
    if (paramLong < 10L)
    {
      str = "0KB";
    }
    else if (paramLong < 1048576L)
    {
      float f6 = (float)paramLong / 1024.0F;
      str = new DecimalFormat("#.00").format(f6) + "KB";
    }
    else
    {
      long l2 = paramLong / l1;
      if (l2 < 1048576L)
      {
        float f4 = (float)l2 / 1024.0F;
        str = new DecimalFormat("#.00").format(f4) + "MB";
      }
      else
      {
        long l3 = l2 / l1;
        if (l3 < 1048576L)
        {
          float f2 = (float)l3 / 1024.0F;
          str = new DecimalFormat("#.00").format(f2) + "GB";
        }
        else
        {
          // Anything from 1024 GB up is truncated to whole GB and then shown in TB; there is no
          // larger unit.
          float f1 = (float)(l3 / l1) / 1024.0F;
          str = new DecimalFormat("#.00").format(f1) + "TB";
        }
      }
    }
    return str;
  }

  public static String getCurrentDate()
  {
    // Eight digits, year then month then day, formatted with the default locale; save stores this
    // as current_time.
    return new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
  }

  public final void save()
  {
    AppPreference localAppPreference = AppPreference.getInstance();
    long l1 = this.mobileTodayTraffic;
    long l2 = this.mobileMonthTraffic;
    long l3 = this.mobileHistoryTraffic;
    long l4 = this.wifiTodayTraffic;
    long l5 = this.wifiMonthTraffic;
    long l6 = this.wifiHistoryTraffic;
    String str = getCurrentDate();
    // All seven values go into one editor. apply updates the in-memory preferences at once and
    // writes them to disk in the background.
    SharedPreferences.Editor localEditor = localAppPreference.context.getSharedPreferences("system_config", 0).edit();
    localEditor.putLong("mobile_today_traffic", l1);
    localEditor.putLong("mobile_month_traffic", l2);
    localEditor.putLong("mobile_history_traffic", l3);
    localEditor.putLong("wifi_today_traffic", l4);
    localEditor.putLong("wifi_month_traffic", l5);
    localEditor.putLong("wifi_history_traffic", l6);
    localEditor.putString("current_time", str);
    localEditor.apply();
  }
}
