package unnamed;

import android.os.Handler;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;

/**
 * 对讲行为控制类接口
 */
public interface TalkController
{
    /**
     * 开始对讲
     */
    public abstract void start() throws BaseException;
    

    /**
     * 停止对讲
     */
    public abstract void stop();
    
    /**
     * 停止所有操作
     */
    public void abort();


    /**
     * 设置消息句柄
     * @param handler
     */
    void setHandler(Handler handler);


    /**
     * 设置设备信息
     * @param cameraInfo camera信息
     * @param deviceInfo 设备信息
     */
    void setCameraAndDevice(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo);


    /**
     * 设置按住说话
     * @param pressed 按钮是否按住
     */
    public abstract void setPressed(boolean pressed);


    /**
     * 打开、关闭麦克风
     * @param open true:打开，false,关闭
     */
    void setMicrophoneOpen(boolean open);

}
