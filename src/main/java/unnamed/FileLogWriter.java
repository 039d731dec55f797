/*
 * Appends timestamped lines to text files under app_log on external storage, but only when the
 * debug flag read into printToSdCard is set; otherwise write and close do nothing. write opens a
 * file on demand through openLogFile, rolls to a new file at 2 MB and flushes after each line.
 * openLogFile also starts a Timer whose task calls close once the thread-time clock has moved more
 * than 60000 past lastWriteTime, so the next write opens a fresh file.
 */
package unnamed;

import android.os.Environment;
import android.os.SystemClock;

import com.elvoro.iVMS.base.LocalFileUtil;
import com.elvoro.iVMS.base.constant.DebugConstant;
import com.videogo.util.LogUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 应用日志写入SD卡文件
 * 
 */
public class FileLogWriter
{

    /** The Constant printToSdCard. */
    private final static boolean printToSdCard = DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is();

    /** The instance. */
    private static FileLogWriter instance = null;

    /** The last write time. */
    private volatile long lastWriteTime;

    /** The writer. */
    private BufferedWriter writer;

    /** The logfile. */
    private File logfile;

    /** The flush task. */
    private TimerTask flushTask;

    /** The timer. */
    private Timer timer;

    /** The file name formate. */
    private SimpleDateFormat fileNameFormate = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);

    /** The line time formate. */
    private SimpleDateFormat lineTimeFormate = new SimpleDateFormat("[yyyy-MM-dd HH:mm:ss:SSS]", Locale.SIMPLIFIED_CHINESE);

    /** The file count. */
    private static int fileCounter = 0;

    /**
     * Instantiates a new file log writer.
     */
    private FileLogWriter()
    {
        // Seeds lastWriteTime so the idle check has a baseline before the first write.
        lastWriteTime = SystemClock.currentThreadTimeMillis();
    }

    /**
     * Gets the single instance of FileLogWriter.
     *
     * @return single instance of FileLogWriter
     */
    public static FileLogWriter getInstance()
    {
        // The outer null test skips the lock on later calls. The inner test stops a thread that
        // waited on the lock from creating a second instance.
        if (instance == null)
        {
            synchronized (FileLogWriter.class)
            {
                if (instance == null)
                {
                    instance = new FileLogWriter();
                }
            }
        }
        return instance;
    }

    /**
     * Close.
     */
    public final synchronized void close()
    {
        if (printToSdCard)
        {
            try
            {
                // Nulling writer and logfile makes the next write reopen, because write checks
                // both for null.
                if (writer != null)
                {
                    writer.close();
                    writer = null;
                }
                logfile = null;
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }

            if (timer != null)
            {
                flushTask.cancel();
                flushTask = null;

                timer.cancel();
                timer = null;
            }

            LogUtil.d("CustomLogWriterToSD", "\u6587\u4ef6\u5199\u5165\u5173\u95ed\u6210\u529f...");
        }
    }

    /**
     * Write.
     *
     * @param content the content
     */
    public final synchronized void write(String content)
    {
        if (printToSdCard)
        {
            // 文件达到2MB时新建文件
            if (logfile == null || writer == null || logfile.length() >= 2097152L)
            {
                // 2097152 is 2 × 1024 × 1024 bytes. A file at or past that size, or a missing file
                // or writer, triggers openLogFile, and if opening fails this line is dropped.
                if (!openLogFile())
                {
                    return;
                }
            }

            try
            {
                String lineTime = lineTimeFormate.format(new Date());
                writer.write(lineTime + content);
                writer.newLine();
                writer.flush();
                LogUtil.d("CustomLogWriterToSD", "\u5199\u5165\u6210\u529f\uff1a" + content);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Updated even when the write threw, so a failing file still counts as recently used
            // for the idle check.
            lastWriteTime = SystemClock.currentThreadTimeMillis();
        }
    }

    /**
     * Creates the file.
     *
     * @return true, if successful
     */
    private synchronized boolean openLogFile()
    {
        if (printToSdCard)
        {
            // Closing first releases the previous file and cancels the old timer. The timer check
            // below therefore finds null, and each newly opened file gets its own idle task.
            close();
            try
            {
                String path = Environment.getExternalStorageDirectory().getPath() + "/app_log/";
                logfile = new File(path, buildFileName());

                // Directories are made only when the target file does not exist yet. A failed
                // makeDirs leaves writer null, so the next write tries again.
                if (!logfile.exists())
                {
                    if (!LocalFileUtil.makeDirs(path))
                    {
                        return false;
                    }
                }

                // Opens in append mode, so a file name that already exists is extended rather than
                // truncated.
                writer = new BufferedWriter(new FileWriter(logfile, true));

                if (timer == null)
                {
                    timer = new Timer();
                    flushTask = new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            // Runs on the timer thread. close is synchronized, so it cannot
                            // interleave with a write in progress.
                            if (SystemClock.currentThreadTimeMillis() - lastWriteTime > 60 * 1000)
                            {
                                close();
                            }

                        }
                    };
                    // 每分钟检查一次是否空闲，空闲则关闭文件
                    timer.schedule(flushTask, 0, 60000L);
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }
            LogUtil.d("CustomLogWriterToSD", "\u521b\u5efa\u6587\u4ef6\u6210\u529f\uff0c\u5e76\u5f00\u59cb\u5199\u5165...");
            return true;
        }
        return false;
    }

    /**
     * Builds the file name.
     *
     * @return the string
     */
    private synchronized String buildFileName()
    {
        // The static counter grows on every call and is never reset. Two files opened within the
        // same second therefore still get distinct names, such as ..._APP_LOG_0.txt and then
        // ..._APP_LOG_1.txt.
        return fileNameFormate.format(new Date()) + "_APP_LOG_" + (fileCounter++) + ".txt";
    }
}
