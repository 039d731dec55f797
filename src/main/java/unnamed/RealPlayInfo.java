/*
 * Holds the state of one live-preview session: play stage, stream type, camera and device info,
 * message handler, and the talk controller created for it. setDevice and setHandler store their
 * values and pass camera, device and handler on to the controller, and setPressed forwards
 * straight to it, so both sides stay in step.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.realplay.RealPlayerHelper;

/**
 * 实时预览各个参数封装类
 * 
 */
public final class RealPlayInfo
{
    //播放阶段
    public RealPlayerHelper.PlayStage playStage = RealPlayerHelper.PlayStage.STOP_STAGE;

    // 云通讯控制
    public TalkController talk = null;

    // camera 信息
    public CameraInfoEx cameraInfo = null;

    // 设备信息
    public DeviceInfoEx deviceInfo = null;

    //消息句柄
    public Handler handler = null;

    // 是否有语音对讲功能
    public boolean talkEnabled = false;

    // 码流类型
    public int streamType = 0;

    //云通讯token管理
    private AccountManager deviceManager = null;

    //上下文环境变量
    private Context context = null;

    /**
     * 构造函数
     * 
     */
    public RealPlayInfo(Context context)
    {
        this.context = context;
        this.deviceManager = AccountManager.getInstance();
        // Each instance gets its own TalkControllerImpl built from the same context.
        talk = new TalkControllerImpl(context);
    }

    /**
     * 设置摄像头信息
     *
     */
    public void setDevice(CameraInfoEx cameraInfoEx, DeviceInfoEx deviceInfoEx, int streamType)
    {
        cameraInfo = cameraInfoEx;
        deviceInfo = deviceInfoEx;
        this.streamType = streamType;
        talk.setCameraAndDevice(cameraInfo, deviceInfo);
    }

    /**
     * 设置消息句柄
     * @param handler
     */
    public void setHandler(Handler handler)
    {
        this.handler = handler;
        talk.setHandler(handler);
    }

    public void setPressed(boolean pressed)
    {
        talk.setPressed(pressed);
    }

}
