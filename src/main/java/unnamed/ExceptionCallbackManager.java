package unnamed;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.util.LogUtil;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 异常回调处理类.
 * @see
 *  NET_DVR_SetExceptionCallBack
 * 
 */
public final class ExceptionCallbackManager
{

    /**
     * The listener for check exception.
     */
    public interface ExceptionListener
    {
        /**
         * on exception callback.
         *
         * @param exceptionType
         *            the exception type
         * @param userID
         *            the user id associated exception
         * @param handle
         *            the handle
         */
        public void onException(int exceptionType, int userID, int handle);
    }

    /** The instance. */
    private static ExceptionCallbackManager instance;

    /** The listeners. */
    final CopyOnWriteArrayList<ExceptionListener> listeners = new CopyOnWriteArrayList<ExceptionListener>();

    /**
     * 获取实例.
     *
     * @return 单例
     */
    public synchronized static ExceptionCallbackManager getInstance()
    {
        if (instance == null){
            instance = new ExceptionCallbackManager();
        }
        return instance;
    }

    /**
     * Instantiates a new exception callback manager.
     */
    private ExceptionCallbackManager()
    {
        listeners.clear();
        HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new ExceptionCallBack()
        {
            @Override
            public void fExceptionCallBack(int executeType, int UserID, int handle)
            {
                try
                {
                    // A listener that throws stops the rest of the loop for this event; the
                    // failure is only logged.
                    for (ExceptionListener listener : listeners)
                    {
                        listener.onException(executeType, UserID, handle);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    FileLogWriter.getInstance().write("APP上层异常捕获： execeptionType: " + executeType + "     userID: " + UserID
                            + "     handle: " + handle);
                    LogUtil.d("zzzzzzzzzzzzz","execeptionType: "+ executeType);
                }
            }
        });

    }

    /**
     * 增加监听器.
     *
     * @param listener 监听器
     */
    public synchronized void addListener(ExceptionListener listener)
    {
        // Null listeners are ignored. A listener added twice is also called twice.
        if (listener != null) {
            listeners.add(listener);
        }
    }
    
    /**
     * 移除监听器.
     *
     * @param listener the listener
     */
    public synchronized void removeListener(ExceptionListener listener)
    {
        listeners.remove(listener);
    }
}
