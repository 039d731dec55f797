/*
 * Acts as an uncaught-exception handler that, for most crashes, shows a crash toast from a helper
 * thread and gathers the app version and every static field of Build into one Properties object.
 * It then writes those entries, with the stack trace, to a timestamped file in app-private
 * storage, waits three seconds and kills the process. The single shared instance comes from
 * getInstance. appContext must be assigned before any crash reaches uncaughtException, because
 * both the toast and the file write use it. One narrow case is ignored with no report, as decided
 * by the condition in uncaughtException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.InflateException;
import android.view.WindowManager;

import com.elvoro.did.R;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.Thread.UncaughtExceptionHandler;
import java.lang.reflect.Field;
import java.util.Properties;

public final class CrashHandler implements UncaughtExceptionHandler{
    public static Context             appContext;
    /**
     * Entries build up across calls; because the handler is a singleton, keys from an earlier
     * crash stay in place until a later crash overwrites them.
     */
    private final Properties          crashInfo    = new Properties();
    private static CrashHandler       instance;
    public UncaughtExceptionHandler   defaultHandler;
    
    private CrashHandler(){
    }
    
    public static CrashHandler getInstance()
    {
        // Creates the instance on the first call and returns that same object on every later call.
        if (null == instance)
        {
            instance = new CrashHandler();
        }
        return instance;
    }
    
    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable ex)
    {
        try{
            // The flag is true only when ex is non-null, the thread id is not 1, the top stack
            // frame text contains com.google.android.gms and the message contains "Results have
            // already been set"; only then is the crash skipped. Every other case, including a
            // null ex or thread id 1, takes the report-and-kill path. A null message with such a
            // top frame throws inside this expression and goes to the outer catch, so no report is
            // made.
            boolean seriousException = (!(null == ex || thread.getId() == 1) && (!(ex.getStackTrace() == null || ex.getStackTrace().length <= 0
                    || !ex.getStackTrace()[0].toString().contains("com.google.android.gms") || !ex.getMessage().contains("Results have already been set"))));
            if (!seriousException){
                // The toast is shown from a new thread that prepares its own Looper and then
                // loops, because a toast needs a looper on its thread and the crashing thread is
                // about to block in the sleep below.
                new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Looper.prepare();
                        }
                        catch (WindowManager.BadTokenException e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            Utils.showToast(appContext, R.string.app_crashed);
                        }
                        catch (InflateException e)
                        {
                            e.printStackTrace();
                        }
                        try
                        {
                            Looper.loop();
                        }
                        catch (WindowManager.BadTokenException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }.start();
                
                // If AppSettings returns null, the version fields fall back to an empty name and
                // code 0.
                AppSettings s = AppSettings.getInstance();
                String versionName = s != null ? s.versionName : "";
                int versionCode = s != null ? s.versionCode : 0;
                crashInfo.put("versionName", versionName);
                crashInfo.put("versionCode", String.valueOf(versionCode));
    
                // Reads each static field declared on Build through reflection, passing null as
                // the receiver, and stores its string form under the field name; a field whose
                // read throws is skipped and the loop goes on.
                Field[] fields = Build.class.getDeclaredFields();
                for (Field field : fields) {
                    try {
                        field.setAccessible(true);
                        crashInfo.put(field.getName(), String.valueOf(field.get(null)));
                        LogUtil.b("CrashHandler", field.getName() + " : " + field.get(null));
                    } catch (SecurityException e) {
                        LogUtil.c("CrashHandler", "Error while collect crash info",e);
                    } catch (IllegalAccessException e) {
                        LogUtil.c("CrashHandler", "Error while collect crash info",e);
                    } catch (IllegalArgumentException e) {
                        LogUtil.c("CrashHandler", "Error while collect crash info",e);
                    }
                }
    
                // saveCrashInfo returns the written file name, or null when ex is null or the
                // write fails, so the text built here ends in that name or in "null".
                LogUtil.f("CrashHandler", "saveCrashInfoToFile:" + saveCrashInfo(ex));
    
                try
                {
                    // The three-second pause gives the toast thread time to show its message
                    // before the process is killed.
                    Thread.sleep(3000L);
                }
                catch (InterruptedException e)
                {
                    LogUtil.c("CrashHandler","error : ",e);
                }
    
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        } catch (Exception e){
            // Any exception thrown while handling, including one from the condition above, stops
            // here, and in that case this method does not kill the process.
            LogUtil.c("CrashHandler","error : ",e);
        }
    }
    
    /**
     * Puts the full trace text into crashInfo under STACK_TRACE, then stores every collected entry
     * in a new file; returns the file name, or null on a null ex or a write error.
     */
    private String saveCrashInfo(Throwable ex)
    {
        if (ex == null){
            return null;
        }
        
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        ex.printStackTrace(printWriter);
        // After the top trace, appends each nested cause's own trace in turn, following getCause
        // until it returns null.
        Throwable cause = ex.getCause();
        while (null != cause)
        {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        final String result = stringWriter.toString();
        printWriter.close();
        crashInfo.put("STACK_TRACE", result);
        
        // Example: a currentTimeMillis value of 12345 gives the name crash-12345.cr, so each crash
        // writes a separate file.
        final String fileName = "crash-" + System.currentTimeMillis() + ".cr";
        try
        {
            // Mode 0 is Context.MODE_PRIVATE, so the file is created or replaced in the app's
            // private files directory; Properties.store writes each entry as an escaped key=value
            // line below a comment header.
            final FileOutputStream trace = appContext.openFileOutput(fileName, 0);
            crashInfo.store(trace, "");
            trace.flush();
            trace.close();
            return fileName;
        }
        catch (final FileNotFoundException e)
        {
            LogUtil.c("CrashHandler","an error occured while writing report file..." + fileName, e);
        }
        catch (final IOException e)
        {
            LogUtil.c("CrashHandler","an error occured while writing report file..." + fileName, e);
        }
        
        return null;
    }
     
}
