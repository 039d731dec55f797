/*
 * Drives one two-way audio session with a device through EZVoiceTalk. start builds the session
 * from the camera and device info, registers it with AccountManager under the device serial and
 * starts it. stop undoes that registration, hands the session statistics to the report log and
 * releases it. When the session asks for a token or reports certain errors, refreshTokens fetches
 * new tokens in a runnable and may restart the session; other failures reach the caller's Handler
 * as message 114 with the error code in arg1. After abort, start creates no session, and restart,
 * token refresh, microphone and press changes do nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.oblatix.ezvizlog.OblatixLog;
import com.oblatix.player.EZVoiceTalk;
import com.oblatix.stream.InitParam;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.EZStreamClientException;
import com.videogo.exception.InnerException;
import com.videogo.report.voicetalk.VoiceTalkReportInfo;
import com.videogo.util.JsonUtils;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 对讲行为控制类
 * 
 */
public final class TalkControllerImpl implements TalkController
{
    private static final String TAG = "MediaTalk";

    private static boolean initalized = false;

    // 上下文
    private Context context = null;

    // 云通讯token管理
    private AccountManager tokenManager = null;

    /**
     * Source of fresh tokens for refreshTokens; its cache is cleared after each successful fetch.
     */
    private CloudRepository tokenRequester = null;

    // 播放的摄像头信息
    private CameraInfoEx cameraInfo = null;

    // 播放的设备信息
    private DeviceInfoEx deviceInfo = null;

    // 按钮是否按住，对讲机用
    private boolean isPressed = false;

    //消息句柄
    private Handler handler = null;

    //是否退出操作标志
    private boolean aborted = false;

    // 云通讯播放器
    private EZVoiceTalk voiceTalk = null;

    // 对讲重试
    private boolean retried = false;

    // 对讲音频控制句柄
    private AudioManager audioManager;

    // 对讲报表
    private VoiceTalkReportInfo reportInfo;

    /**
     * 构造函数
     * 
     * @param context
     */
    public TalkControllerImpl(Context context)
    {
        this.context = context;
        this.audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.tokenManager = AccountManager.getInstance();
        this.tokenRequester = CloudRepository.getInstance();
        this.reportInfo = new VoiceTalkReportInfo();
        if (deviceInfo != null)
        {
            reportInfo.serialNumber = deviceInfo.getDeviceSerial();
        }
        // One listener is built here and attached by start to every session it creates.
        voiceTalkListener = new EZVoiceTalk.OnVoiceTalkListener() {

            @Override
            public void onNeedToken(EZVoiceTalk voicetalk)
            {
                // A token request from the session fetches tokens without restarting it.
                refreshTokens(false);

            }

            @Override
            public boolean onError(EZVoiceTalk voicetalk, int errList)
            {
                LogUtil.b(TAG, "onError detailErrorCode:" + errList);
                int errorCode = EZStreamClientException.convertErrorCode(errList);
                LogUtil.b(TAG, "handleTalkFail:" + errorCode);
                switch (errorCode)
                {
                    // Code 260008 triggers a refresh with restart, and after the break the error
                    // is still sent to the handler.
                    case 260008:
                        refreshTokens(true);
                        break;
                    case 260007:
                    case 361017:
                        // 260007 and 361017 get one silent refresh and restart per controller.
                        // retried is never reset, so any later occurrence, even in a new session,
                        // falls through and is reported.
                        if (!retried)
                        {
                            refreshTokens(true);
                            retried = true;
                            return true;
                        }
                        break;

                }
                sendErrorMessage(errorCode);
                return true;
            }
        };

    }

