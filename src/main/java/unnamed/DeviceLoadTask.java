/*
 * Runs a background pass over every stored local device and reports completion on the UI thread.
 * doInBackground records how many devices are pending and starts one DeviceWaitThread per device,
 * then polls the volatile finished flag every 200 ms. Each thread waits for its device's userId to
 * turn negative, tries a connection and logout, then decrements the shared counter under lock. The
 * thread that brings the counter to zero sets finished, after which onPostExecute calls the
 * listener's onComplete.
 */
package unnamed;

import android.os.AsyncTask;

import com.elvoro.iVMS.entity.LocalDevice;

/**
 * 设备加载异步任务
 * 为每个本地设备启动等待线程，全部结束后回调
 */
public final class DeviceLoadTask extends AsyncTask<Object, Object, Object> {

    /**
     * 加载完成回调接口
     */
    public interface LoadCallback {
        /**
         * 加载完成回调
         */
        void onComplete();
    }


    /**
     * 加载完成标志
     */
    private volatile boolean finished = false;

    /**
     * 待加载设备数量
     */
    private int pendingCount = 0;

    /**
     * 完成回调监听器
     */
    private LoadCallback listener;

    /**
     * 同步锁对象
     */
    private Object lock = new Object();

    /**
     * 构造函数
     * @param listener 完成回调监听器
     */
    public DeviceLoadTask(LoadCallback listener) {
        this.listener = listener;
    }

    /**
     * 执行后台任务
     * @param objects 任务参数
     * @return 任务结果
     */
    @Override
    protected final Object doInBackground(Object... objects) {
        // 为每个设备启动线程，并阻塞等待全部线程结束
        if (LocalDeviceManager.getInstance().getDevices().size() <= 0) {
            // With no devices no thread starts, so the flag must be set here or the loop below
            // would never end.
            finished = true;
        } else {
            // The count is set before any thread starts, so no thread can reach zero early.
            pendingCount = LocalDeviceManager.getInstance().getDevices().size();
            for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
                new DeviceWaitThread(device).start();
            }
        }

        // Polls every 200ms; finished is volatile, so this thread sees the
        // update.
        while (!finished) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 任务完成后回调
     * @param object 任务结果
     */
    @Override
    protected final void onPostExecute(Object object) {
        if (listener != null) {
            listener.onComplete();
        }
    }

    /**
     * 设备等待线程
     * 用于在后台异步等待设备状态
     */
    final class DeviceWaitThread extends Thread {
       private LocalDevice device;

        /**
         * 构造函数
         * @param device 要等待的设备
         */
        public DeviceWaitThread(LocalDevice device) {
            this.device = device;
        }

        /**
         * 线程执行方法
         * 每0.1秒检查一次设备状态，次数有限
         */
        public final void run() {
            // Polls at most 99 times at 100 ms each, about 9.9 s, because the 100th increment
            // breaks before sleeping; the connection attempt runs whether or not userId became
            // negative.
            int maxRetryTimes = 100;
            int retryCount = 0;
            if (this.device.userId >= 0) {
                do {
                    if (++retryCount >= maxRetryTimes) {
                        break;
                    }

                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (this.device.userId >= 0);
            }
            if (DeviceLoginManager.getInstance().connectDevice(this.device)) {
                DeviceLoginManager.getInstance().logoutAfterDelay3(this.device);
            }

            synchronized (lock) {
                // Guarded because the threads decrement concurrently; only the thread that brings
                // the count to zero or below sets finished.
                --pendingCount;
                if (pendingCount <= 0) {
                    finished = true;
                }
            }
        }
    }
}
