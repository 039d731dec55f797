/*
 * Queues download tasks and runs them on at most three downloader slots. Tasks wait in a
 * first-in-first-out list until refreshDownloaders hands the head either to an idle, available
 * downloader or to a new CloudDownloader placed in an empty or unusable slot, and moves the task
 * into the running list. The shared internal listener receives each downloader's events and
 * forwards them to the public callback when one is set. After completion, error and removal it
 * reruns refreshDownloaders, so freed slots pick up waiting work. Callers reach the helper through
 * getInstance; its own non-private methods are synchronized on the instance, while the listener's
 * callbacks are not.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.videogo.localmgt.download.CloudDownloader;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载帮助类：添加任务、删除任务、下载任务
 */
public final class DownloadHelper {

    public interface DownloadObserver{
    }

    /**
     * When set, this receives every event the internal listener gets; when null, completion and
     * error run the all-finished check instead.
     */
    public DownloadListener callback;
    private DownloadObserver observer;
    private static DownloadHelper instance;
    private boolean running = false;
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public final void onComplete(DownloadTask task) {
            refreshDownloaders();
            if(callback != null) {
                callback.onComplete(task);
            }
            else{
                // With no callback attached, an unfinished count of zero (no waiting tasks and
                // every running task at status 3) sets the finish tip on AppSettings and
                // broadcasts the update action through the app context.
                int downloadingCount = getUnfinishedCount();
                if(downloadingCount == 0){
                    app.setCloudDownFinishTip(true);
                    Intent intent = new Intent();
                    intent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
                    app.appContext.sendBroadcast(intent);
                }
            }
            refreshDownloaders();
            notifyChange();
        }

        @Override
        public final void onPaused(DownloadTask task) {
            if(callback != null) {
                callback.onPaused(task);
            }
        }

        @Override
        public final void onRemoved(DownloadTask task) {
            // Tries the waiting list first and touches the running list only when the task was not
            // found among the waiting ones.
            if(!waitingTasks.remove(task)){
                runningTasks.remove(task);
            }
            if(callback != null) {
                callback.onRemoved(task);
            }
            refreshDownloaders();
            notifyChange();
        }

        @Override
        public final void onReady(DownloadTask task) {
            LogUtil.b("DownloadHelper","--准备就绪，可以开始下载了--");
            if(callback != null) {
                callback.onReady(task);
            }
        }

        @Override
        public final void onError(DownloadTask task, int value) {
            if(callback != null) {
                callback.onError(task,value);
            }
            else{
                // Same all-finished check as in onComplete, applied after a failed task.
                int downloadingCount = getUnfinishedCount();
                if(downloadingCount == 0){
                    app.setCloudDownFinishTip(true);
                    Intent intent = new Intent();
                    intent.setAction("com.vedeogo.action.UPDATE_DOT_BROADCAST_ACTION");
                    app.appContext.sendBroadcast(intent);
                }
            }
            LogUtil.b("DownloadHelper", "--文件异常，发送重置对应下载任务界面显示信息!!!--");
            refreshDownloaders();
            notifyChange();
        }

