/*
 * Runs one worker thread that waits for a task, downloads it over HTTP into the task's file,
 * reports to the listener, and then waits again. assignTask only stores the task; the worker
 * sleeps in wait() until resume() calls notifyAll, so a caller must call start() once, then assign
 * a task and then resume. stop() clears available and interrupts the thread, which ends a wait at
 * once and ends the copy loop at its next check.
 */
package com.videogo.localmgt.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.Downloader;

/**
 * Downloads cloud videos one at a time on its own thread: each assigned task's file is fetched from
 * its download path into the task's file path, with progress, completion or error told to the
 * listener.
 */
public class CloudDownloader implements Downloader {
    private final Thread worker = new Thread(new Runnable() {
        @Override
        public void run() {
            work();
        }
    }, "CloudDownloader");
    private volatile boolean available = true;
    private DownloadTask task;
    private DownloadListener listener;

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    public synchronized boolean isIdle() {
        return task == null;
    }

    @Override
    public synchronized void assignTask(DownloadTask task, DownloadListener listener) {
        this.task = task;
        this.listener = listener;
    }

    @Override
    public void start() {
        worker.start();
    }

    @Override
    public synchronized void resume() {
        notifyAll();
    }

    @Override
    public void stop() {
        available = false;
        worker.interrupt();
    }

    private void work() {
        while (available) {
            DownloadTask current;
            DownloadListener currentListener;
            synchronized (this) {
                // Loops so that a wakeup with no task goes back to waiting. It also exits with
                // task still null when stop() clears available, and the check below turns that
                // into a return.
                while (available && task == null) {
                    try {
                        wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                current = task;
                currentListener = listener;
            }
            if (current == null) {
                return;
            }
            download(current, currentListener);
            synchronized (this) {
                // The task is cleared before the listener runs, so isIdle is already true inside
                // onComplete or onError. A task assigned from there is picked up on the next loop
                // without waiting.
                task = null;
            }
            if (current.status == 3) {
                currentListener.onComplete(current);
            } else if (available) {
                currentListener.onError(current, current.status);
            }
        }
    }

    private void download(DownloadTask current, DownloadListener currentListener) {
        current.status = 1;
        currentListener.onReady(current);
        long start = System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(current.fileInfo.getDownLoadPath()).openConnection();
            InputStream in = connection.getInputStream();
            File file = new File(current.filePath);
            file.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while (available && (n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    current.progress += n;
                    // Speed is bytes per second over the whole download so far: 16384 bytes after
                    // 500 ms gives 16384 * 1000 / 500 = 32768. elapsed is at least 1 ms, so the
                    // division never meets zero.
                    long elapsed = Math.max(1, System.currentTimeMillis() - start);
                    currentListener.onProgress(current, current.progress, current.progress * 1000 / elapsed);
                }
            } finally {
                out.close();
                in.close();
            }
            current.status = available ? 3 : 6;
        } catch (Exception e) {
            current.status = 6;
        }
    }
}
