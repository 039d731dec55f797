/*
 * Collects usage statistics, net and core operation logs and crash reports, keeps them in memory
 * and in files under the app's files directory, and uploads them as one JSON report. The single
 * instance loads saved statistics back into HikStat when it is created. saveStatData writes the
 * current state to the mobileStat, netLog and coreLog files. reportStatInfo, at most once per 12
 * hours, asks the server whether gathering is enabled, merges file and memory data through
 * reportStat and posts it, then deletes those files and the .cr crash files. The public netOptLogs
 * and coreOptLogs lists can be filled by other code between saves and reports.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.text.TextUtils;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.StatReport;
import com.videogo.restful.bean.resp.StatReportConfigInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.stat.GetReportConfigResp;
import com.videogo.restful.model.stat.GetReprotConfigReq;
import com.videogo.restful.model.stat.StatReportReq;
import com.videogo.restful.model.stat.StatReportResp;
import com.videogo.stat.HikStat;
import com.videogo.stat.MobileStatInfo;
import com.videogo.stat.log.ActionLog;
import com.videogo.stat.log.CoreOptLog;
import com.videogo.stat.log.CrashLog;
import com.videogo.stat.log.Detail;
import com.videogo.stat.log.NetOptLog;
import com.videogo.stat.log.PageLog;
import com.videogo.util.CollectionUtil;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.DESHelper;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class MobileStatManager {

    /**
     * Set true in the constructor and not changed here; it decides whether log strings go through
     * DESHelper.a with the key when saved and through DESHelper.b when loaded, so saving and
     * loading stay paired.
     */
    private boolean encryptLogs;

    /**
     * Created lazily by getInstance under the class lock.
     */
    private static MobileStatManager instance = null;

    /**
     * Holds the application context, so the singleton keeps no Activity alive.
     */
    public Context context;

    /**
     * In-memory net and core logs, cleared after saveStatData writes them or reportStat merges
     * them.
     */
    public List<NetOptLog> netOptLogs;

    public List<CoreOptLog> coreOptLogs;

    /**
     * Report being built: its detail g gathers action, page, crash, net and core logs, and
     * reportStat sets its fields a to f before posting the result of b().
     */
    private MobileStatInfo statInfo;

    /**
     * The application argument is used only on the first call; later calls return the existing
     * instance whatever is passed.
     */
    public static synchronized MobileStatManager getInstance(final Application application) {
        if (instance == null){
            instance = new MobileStatManager(application);
        }
        return instance;
    }

    /**
     * Returns null until getInstance has run once, so callers can look for the manager without
     * creating it.
     */
    public static synchronized MobileStatManager peekInstance() {
        return instance;
    }

    /**
     * Starts with encryption on and empty lists, then gives ThreadManager a task that reads the
     * saved mobileStat detail.
     */
    private MobileStatManager(Application application) {
        this.encryptLogs = true;
        this.context = null;
        this.statInfo = new MobileStatInfo();
        this.netOptLogs = new LinkedList<NetOptLog>();
        this.coreOptLogs = new LinkedList<CoreOptLog>();
        this.context = application.getApplicationContext();

        ThreadManager.e().a(new Runnable() {
            @Override
            public final void run() {
                Detail detail = null;
                try {
                    detail = readStatDetail();
                    // Only a non-null detail whose a() check passes has its fields a and b handed
                    // back to HikStat.
                    if (detail != null && detail.a()) {
                        HikStat.a(detail.a);
                        HikStat.b(detail.b);
                        LogUtil.f("MobileStatManager", "\u521d\u59cb\u5316\u65f6\u5c06\u6587\u4ef6\u4e2d\u7edf\u8ba1\u4fe1\u606f\u52a0\u8f7d\u5230\u5185\u5b58\u4e2d");
                    }
                } catch (Exception e) {
                    LogUtil.a("MobileStatManager", "\u521d\u59cb\u5316\u83b7\u53d6\u5f02\u5e38", e);
                }
                catch (OutOfMemoryError e) {
                    LogUtil.d("MobileStatManager", "\u521d\u59cb\u5316\u65f6\u5c06\u6587\u4ef6\u4e2d\u7edf\u8ba1\u4fe1\u606f\u52a0\u8f7d\u5230\u5185\u5b58\u4e2d\uff0c\u5185\u5b58\u6ea2\u51fa");
                } catch (Throwable e) {
                    LogUtil.d("MobileStatManager", "\u521d\u59cb\u5316\u65f6\u5c06\u6587\u4ef6\u4e2d\u7edf\u8ba1\u4fe1\u606f\u52a0\u8f7d\u5230\u5185\u5b58\u4e2d\uff0c\u53d1\u751f\u5f02\u5e38");
                }
            }
        });
    }

    /**
     * Persists state without uploading. HikStat lists replace those in statInfo.g only when
     * non-empty, so an empty HikStat list keeps the earlier one. The detail is written to
     * mobileStat only when its a() check passes, and statInfo.a() is called after that write. Each
     * in-memory log list is handed to its file writer and then cleared, so the same entries are
     * not handed over twice.
     */
    public final void saveStatData() {
        List<ActionLog> actionLogs = HikStat.a();
        if (CollectionUtil.isNotEmpty(actionLogs)) {
            this.statInfo.g.a = actionLogs;
        }

        // Guarda os PageLog
        List<PageLog> pageLogs = HikStat.b();
        if (CollectionUtil.isNotEmpty(pageLogs)) {
            this.statInfo.g.b = pageLogs;
        }

        if (this.statInfo.g.a()) {
            saveMobileStatDetail(this.statInfo.g);
            this.statInfo.a();
        }
        if (CollectionUtil.isNotEmpty(this.netOptLogs)) {
            saveNetOptLogs(this.netOptLogs);
            this.netOptLogs.clear();
        }
        if (CollectionUtil.isNotEmpty(this.coreOptLogs)) {
            saveCoreOptLogs(this.coreOptLogs);
            this.coreOptLogs.clear();
        }
    }

    /**
     * Proceeds only when at least 43200000 ms (12 hours) have passed since
     * appSettings.reportLastTime. For example, a last report at 1,000,000 with now at 50,000,000
     * gives 49,000,000 and proceeds, while now at 40,000,000 gives 39,000,000 and only logs the
     * gap. Past that gate, the time is saved and the files are deleted whether or not gathering
     * was enabled or the upload ran.
     */
    public final synchronized void reportStatInfo() {
        int n = 0;
        LogUtil.b("MobileStatManager", "in reportMobileStatInfo method");

        AppSettings appSettings = AppSettings.getInstance();
        long reportLastTime = appSettings.reportLastTime;
        long sysTime = System.currentTimeMillis();
        long difftime = sysTime - reportLastTime;
        if (difftime >= 43200000L) {
            StatReportConfigInfo statReportConfigInfo = getReportConfig();
            // n becomes 1 only when the config is non-null and its gather value is 1; a failed
            // config request returns null and skips uploading.
            if (statReportConfigInfo != null && statReportConfigInfo.getGather() == 1) {
                n = 1;
            }
            if (n != 0) {
                ConnectionDetector.f(this.context);
                // Type -1 skips the upload, and types 1, 2 and 3 all call reportStat and differ
                // only in the log line. Any other value also skips it. Any Throwable from
                // reportStat is caught, so the cleanup below still runs.
                switch (ConnectionDetector.getConnectionType(this.context)) {
                    case -1: {
                        LogUtil.b("MobileStatManager", "\u65e0\u7f51\u7edc\uff0c\u6e05\u7406\u6570\u636e");
                        break;
                    }
                    case 1:
                    case 2: {
                        LogUtil.b("MobileStatManager", "2G/3G \u7f51\u7edc\u4e0a\u4f20");
                        try {
                            reportStat(appSettings);
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                            LogUtil.d("MobileStatManager", "\u8c03\u7528report\u65b9\u6cd5\u5f02\u5e38");
                        }
                        break;
                    }
                    case 3: {
                        LogUtil.b("MobileStatManager", "WIFI \u7f51\u7edc\u51c6\u5907\u4e0a\u4f20");
                        try {
                            reportStat(appSettings);
                        }
                        catch (Throwable throwable) {
                            throwable.printStackTrace();
                            LogUtil.d("MobileStatManager", "\u8c03\u7528report\u65b9\u6cd5\u5f02\u5e38");
                        }
                        break;
                    }
                    default: {
                        LogUtil.b("MobileStatManager", "\u8be5\u7f51\u7edc\u7c7b\u578b\u65e0\u6cd5\u5224\u65ad");
                        break;
                    }
                }
            }
            // Saving the time here means the next 12 hours are skipped even when this pass
            // uploaded nothing; the value is also committed through prefsEditor when one exists.
            appSettings.reportLastTime = sysTime;
            if (appSettings.prefsEditor != null) {
                appSettings.prefsEditor.putLong("report_last_time", sysTime);
                appSettings.prefsEditor.commit();
            }

            // After the report, HikStat.c() and statInfo.a() are called and the mobileStat,
            // netLog, coreLog and .cr files are deleted; a thrown exception on delete only prints
            // a stack trace.
            HikStat.c();

            this.statInfo.a();
            String mobileStatFileName = this.context.getFilesDir() + "/mobileStat";
            LogUtil.b("MobileStatManager", "deleteMobileStatFile:" + mobileStatFileName);
            File mobileStatFile = new File(mobileStatFileName);
            if (mobileStatFile.exists()) {
                try {
                    mobileStatFile.delete();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String netOptLogFileName = this.context.getFilesDir() + "/netLog";
            LogUtil.b("MobileStatManager", "deleteNetOptLogFile:" + netOptLogFileName);
            File netOptLogFile = new File(netOptLogFileName);
            if (netOptLogFile.exists()) {
                try {
                    netOptLogFile.delete();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String coreOptLogFileName = this.context.getFilesDir() + "/coreLog";
            LogUtil.b("MobileStatManager", "deleteCoreOptLogFile:" + coreOptLogFileName);
            File coreOptLogFile = new File(coreOptLogFileName);
            if (coreOptLogFile.exists()) {
                try {
                    coreOptLogFile.delete();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            deleteCrashLogFiles();
        } else {
            LogUtil.b("MobileStatManager", "\u65f6\u95f4\u5dee\u4e0d\u523043200000\u5f53\u524d\u65f6\u95f4\u5dee\u4e3a:" + difftime);
        }
    }

    /**
     * Builds one report from every source: HikStat action and page lists, crash text from .cr
     * files, net and core logs loaded from their files followed by the in-memory ones, and one
     * extra core log with the month flow. The memory lists are cleared here even if the post later
     * fails, while the files stay until reportStatInfo deletes them.
     */
    private void reportStat(AppSettings appSettings) {
        List<ActionLog> actionLogs = HikStat.a();
        if (CollectionUtil.isNotEmpty(actionLogs)) {
            this.statInfo.g.a = actionLogs;
        }

        // Guarda os PageLog
        List<PageLog> pageLogs = HikStat.b();
        if (CollectionUtil.isNotEmpty(pageLogs)) {
            this.statInfo.g.b = pageLogs;
        }
        List<CrashLog> crashLogs = new ArrayList<CrashLog>();
        List<File> crashLogFiles = new ArrayList<File>();
        collectCrashLogs(this.context, crashLogFiles, crashLogs);
        if (CollectionUtil.isNotEmpty(crashLogs)) {
            this.statInfo.g.e.addAll(crashLogs);
        }
        List<NetOptLog> netOptLogs = loadNetOptLogs();
        if (CollectionUtil.isNotEmpty(netOptLogs)) {
            this.statInfo.g.a(netOptLogs);
        }
        if (CollectionUtil.isNotEmpty(this.netOptLogs)) {
            this.statInfo.g.a(this.netOptLogs);
        }
        // Cleared in every case, so later saves hold only entries added after this merge.
        this.netOptLogs.clear();
        List<CoreOptLog> coreOptLogs = loadCoreOptLogs();
        if (CollectionUtil.isNotEmpty(coreOptLogs)) {
            this.statInfo.g.b(coreOptLogs);
        }
        if (CollectionUtil.isNotEmpty(this.coreOptLogs)) {
            this.statInfo.g.b(this.coreOptLogs);
        }
        this.coreOptLogs.clear();
        long monthFlow = AppSettings.getInstance().monthFlow;
        String mdate = AppSettings.getInstance().date;
        // appSettings.date must have two digits at indexes 4 and 5; a shorter or non-numeric value
        // throws, and reportStatInfo catches it, so this upload is abandoned.
        int lMonth = Integer.parseInt(mdate.substring(4, 6));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int month = calendar.get(Calendar.MONTH);
        LogUtil.b("MobileStatManager", "monthFlow:" + monthFlow + "mdate:" + mdate + "lMonth:" + lMonth + "month:" + month);
        String flowText = "" + monthFlow;
        // When the month parsed from date differs from Calendar's month field, the flow sent is 0
        // instead of monthFlow.
        if (lMonth != month) {
            flowText = "" + "0";
        }
        // Key 6101 carries the flow text in its last argument and the current time as yyyy-MM-dd
        // HH:mm:ss; it is added on every call.
        CoreOptLog coreOptLog = new CoreOptLog(6101, 0, DateTimeUtil.a(new Date(), "yyyy-MM-dd HH:mm:ss"), 0, flowText);
        this.statInfo.g.d.add(coreOptLog);
        // Stays -1 in the final log when the a() check fails and nothing is posted.
        int httpStatReport = -1;
        if (this.statInfo.g.a()) {
            // Fields a to f get fixed values, the hardware code, the OS release, the device model
            // and the app version name just before b() produces the JSON that is posted.
            this.statInfo.a = "ys7";
            String hardwareCode = appSettings.getHardwareCode();
            this.statInfo.b = hardwareCode;
            this.statInfo.c = 374;
            String androidOSVer = Build.VERSION.RELEASE;
            this.statInfo.d = androidOSVer;
            String mobileType = Build.MODEL;
            this.statInfo.e = mobileType;
            String versionName = appSettings.versionName;
            this.statInfo.f = versionName;
            String jsonString = this.statInfo.b();
            httpStatReport = postStatReport(jsonString);
            LogUtil.b("MobileStatManager", "jsonString:" + jsonString);
        } else {
            LogUtil.b("MobileStatManager", "log\u76f8\u5173\u5217\u8868\u4e2d\u65e0\u6570\u636e\u4e0d\u4e0a\u4f20");
        }
        LogUtil.b("MobileStatManager", "\u4e0a\u4f20\u7ed3\u679c\u8fd4\u56de\u503c\u4e3a:" + httpStatReport);
    }

    /**
     * Deletes each file in the files directory whose name ends in .cr; a thrown exception is
     * logged for that file and the loop goes on.
     */
    private void deleteCrashLogFiles() {
        Set<String> crashFileNames = listCrashFileNames(this.context);
        if (CollectionUtil.isNotEmpty(crashFileNames)) {
            for (String name : crashFileNames) {
                File file = new File(this.context.getFilesDir(), name);
                try {
                    file.delete();
                }
                catch (Exception e3) {
                    LogUtil.a("MobileStatManager", "delete error:" + file.getAbsolutePath(), e3);
                }
            }
        }
    }

    /**
     * Reads each .cr file in name order through IOUtil.b. Non-empty text becomes a CrashLog
     * stamped with the current time, not the file's time. Every file is added to files even when
     * reading failed, and nothing is deleted here.
     */
    private void collectCrashLogs(Context context, List<File> files, List<CrashLog> crashLogs) {
        Set<String> crashFileNames = listCrashFileNames(context);
        if (CollectionUtil.isNotEmpty(crashFileNames)) {
            for (String name : crashFileNames) {
                File file = new File(context.getFilesDir(), name);
                InputStream stream = null;
                String crashContent = null;
                try {
                    stream = new FileInputStream(file);
                    crashContent = IOUtil.b(stream);
                    stream.close();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
                finally {
                    if (stream != null) {
                        try {
                            stream.close();
                        }
                        catch (IOException ex2) {
                            ex2.printStackTrace();
                        }
                    }
                }
                if (!TextUtils.isEmpty(crashContent)) {
                    crashLogs.add(new CrashLog(DateTimeUtil.a(new Date(), "yyyy-MM-dd HH:mm:ss"), crashContent));
                }
                files.add(file);
            }
        }
    }

    /**
     * Wraps the JSON in a StatReport and posts it to /api/gather/report. A VideoGoNetSDKException
     * is logged, and the result code is still read from the response object, so the caller gets
     * whatever that object holds.
     */
    private static int postStatReport(String statJsonInfo) {
        StatReport statReport = new StatReport();
        statReport.setData(statJsonInfo);
        StatReportResp statReportResp = new StatReportResp();
        try {
            RestfulClient.getInstance().postInfo(new StatReportReq().buidParams(statReport), "/api/gather/report", statReportResp);
        }
        catch (VideoGoNetSDKException e) {
            LogUtil.a("MobileStatManager", "httpStatReport has Exception", e);
        }
        int resultCode = statReportResp.getResultCode();
        LogUtil.b("MobileStatManager", "httpStatReport result code is: " + resultCode);
        return resultCode;
    }

    /**
     * Returns null when the request to /api/gather/config throws, and reportStatInfo then skips
     * the upload.
     */
    private static StatReportConfigInfo getReportConfig() {
        StatReportConfigInfo baseInfo = null;
        try {
            baseInfo = (StatReportConfigInfo) RestfulClient.getInstance().postInfo(new GetReprotConfigReq().buidParams(new BaseInfo()), "/api/gather/config", new GetReportConfigResp());
        }
        catch (VideoGoNetSDKException e) {
            LogUtil.a("MobileStatManager", "httpGetReportConfig has Exception", e);
        }
        return baseInfo;
    }

    /**
     * Returns null rather than an empty set when there are no .cr files or the directory cannot be
     * listed; the TreeSet gives name order with no duplicates.
     */
    private Set<String> listCrashFileNames(Context ctx) {
        File file = ctx.getFilesDir();
        FilenameFilter filenameFilter = new FilenameFilter() {
            @Override
            public final boolean accept(File dir, String filename) {
                return filename.endsWith(".cr");
            }
        };
        Set<String> treeSet = null;
        String[] list = file.list(filenameFilter);
        if (list != null && list.length > 0) {
            treeSet = new TreeSet<String>();
            treeSet.addAll(Arrays.asList(list));
        }
        return treeSet;
    }

    /**
     * Reads the whole mobileStat file in 4096-byte chunks and rebuilds the object with
     * Parcel.unmarshall and readValue, the reverse of saveMobileStatDetail. A missing or empty
     * file, or a read error, gives a new empty Detail instead of null; errors from unmarshalling
     * or the cast go to the caller.
     */
    private Detail readStatDetail() {
        byte[] statDetailBuf = null;
        byte[] buffer = new byte[4096];
        FileInputStream fileInputStream = null;
        Parcel parcel = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        Detail detail = new Detail();
        try {
            File statFile = new File(this.context.getFilesDir() + "/mobileStat");
            byteArrayOutputStream = new ByteArrayOutputStream();
            if (statFile.exists()) {
                fileInputStream = new FileInputStream(statFile);
                int nReadNum;
                while ((nReadNum = fileInputStream.read(buffer, 0, 4096)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, nReadNum);
                }
                statDetailBuf = byteArrayOutputStream.toByteArray();
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                }
                catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        if (statDetailBuf != null && statDetailBuf.length > 0) {
            parcel = Parcel.obtain();
            parcel.unmarshall(statDetailBuf, 0, statDetailBuf.length);
            // unmarshall leaves the position at the end of the data, so it must go back to 0
            // before readValue.
            parcel.setDataPosition(0);
            detail = (Detail) parcel.readValue(Detail.class.getClassLoader());
            parcel.recycle();
        }
        return detail;
    }

    /**
     * Serializes detail with writeValue, matching readValue in readStatDetail, and replaces
     * mobileStat with those bytes; I/O errors only print a stack trace.
     */
    private void saveMobileStatDetail(Detail detail) {
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(detail);
        String mobileStatFileName = this.context.getFilesDir() + "/mobileStat";
        LogUtil.b("MobileStatManager", "saveMobileStatDetail:" + mobileStatFileName);
        byte[] mobileStatBuf = parcel.marshall();
        // marshall returns its own byte array, so the parcel can be recycled before the write.
        parcel.recycle();
        FileOutputStream fileOutputStream = null;
        try {
            File mobileStatFile = new File(mobileStatFileName);
            if (mobileStatFile.exists()) {
                try {
                    mobileStatFile.delete();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
            fileOutputStream = new FileOutputStream(mobileStatFile);
            fileOutputStream.write(mobileStatBuf);
            fileOutputStream.close();
        }
        catch (FileNotFoundException e2) {
            e2.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns each CoreOptLog into its a() string, passed through DESHelper.a with the key when
     * encryptLogs is set, and hands the array to IOUtil.a for coreLog. loadCoreOptLogs reads these
     * back, applies DESHelper.b and parses JSON, so a() must give JSON with keys k, e, ot, ct and
     * i.
     */
    private void saveCoreOptLogs(List<CoreOptLog> coreOptLogList) {
        File file = new File(this.context.getFilesDir() + "/coreLog");
        LogUtil.b("MobileStatManager", "saveCoreOptLogInfo:" + file);
        String[] infoStrs = new String[coreOptLogList.size()];
        for (int i = 0; i < coreOptLogList.size(); ++i) {
            if (this.encryptLogs) {
                infoStrs[i] = DESHelper.a(coreOptLogList.get(i).a(), "YOUR_KEY");
            }
            else {
                infoStrs[i] = coreOptLogList.get(i).a();
            }
        }
        try {
            IOUtil.a(file, infoStrs);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list, never null. An exception stops parsing at that line and keeps the
     * entries parsed so far, so a bad line loses itself and every line after it. Missing keys
     * become 0 or the empty string through optInt and optString.
     */
    private List<CoreOptLog> loadCoreOptLogs() {
        String[] lines = null;
        List<CoreOptLog> coreOptLogs = new LinkedList<CoreOptLog>();
        File coreLogFile = new File(this.context.getFilesDir() + "/coreLog");
        LogUtil.b("MobileStatManager", "getCoreOptLogInfo:" + coreLogFile);
        try {
            lines = IOUtil.a(coreLogFile);
            if (lines != null && lines.length > 0) {
                for (String line : lines) {
                    String temp = line;
                    if (this.encryptLogs) {
                        temp = DESHelper.b(temp, "YOUR_KEY");
                    }
                    JSONObject jsonObject = new JSONObject(temp);
                    CoreOptLog coreOptLog = new CoreOptLog(jsonObject.optInt("k"), jsonObject.optInt("e"), jsonObject.optString("ot"), jsonObject.optInt("ct"), jsonObject.optString("i"));
                    coreOptLogs.add(coreOptLog);
                }
            }
        }
        catch (IOException e) {
            LogUtil.c("MobileStatManager", "getCoreOptLogInfo IOException error", e);
        }
        catch (JSONException e2) {
            LogUtil.c("MobileStatManager", "getCoreOptLogInfo JSONException error", e2);
        }
        catch (Exception e3) {
            LogUtil.c("MobileStatManager", "getCoreOptLogInfo Exception error", e3);
        }
        return coreOptLogs;
    }

    /**
     * Same layout as saveCoreOptLogs for the netLog file; net entries also carry the nt key that
     * loadNetOptLogs reads.
     */
    private void saveNetOptLogs(List<NetOptLog> netOptLogList) {
        File file = new File(this.context.getFilesDir() + "/netLog");
        LogUtil.b("MobileStatManager", "saveNetOptLogInfo:" + file);
        String[] infoStrs = new String[netOptLogList.size()];
        for (int i = 0; i < netOptLogList.size(); ++i) {
            if (this.encryptLogs) {
                infoStrs[i] = DESHelper.a(netOptLogList.get(i).a(), "YOUR_KEY");
            }
            else {
                infoStrs[i] = netOptLogList.get(i).a();
            }
        }
        try {
            IOUtil.a(file, infoStrs);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like loadCoreOptLogs: a failing line ends parsing, earlier entries are kept, and the
     * result is never null.
     */
    private List<NetOptLog> loadNetOptLogs() {
        String[] lines = null;
        List<NetOptLog> netOptLogs = new LinkedList<NetOptLog>();
        File netLogFile = new File(this.context.getFilesDir() + "/netLog");
        LogUtil.b("MobileStatManager", "getNetOptLogInfo:" + netLogFile);
        try {
            lines = IOUtil.a(netLogFile);
            if (lines != null && lines.length > 0) {
                for (String line : lines) {
                    String temp = line;
                    if (this.encryptLogs) {
                        temp = DESHelper.b(temp, "YOUR_KEY");
                    }
                    JSONObject jsonObject = new JSONObject(temp);
                    NetOptLog netOptLog = new NetOptLog(jsonObject.optInt("k"), jsonObject.optInt("e"), jsonObject.optString("ot"), jsonObject.optInt("ct"), jsonObject.optInt("nt"), jsonObject.optString("i"));
                    netOptLogs.add(netOptLog);
                }
            }
        }
        catch (JSONException e) {
            LogUtil.c("MobileStatManager", "getNetOptLogInfo JSONException error", e);
        }
        catch (IOException e2) {
            LogUtil.c("MobileStatManager", "getNetOptLogInfo IOException error", e2);
        }
        catch (Exception e3) {
            LogUtil.c("MobileStatManager", "getNetOptLogInfo Exception error", e3);
        }
        return netOptLogs;
    }
}