        @Override
        public final void onProgress(DownloadTask task, long progress, long speed) {
            if(callback != null) {
                callback.onProgress(task, progress, speed);
            }

        }
    };
    /**
     * New work is appended here and refreshDownloaders always takes index 0, so tasks start in the
     * order they were queued.
     */
    List<DownloadTask> waitingTasks = new ArrayList<DownloadTask>();
    List<DownloadTask> runningTasks = new ArrayList<DownloadTask>();
    /**
     * Fixed pool of three slots; the loops in refreshDownloaders and stopAll use the literal 3,
     * which must match this length.
     */
    private Downloader[] downloaders = new Downloader[3];
    private AppSettings app;
    private DownloadHelper(){
        app = AppSettings.getInstance();
    }

    public static synchronized DownloadHelper getInstance() {
        if(instance == null) {
            instance = new DownloadHelper();
        }
        return instance;
    }
    /**
     * 整理下载器：给空闲的下载器分配等待中的任务，不可用的换成新的
     */
    final synchronized void refreshDownloaders() {
        LogUtil.b("DownloadHelper", "refreshDownloaderArray:" + waitingTasks.size());
        int count = 3;
        for (int i = 0; i < count; i++){
            // 下载器可用且空闲
            if (downloaders[i] != null && downloaders[i].isAvailable() && downloaders[i].isIdle()){
                // Example: with two waiting tasks and slots [idle, busy, null], the first task
                // goes to slot 0 through resume, slot 1 is skipped, and the second task goes to
                // slot 2 in a new downloader.
                if (!waitingTasks.isEmpty()){
                    DownloadTask task = waitingTasks.get(0);
                    waitingTasks.remove(0);
                    runningTasks.add(task);
                    downloaders[i].assignTask(task, downloadListener);
                    downloaders[i].resume();
                }
            }
            else if (downloaders[i] == null || !downloaders[i].isAvailable()){
                // An unusable downloader is dropped even when nothing is waiting, which leaves the
                // slot empty until a later refresh fills it.
                downloaders[i] = null;

                if (!waitingTasks.isEmpty()){
                    DownloadTask task = waitingTasks.get(0);
                    waitingTasks.remove(0);
                    runningTasks.add(task);

                    downloaders[i] = new CloudDownloader();

                    downloaders[i].assignTask(task, downloadListener);
                    downloaders[i].start();
                }
            }
        }
    }
    
    final private void notifyChange(){
        synchronized (runningTasks) {
            for (DownloadTask task : runningTasks) {
            }
        }
        if(observer != null){
            int runningSize = runningTasks.size();
            int waitingSize = waitingTasks.size();
        }
    }
    
    public final synchronized void stopAll(){
        // Empties both lists and stops every downloader that exists, then nulls each slot so the
        // next refresh creates new ones.
        waitingTasks.clear();
        runningTasks.clear();
        int count = 3;
        for (int i = 0; i < count; i++) {
            if (downloaders[i] != null) {
                downloaders[i].stop();
                downloaders[i] = null;
            }
        }

        running = false;
    }

    public final synchronized int getUnfinishedCount(){
        // Counts every waiting task plus each running task whose status is not 3; for example, one
        // waiting task and running statuses 3 and 2 give 2.
        int count = waitingTasks.size();
        for(DownloadTask task : runningTasks){
            if(task.status != 3){
                count++;
            }
        }
        return count;
    }


    public final synchronized void retryTask(DownloadTask task) {
        // Only a task with status 6 is retried: it leaves the running list, gets status 5 and zero
        // progress, and is queued only if it has a source, file info and a non-empty file id. If
        // that check fails, the task has already left the running list and stays out of both
        // lists.
        if (task.status == 6) {
            runningTasks.remove(task);
            task.status = 5;
            task.progress = 0;

            if(task.source == null || task.fileInfo == null || TextUtils.isEmpty(task.fileInfo.getFileId())){
                LogUtil.b("DownloadHelper", "参数错误，未添加到下载列表");
                return;
            }

            waitingTasks.add(task);
            refreshDownloaders();
        }
    }

    public final synchronized DownloadTask findTask(String taskKey) {
        // Waiting tasks are searched before running ones; the first task whose key equals the
        // given key is returned, or null when none match.
        for(DownloadTask task : waitingTasks){
            if(task.taskKey.equals(taskKey)){
                return task;
            }
        }
        for(DownloadTask task : runningTasks){
            if(task.taskKey.equals(taskKey)){
                return task;
            }
        }
        return null;
    }

    public final synchronized void removeTask(DownloadTask task) {
        // This only takes the task out of the lists; the downloader slots are not touched here.
        if(!waitingTasks.remove(task)){
            runningTasks.remove(task);
        }
    }
}
