/*
 * Downloads URLs to local files on a fixed thread pool, resuming partial files with HTTP Range
 * requests; tasks are keyed by the MD5 of the file's absolute path. enqueue adds or updates a task
 * and marks it waiting (3). scheduleTasks starts waiting tasks, highest priority first, up to the
 * thread count, and may demote a lower-priority running task. download sets 2 while running, 4 on
 * IOException or a non-Wi-Fi network, 5 on an unexpected HTTP status and 6 on an MD5 mismatch;
 * cancelTask sets 1 and drops the task, and every ending calls scheduleTasks again.
 * NetworkReceiver tracks connectivity and reschedules tasks in state 4 when a connection returns.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.videogo.util.IOUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.MD5Util;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager
{
    /**
     * Only state changes reach listeners; they are called on whichever thread changes the state,
     * the caller's or a pool thread.
     */
    interface ProgressListener
    {
        void onStateChanged(int state);
    }

    private static final String TAG = DownloadManager.class.getSimpleName();
    private Context context;
    private Comparator<DownloadTask> priorityComparator;
    /**
     * Keyed by getKey, the MD5 of the target file's absolute path, so one file maps to at most one
     * task.
     */
    Map<String, DownloadTask> tasks;
    /**
     * Written by NetworkReceiver and read by canContinue on pool threads.
     */
    private int networkState = OPEN_NETWORK_NO;
    private static final int OPEN_NETWORK_NO = 0;
    private static final int OPEN_NETWORK_WIFI = 1;
    private static final int OPEN_NETWORK_MOBILE = 2;

    private ExecutorService executor;
    private int maxThreads;
    private int connectTimeout;
    private int readTimeout;

    /**
     * threads must be positive, since Executors.newFixedThreadPool throws IllegalArgumentException
     * otherwise.
     */
    public static final class DownloadConfig
    {
        Context context;
        int threads;
        int connectTimeout;
        int readTimeout;

        DownloadConfig(Context context)
        {
            this.context = context;
        }
    }

    DownloadManager(DownloadConfig config)
    {
        this.context = config.context;
        this.maxThreads = config.threads;
        this.executor = Executors.newFixedThreadPool(maxThreads);
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;

        this.tasks = new LinkedHashMap<>();
        // Sorts by descending priority, so priority 1 comes before 0.
        this.priorityComparator = new Comparator<DownloadTask>()
        {
            @Override
            public final int compare(DownloadTask lhs, DownloadTask rhs)
            {
                return rhs.priority - lhs.priority;
            }
        };

        // Must be set before currentNetworkType, which reads it.
        connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkState = currentNetworkType();
        // The broadcast receiver lets a returning network restart tasks paused in state 4.
        context.registerReceiver(new NetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * 添加一个新的下载任务
     * @param url 目标地址
     * @param file 需要保存的本地文件
     * @param expectedMd5 期望文件的md5值
     * @param listener 下载进度监听器
     * @param highPriority 是否优先下载
     */
    public final synchronized TaskHandle enqueue(String url, File file, String expectedMd5, ProgressListener listener, boolean highPriority)
    {
        // Computed the same way as DownloadTask.getKey, so this lookup matches the stored key.
        String downloadFileKey = MD5Util.md5(file.getAbsolutePath());
        DownloadTask task = tasks.get(downloadFileKey);

        if (task != null) //添加listener
        {
            // A repeat enqueue replaces md5 and priority, forces wifiOnly, and appends the
            // listener; the same listener passed twice is notified twice.
            task.wifiOnly = true;
            task.md5 = expectedMd5;
            task.priority = highPriority ? 1 : 0;
            task.listeners.add(listener);
        }
        else //创建任务
        {
            // The starting offset is the file's current length, so a partial file resumes; a
            // missing file has length 0 and starts from scratch.
            task = new DownloadTask(url, file, file.length(), expectedMd5, listener, highPriority ? 1 : 0);
            tasks.put(task.getKey(), task);
        }

        startTask(task);
        return new TaskHandle(task, listener);
    }

    private synchronized void startTask(DownloadTask task)
    {
        LogUtil.a(TAG, "startTask key=" + task.getKey() + " state=" + task.state);

        // A running task is left as is; any other state, including a failed one, goes back to
        // waiting and scheduling runs.
        if (task.state != 2)
        {
            setState(task, 3);
            scheduleTasks(false);
        }
    }

    final synchronized void resetTask(DownloadTask task)
    {
        // State 0 is skipped by scheduleTasks, and a running download sees it in canContinue and
        // stops.
        setState(task, 0);
    }

    private synchronized void cancelTask(DownloadTask task)
    {
        setState(task, 1);
        // Removing the task means a later enqueue for the same file creates a new task.
        tasks.remove(task.getKey());
    }

    private synchronized void scheduleTasks(boolean networkChanged)
    {
        List<DownloadTask> runningTasks = new ArrayList<>();
        List<DownloadTask> pendingTasks = new ArrayList<>();

        for (DownloadTask task : this.tasks.values())
        {
            // With networkChanged set, tasks paused for the network (4) are picked up too.
            if (task.state == 3 || (networkChanged && task.state == 4))
            {
                pendingTasks.add(task);
            }
            else if (task.state == 2)
            {
                runningTasks.add(task);
            }
        }

        if (pendingTasks.size() > 0)
        {
            // Running tasks sorted high-first leave the lowest priority at the end, where
            // preemption takes it.
            Collections.sort(runningTasks, priorityComparator);
            Collections.sort(pendingTasks, priorityComparator);

            // Free slots: with maxThreads 3 and one running task, up to two pending tasks start.
            int max = maxThreads - runningTasks.size();

            for (int i = 0; i < max && pendingTasks.size() > 0; )
            {
                final DownloadTask task = pendingTasks.remove(0);

                if (task.state == 3 || (networkChanged && task.state == 4))
                {
                    executor.execute(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            download(task);
                        }
                    });
                    // Only submitted tasks count toward the free slots.
                    i++;
                }
            }

            // Pairs the highest remaining pending task with the lowest running one and stops once
            // the pending priority is not higher. For pending priority 1 against running 0, the
            // running task goes to 3 and stops at its next canContinue check; the new job may
            // queue in the fixed pool until that thread returns.
            while (pendingTasks.size() > 0 && runningTasks.size() > 0)
            {
                final DownloadTask pendingTask = pendingTasks.remove(0);
                final DownloadTask runningTask = runningTasks.remove(runningTasks.size() - 1);

                if (pendingTask.priority <= runningTask.priority)
                {
                    break;
                }

                if (runningTask.state == 2)
                {
                    setState(runningTask, 3);
                }

                executor.execute(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        download(pendingTask);
                    }
                });
            }
        }
    }

    private void download(DownloadTask task)
    {
        LogUtil.a(TAG, "download key=" + task.getKey() + " state=" + task.state);

        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        HttpURLConnection conn = null;

        try
        {
            // Set first so canContinue passes; setting 3 or 0 elsewhere later makes the transfer
            // stop.
            setState(task, 2);

            // A non-empty file that already matches the MD5 is finished without any network
            // access.
            if (task.file.length() > 0 && !TextUtils.isEmpty(task.md5))
            {
                if (verifyChecksum(task))
                {
                    cancelTask(task);
                    return;
                }
            }

            if (!canContinue(task)) return;

            URL url = new URL(task.url);
            conn = (HttpURLConnection)url.openConnection();
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);

            if (task.offset > 0)
            {
                // offset is the count of bytes already on disk, so the server is asked for the
                // remainder.
                conn.setRequestProperty("Range", "bytes=" + task.offset + "-");
            }

            conn.connect();

            long offset = task.offset;
            LogUtil.a(TAG, "download key=" + task.getKey() + " statusCode=" + conn.getResponseCode());

            if (offset > 0 && conn.getResponseCode() == 200)
            {
                // The whole body was sent, so writing starts again at the beginning.
                offset = 0;
            }

            if (conn.getResponseCode() / 100 == 2)
            {
                // "rwd" writes content to the device synchronously, so the saved offset matches
                // the bytes on disk. The file is cut to the offset, not pre-sized, so its length
                // stays the resume offset that enqueue reads.
                randomAccessFile = new RandomAccessFile(task.file, "rwd");
                randomAccessFile.setLength(offset);
                randomAccessFile.seek(offset);
                inputStream = conn.getInputStream();

                // Reports the starting point before any bytes arrive.
                setProgress(task, offset);

                if (!canContinue(task)) return;

                byte[] buffer = new byte[4096];
                int len;
  
                // The offset advances after each chunk of up to 4096 bytes, so an interrupted
                // transfer resumes from the bytes written, and canContinue can stop it within one
                // buffer.
                while ((len = inputStream.read(buffer)) != -1)
                {
                    randomAccessFile.write(buffer, 0, len);
                    offset += len;
                    setProgressAndOffset(task, offset, offset);
                    if (!canContinue(task)) return;
                }

                // Streams are closed before the checksum reads the file; setting them to null
                // keeps the finally block from closing them again.
                IOUtil.closeQuietly(inputStream);
                inputStream = null;
                IOUtil.closeQuietly(randomAccessFile);
                randomAccessFile = null;
                conn.disconnect();

                conn = null;

                // Without an MD5 or with an empty file the download counts as done (1 and
                // removed); a mismatch leaves the task in the map with state 6.
                if (task.file.length() != 0 && !TextUtils.isEmpty(task.md5))
                {
                    if (verifyChecksum(task))
                    {
                        cancelTask(task);
                    }
                    else
                    {
                        setState(task, 6);
                    }
                }
                else
                {
                    cancelTask(task);
                }
            }
            else if (conn.getResponseCode() == 416)
            {
                conn.disconnect();
                conn = null;
                setProgressAndOffset(task, 0, 0);
                download(task);
            }
            else
            {
                setState(task, 5);
            }
        }
        catch (IOException e)
        {
            // Network failures pause the task in state 4, and the next connectivity change resumes
            // it from its offset.
            setState(task, 4);
            LogUtil.a(TAG, e);
        }
        finally
        {
            IOUtil.closeQuietly(inputStream);
            IOUtil.closeQuietly(randomAccessFile);
            if (conn != null)
            {
                conn.disconnect();
            }
            // Runs on every exit path so a freed thread slot is refilled.
            scheduleTasks(false);
        }
    }

    /**
     * Every task is wifi-only, because both the constructor and enqueue set the flag, so any
     * non-Wi-Fi network pauses the task in state 4.
     */
    private boolean canContinue(DownloadTask task)
    {
        if (task.state != 2)
        {
            return false;
        }
        else if (task.wifiOnly && networkState != OPEN_NETWORK_WIFI)
        {
            setState(task, 4);
            return false;
        }
        else
        {
            return true;
        }
    }

    private static boolean verifyChecksum(DownloadTask task)
    {
        // Hex digests are compared without regard to case.
        return MD5Util.getFileMD5(task.file).equalsIgnoreCase(task.md5);
    }

    private void setProgress(DownloadTask task, long progress)
    {
        task.progress = progress;

        if (task.listeners != null)
        {
            for (final ProgressListener listener : task.listeners)
            {
                // progress is not reported to listeners
            }
        }
    }

    private void setProgressAndOffset(DownloadTask task, long progress, long offset)
    {
        task.progress = progress;
        // Each call in this class passes the same value for progress and offset.
        task.offset = offset;

        if (task.listeners != null)
        {
            for (final ProgressListener listener : task.listeners)
            {
                // progress is not reported to listeners
            }
        }
    }

    private void setState(DownloadTask task, int state)
    {
        LogUtil.a(TAG, "setState key=" + task.getKey() + " state=" + task.state + "=>" + state);
        int oldState = task.state;
        task.state = state;

        // Listeners hear only real changes; setting the same state again is silent.
        if (oldState != state && task.listeners != null)
        {
            for (final ProgressListener listener : task.listeners)
            {
                listener.onStateChanged(state);
            }
        }
    }

    private ConnectivityManager connectivityManager;
    private int currentNetworkType()
    {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        if (activeNetworkInfo != null && activeNetworkInfo.isAvailable())
        {
            // Wi-Fi counts only when connected; any other available network, including Wi-Fi not
            // yet connected, counts as mobile.
            return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI
                    && activeNetworkInfo.isConnected() ? OPEN_NETWORK_WIFI : OPEN_NETWORK_MOBILE;
        }
        else
        {
            return OPEN_NETWORK_NO;
        }
    }

    final class NetworkReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            int state = currentNetworkType();
            // Only a change to a connected type reschedules; losing the network is just recorded,
            // and running downloads then stop at canContinue or fail with IOException.
            if (state != networkState)
            {
                networkState = state;
                if (networkState != OPEN_NETWORK_NO)
                {
                    scheduleTasks(true);
                }
            }
        }
    }

    static final class DownloadTask
    {
        String url;
        File file;
        /**
         * Number of bytes already in the file; download resumes from here and sends it in the
         * Range header.
         */
        long offset;
        int priority;
        long progress;
        int state = 0;
        String md5;
        boolean wifiOnly;
        String key;
        /**
         * Copy-on-write iteration works on a snapshot, so setState can notify while enqueue adds a
         * listener from another thread.
         */
        CopyOnWriteArrayList<ProgressListener> listeners;

        private DownloadTask(String url, File file, long offset, String md5, ProgressListener listener, int priority)
        {
            this.url = url;
            this.file = file;
            this.offset = offset;
            this.md5 = md5;
            this.wifiOnly = true;
            this.priority = priority;
            this.listeners = new CopyOnWriteArrayList<>();
            this.listeners.add(listener);
        }

        public final String getKey()
        {
            // Computed once and cached, since the file path does not change.
            if (TextUtils.isEmpty(key))
            {
                String absolutePath = file.getAbsolutePath();
                key = MD5Util.md5(absolutePath);
            }
            return key;
        }
    }

    /**
     * Pairs a task with the listener given to enqueue; it holds only references.
     */
    public static final class TaskHandle
    {
        transient DownloadTask task;
        transient ProgressListener listener;

        private TaskHandle(DownloadTask task, ProgressListener listener)
        {
            this.task = task;
            this.listener = listener;
        }
    }
}
