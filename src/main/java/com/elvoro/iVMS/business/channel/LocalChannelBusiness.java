/*
 * Uses the HCNetSDK file search to find one channel's recordings between two times and stores the
 * result on the channel. queryRecords fills a search condition from the two Calendars and opens a
 * search. It polls the search until it ends or fails, collecting each file's start and stop as a
 * TimeRange. Once a search is open, its handle is closed on every way out. It then clips the outer
 * bounds to the requested window. Failures return false and leave an error code in
 * AppErrorManager, and getInstance hands out one shared instance.
 */
package com.elvoro.iVMS.business.channel;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.util.LogUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

import unnamed.AppErrorManager;
import unnamed.ChannelQueryBusiness;
import unnamed.TimeRange;

public class LocalChannelBusiness extends BaseChannelBusiness
    implements ChannelQueryBusiness
{
  private static ChannelQueryBusiness instance = null;

  /**
   * Synchronized, so concurrent first calls still create a single instance.
   */
  public static synchronized ChannelQueryBusiness getInstance()
  {
    if (instance == null)
      instance = new LocalChannelBusiness();
    return instance;
  }

  @Override
  public final boolean queryRecords(int loginId, LocalChannel channel, Calendar startTime, Calendar stopTime)
  {
    if ((-1 == loginId) || (channel == null))
      return false;
    // Clears the flag and the earlier ranges, so the search starts fresh and no stale tasks remain
    // on a failure.
    channel.selected = false;
    channel.tasks.clear();
    LinkedList recordList = new LinkedList();
    NET_DVR_FILECOND fileCond = new NET_DVR_FILECOND();
    fileCond.lChannel = channel.getIndex();
    fileCond.dwFileType = 255;
    fileCond.dwIsLocked = 255;
    fileCond.dwUseCardNo = 0;
    // These are Calendar field numbers: 1 YEAR, 2 MONTH (zero-based, hence the +1), 5
    // DAY_OF_MONTH, 11 HOUR_OF_DAY, 12 MINUTE, 13 SECOND; for example, March gives get(2) = 2 and
    // is stored as 3.
    fileCond.struStartTime.dwYear = startTime.get(1);
    fileCond.struStartTime.dwMonth = (1 + startTime.get(2));
    fileCond.struStartTime.dwDay = startTime.get(5);
    fileCond.struStartTime.dwHour = startTime.get(11);
    fileCond.struStartTime.dwMinute = startTime.get(12);
    fileCond.struStartTime.dwSecond = startTime.get(13);
    fileCond.struStopTime.dwYear = stopTime.get(1);
    fileCond.struStopTime.dwMonth = (1 + stopTime.get(2));
    fileCond.struStopTime.dwDay = stopTime.get(5);
    fileCond.struStopTime.dwHour = stopTime.get(11);
    fileCond.struStopTime.dwMinute = stopTime.get(12);
    fileCond.struStopTime.dwSecond = stopTime.get(13);
    int findHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V30(loginId, fileCond);
    // A handle of -1 means the search did not open, and the SDK's last error is then stored below.
    if (-1 != findHandle)
    {
      NET_DVR_FINDDATA_V30 findData = new NET_DVR_FINDDATA_V30();
      // the search ends early once the channel's flag is set
      while (!channel.selected)
      {
        // 1000 delivers a file, 1002 means poll again, 1003 ends the list
        int result = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(findHandle, findData);
        if (1000 == result)
        {
          Calendar fileStart = toCalendar(findData.struStartTime);
          Calendar fileStop = toCalendar(findData.struStopTime);
          TimeRange timeRange = new TimeRange(fileStart, fileStop);
          recordList.add(timeRange);
          continue;
        }
        // This result closes the search and reports 5300, the same code used when no files are
        // found.
        if (1001 == result)
        {
          HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
          AppErrorManager.getInstance().setLastError(5300);
          return false;
        }
        if (1002 == result)
        {
          try
          {
            // Waits 10 ms between polls; an interrupt is only printed, and polling goes on.
            Thread.sleep(10L);
          }
          catch (InterruptedException interruptedException)
          {
            interruptedException.printStackTrace();
          }
          continue;
        }
        if (1003 == result)
          break;
        // Any other result counts as a failure: the SDK error is read first, then the handle is
        // closed and the error is stored.
        int sdkError = HCNetSDK.getInstance().NET_DVR_GetLastError();
        HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
        AppErrorManager.getInstance().setLastError(sdkError);
        return false;
      }
      HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
      // Only the first range's start and the last range's end are clipped, in place, so the ranges
      // added to tasks carry the clipped values; for example, a request for 10:00–11:00 with files
      // 09:50–10:20 and 10:40–11:05 yields 10:00 and 11:00.
      if (!recordList.isEmpty())
      {
        Calendar firstStart = ((TimeRange)recordList.get(0)).start;
        if (firstStart.before(startTime))
          firstStart.setTimeInMillis(startTime.getTimeInMillis());
        Calendar lastEnd = ((TimeRange)recordList.get(-1 + recordList.size())).end;
        if (lastEnd.after(stopTime))
          lastEnd.setTimeInMillis(stopTime.getTimeInMillis());
        channel.tasks.addAll(recordList);
        Calendar rangeStart = ((TimeRange)recordList.get(0)).start;
        // setTimeInMillis copies the instant into the channel's own Calendars, so later edits to
        // the ranges don't move these bounds.
        channel.startTime.setTimeInMillis(rangeStart.getTimeInMillis());
        Calendar rangeEnd = ((TimeRange)recordList.get(-1 + recordList.size())).end;
        channel.endTime.setTimeInMillis(rangeEnd.getTimeInMillis());
        return true;
      }
      // Reached when the search ends, or is stopped through the channel flag, before any file
      // arrives.
      LogUtil.f("LocalChannelBusiness", "LocalChannelBusiness 搜索录像成功，但没有录像文件，不应该走到该流程！");
      AppErrorManager.getInstance().setLastError(5300);
      return false;
    }
    AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
    return false;
  }

  /**
   * Reverses the field mapping above; the SDK month is one-based and Calendar's is zero-based, so
   * 3 becomes 2.
   */
  private static Calendar toCalendar(NET_DVR_TIME time)
  {
    return new GregorianCalendar(time.dwYear, -1 + time.dwMonth, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
  }
}