    @Override
    public void setCameraAndDevice(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo)
    {
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void setHandler(Handler handler)
    {
        this.handler = handler;
    }

    @Override
    public void abort()
    {
        LogUtil.f(TAG, "setAbort");
        aborted = true;
    }

    @Override
    public synchronized void stop()
    {
        // With no session, stop does nothing, so repeated calls have no effect.
        if (voiceTalk != null)
        {
            voiceTalk.stopVoiceTalk();
            // Pairs with the setVoiceTalk call in start, this time with no serial.
            tokenManager.setVoiceTalk(voiceTalk, null);
            // Statistics are reported only when the session has them; release and clearing the
            // field happen either way.
            if (voiceTalk.getStatistics() != null)
            {
                String rootStatic = voiceTalk.getStatistics().getRootStaticJson();
                LogUtil.b(TAG, "rootStaticJson:" + rootStatic);

                reportInfo.commonInfo = rootStatic;

                ArrayList<String> subStatics = voiceTalk.getStatistics().getAllSubStatisticeJson();
                LogUtil.b(TAG, "allSubStatisticeJsons:" + subStatics);
                reportInfo.addTalkInfos(subStatics);
                String[] reportParams = reportInfo.toReportArray();
                OblatixLog.group(reportParams);
            }
            voiceTalk.release();
            voiceTalk = null;

        }
    }

    @Override
    public synchronized void start() throws BaseException
    {
        // setCameraAndDevice must run first. A session that already exists also throws 400001, so
        // stop must run before starting again, including after a failed start, which leaves
        // voiceTalk set.
        if (deviceInfo == null || voiceTalk != null)
        {
            throw new InnerException("player is null", 400001);
        }
        // After abort, no session is created and no error is thrown.
        if (!aborted)
        {
            // 检查是否正在对讲中
            if (tokenManager.isVoiceTalking(deviceInfo.getDeviceSerial()))
            {
                throw new InnerException("startVoiceTalk isVoiceTalking", 400025);
            }

            InitParam initParam = deviceInfo.a(cameraInfo, 0, 15);
            voiceTalk = new EZVoiceTalk(tokenManager.getStreamClientManager(), initParam);
            // For support_talk value 3 the session gets the current press state before it starts.
            // setPressed ignores calls while no session exists, so this is the value left over
            // from an earlier session.
            if (deviceInfo.getSupportValue("support_talk") == 3)
            {
                voiceTalk.updateVoiceTalkButtonPressStatus(isPressed);
            }
            voiceTalk.setOnVoiceTalkListener(this.voiceTalkListener);

            LogUtil.b(TAG, "setDataSource:" + JsonUtils.toJson2(initParam));
            // The session is registered before startVoiceTalk, so if the start fails it stays
            // registered until stop runs.
            tokenManager.setVoiceTalk(voiceTalk, deviceInfo.getDeviceSerial());
            // deviceInfo is already known to be non-null here, so the flag is true for deviceType
            // "VIS" or support_talk value 1.
            boolean useBluetoothKey = (deviceInfo != null && "VIS".equals(deviceInfo.deviceType))
                    || deviceInfo.getSupportValue("support_talk") == 1;
            int startTalkResult = voiceTalk
                    .startVoiceTalk(useBluetoothKey ? audioManager : audioManager, useBluetoothKey, null);
            // A non-zero result is converted to a client error code and thrown as
            // EZStreamClientException.
            if (startTalkResult != 0)
            {
                int errorCode = EZStreamClientException.convertErrorCode(startTalkResult);
                throw new EZStreamClientException("startVoiceTalk fail:" + startTalkResult, errorCode);
            }
            LogUtil.b(TAG, deviceInfo.getDeviceSerial() + " startVoiceTalk");
        }
    }

    private void refreshTokens(final boolean isStartTalk)
    {
        ThreadManager.d().a(new Runnable(){
            @Override
            public void run()
            {
                // The abort check runs when the runnable executes, not when it is queued.
                if (!aborted)
                {
                    List<String> tokenList = tokenRequester.getTokens();
                    // Tokens reach the stream client manager and the cache is cleared before any
                    // restart, so a restarted session starts after the new tokens are set.
                    if (tokenList != null && tokenList.size() > 0)
                    {
                        String[] ttPlayToekns = {};
                        ttPlayToekns = (tokenList.toArray(ttPlayToekns));
                        tokenManager.getStreamClientManager().setTokens(ttPlayToekns);
                        tokenRequester.clearTokenCache();
                        //后台再次拉取token
                        ThreadManager.b().a(new Runnable(){
                            @Override
                            public void run()
                            {
                                tokenRequester.getTokens();
                            }
                        });
                        // Only error-driven refreshes restart the session, and only if one still
                        // exists. A failed restart is reported through the handler.
                        if (isStartTalk)
                        {
                            if (voiceTalk != null)
                            {
                                try
                                {
                                    restartVoiceTalk();
                                }
                                catch (BaseException e)
                                {
                                    e.printStackTrace();
                                    sendErrorMessage(e.getErrorCode());
                                }
                            }
                        }
                    }
                    else
                    {
                        // With no tokens, the requester's error code is reported, or 260008 when
                        // it gives 0.
                        int errorCode = 0;
                        if (tokenRequester.takeErrorCode() != 0)
                        {
                            errorCode = tokenRequester.takeErrorCode();
                        }
                        else
                        {
                            errorCode = 260008;
                        }
                        sendErrorMessage(errorCode);
                    }

                }
            }

        });

    }

    /**
     * Synchronized with start and stop, so this call from the runnable cannot overlap them. If
     * stop has already released the session, voiceTalk is null and nothing happens.
     */
    private synchronized void restartVoiceTalk() throws BaseException
    {
        if (voiceTalk != null && !aborted)
        {
            voiceTalk.stopVoiceTalk();
            boolean useBluetoothKey = (deviceInfo != null && "VIS".equals(deviceInfo.deviceType))
                    || deviceInfo.getSupportValue("support_talk") == 1;
            int startTalkResult = voiceTalk
                    .startVoiceTalk(useBluetoothKey ? audioManager : audioManager, useBluetoothKey, null);
            if (startTalkResult != 0)
            {
                int errorCode = EZStreamClientException.convertErrorCode(startTalkResult);
                throw new EZStreamClientException("startVoiceTalk fail:" + startTalkResult, errorCode);
            }

        };
    }

    @Override
    public void setMicrophoneOpen(boolean open)
    {
        // Ignored when there is no session or after abort.
        if (voiceTalk != null && !aborted)
        {
            if (open)
            {
                voiceTalk.openVoiceTalkMicrophone();
                LogUtil.f(TAG, "openVoiceTalkMicrophone");
            }
            else
            {
                voiceTalk.closeVoiceTalkMicrophone();
                LogUtil.f(TAG, "closeVoiceTalkMicrophone");
            }
        }
    }

    @Override
    public void setPressed(boolean pressed)
    {
        if (deviceInfo == null || voiceTalk == null || aborted)
        {
            return;
        }
        // Press state matters only for support_talk value 3. The session is updated only when the
        // value changes, so repeated calls with the same state send nothing.
        if (deviceInfo.getSupportValue("support_talk") == 3)
        {
            if (isPressed != pressed)
            {
                isPressed = pressed;
                voiceTalk.updateVoiceTalkButtonPressStatus(isPressed);

            }
        }
        LogUtil.f(TAG, "setVoiceTalkStatus isPressed:" + isPressed);
    }

    private void sendErrorMessage(int errorCode)
    {
        // Errors are posted with what 114, arg1 the error code and arg2 0; with no handler set
        // they are only logged.
        if (handler == null)
        {
            LogUtil.d(TAG, "sendMessage mHandler is null:114");
        }
        else
        {
            Message msg = handler.obtainMessage();
            msg.what = 114;
            msg.arg1 = errorCode;
            msg.arg2 = 0;
            handler.sendMessage(msg);
        }
    }

    private EZVoiceTalk.OnVoiceTalkListener voiceTalkListener;
}
