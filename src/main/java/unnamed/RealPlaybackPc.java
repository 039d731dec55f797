/*
 * Live preview controller: it asks the HCNetSDK to push a channel's stream into realPlayCallback,
 * which forwards each packet to writeStreamData() for decoding on the player port. start() builds
 * on the parent's start() under lock. It opens the SDK stream in one of three ways and requests a
 * key frame. It aborts on an encrypted stream and hands over to resumePlay() when no first frame
 * arrives. pendingPort holds the SDK stream handle and playPort the decoder port. stop2() closes
 * both, after ending any recording. PTZ calls translate the command through convertPtzCommand()
 * and send it on the SDK handle.
 */
package unnamed;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_PREVIEWINFO;
import com.hikvision.netsdk.RealPlayCallBack;
import com.elvoro.iVMS.base.constant.DebugConstant;
import com.videogo.util.LogUtil;

import org.MediaPlayer.PlayM4.Player;

public final class RealPlaybackPc extends PtzPlaybackController {

    /**
     * Created in onStopped(), which the constructor calls, so it exists before start() hands it to
     * the SDK.
     */
    private RealPlayCallBack realPlayCallback = null;

    public RealPlaybackPc(PlayerViewHolder viewHolder) {
        super(viewHolder);
        onStopped();
    }


    @Override
    public final boolean start() {
        synchronized (lock) {
            // The parent start() must succeed first; when it fails, no SDK stream has been opened
            // by this method.
            if (!super.start()) {
                return false;
            }

            ChannelViewHolder vh = (ChannelViewHolder) super.getSource();
            ChannelStreamInfo si = vh.getChannelStreamInfo();
            ChannelWindowIndex wi = vh.getChannelWindowIndex();

            // Window 3 takes the zero-channel path, always on channel 1 with link mode 0, whatever
            // wi.channel holds.
            if (3 == wi.window) {
                // 零通道预览
                NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
                clientInfo.lChannel = 1;
                clientInfo.lLinkMode = 0;
                clientInfo.sMultiCastIP = null;
                pendingPort = HCNetSDK.getInstance().NET_DVR_ZeroStartPlay(si.streamType, clientInfo, realPlayCallback,
                        true);
            } else {
                // Other windows choose the request form from a stored preference: the value 202
                // selects the V40 call with a NET_DVR_PREVIEWINFO, and any other value the V30
                // call with a NET_DVR_CLIENTINFO.
                if (PreferenceKey.INTEGER_KEY_16.get().intValue() == 202) {
                    NET_DVR_PREVIEWINFO p = new NET_DVR_PREVIEWINFO();
                    p.lChannel = wi.channel; // 通道号
                    p.dwLinkMode = 0; // 0- TCP方式,1- UDP方式,2- 多播方式,3- RTP方式，4-RTP/RTSP,5-RSTP/HTTP
                    p.bBlocked = 1; // 0- 非阻塞取流，1- 阻塞取流
                    // Stream 0 maps to stream type 0, and any other stream index to 1.
                    p.dwStreamType = (0 == wi.stream ? 0 : 1);
                    p.byProtoType = 1;
                    pendingPort = HCNetSDK.getInstance().NET_DVR_RealPlay_V40(si.streamType, p, realPlayCallback);
                } else {
                    NET_DVR_CLIENTINFO clientInfo = new NET_DVR_CLIENTINFO();
                    clientInfo.lChannel = wi.channel;
                    // In the V30 form the stream choice travels in lLinkMode: 0 for stream 0 and
                    // 0x80000000 for any other.
                    clientInfo.lLinkMode = ((0 == wi.stream) ? 0 : 0x80000000);
                    clientInfo.sMultiCastIP = null;
                    pendingPort = HCNetSDK.getInstance().NET_DVR_RealPlay_V30(si.streamType, clientInfo, realPlayCallback,
                            true);
                }
            }

            // -1 means the SDK refused the stream; the error code is taken directly from
            // NET_DVR_GetLastError().
            if (-1 == pendingPort) {
                playStatus = PlayStatus.STOP;
                errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                return false;
            }

            // Key frames are requested only outside the zero-channel window, and only for stream 0
            // or 1; other stream values skip the request.
            if (3 != wi.window) {
                switch (wi.stream) {
                    case 0:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrame(si.streamType, wi.channel); // 主码流，I帧
                        break;
                    case 1:
                        HCNetSDK.getInstance().NET_DVR_MakeKeyFrameSub(si.streamType, wi.channel); // 子码流，I帧
                        break;
                    default:
                        break;
                }
            }

            // A stream that turns out encrypted while connecting stops the SDK stream and the
            // decoder, then reports 201.
            if (waitEncryptCallback()) {
                LogUtil.b("BasePc:" + playPort, "" + si.streamType);
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(pendingPort);
                pendingPort = -1;
                LogUtil.b("BasePc:" + playPort, si.streamType + "===========");
                releasePort();
                reportError(201);
                playStatus = PlayStatus.STOP;
                return false;
            }
            // Without a first frame, the SDK stream and decoder port are released and pendingPort
            // is set to -1 before resumePlay(vh) runs; its result is returned as it is.
            if (!waitFirstFrame()) {
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(pendingPort);
                pendingPort = -1;
                releasePort();
                return resumePlay(vh);
            }

            playStatus = PlayStatus.PLAY;
            return true;
        }
    }


    @Override
    public final void stop2() {
        synchronized (lock) {
            playStatus = PlayStatus.STOP;

            // Teardown order: recording is stopped while the stream is still open, then the SDK
            // stream, then the decoder port via releasePort(), and finally the parent's stop2().
            if (recordComponent.recording) {
                recordComponent.stopRecording();
            }
            LogUtil.b("NET_DVR_StopRealPlay", "NET_DVR_StopRealPlay :" + pendingPort);
            if (-1 != pendingPort) {
                LogUtil.b("NET_DVR_StopRealPlay", "NET_DVR_StopRealPlay");
                HCNetSDK.getInstance().NET_DVR_StopRealPlay(pendingPort);
                pendingPort = -1;
            }
            // releasePort() runs even when no SDK stream was open.
            releasePort();
            super.stop2();
        }
    }


    @Override
    public final boolean controlPtz(boolean ctrl, int cmd, int speed) {
        // Unsupported commands fail with 5606 before any state check; a missing port or a state of
        // STOP or START gives 5607.
        int hikCommand = convertPtzCommand(cmd);
        if (-1 == hikCommand) {
            errorCode = 5606;
            return false;
        } else if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return false;
        }

        // With ctrl false the command is sent twice, first with true and then with false, and a
        // failed first send skips the second. With ctrl true only one send happens. Both go on
        // pendingPort, the SDK handle, not the decoder port.
        if (!ctrl) {
            if (!ptzComponent.controlWithSpeed(pendingPort, true, hikCommand, speed)) {
                errorCode = ptzComponent.getLastError();
                return false;
            }
        }
        if (!ptzComponent.controlWithSpeed(pendingPort, ctrl, hikCommand, speed)) {
            errorCode = ptzComponent.getLastError();
            return false;
        }
        return true;
    }

    @Override
    public final boolean controlPtzSpeed(int cmd, int speed) {
        int hikCommand = convertPtzCommand(cmd);
        if (-1 == hikCommand) {
            errorCode = 5606;
            return false;
        } else if (-1 == playPort || PlayStatus.STOP == playStatus || PlayStatus.START == playStatus) {
            errorCode = 5607;
            return false;
        }

        // Speed commands go through setPreset with the translated command and speed, again on the
        // SDK handle.
        if (!ptzComponent.setPreset(pendingPort, hikCommand, speed)) {
            errorCode = ptzComponent.getLastError();
            return false;
        }
        return true;
    }

    @Override
    protected final void onStopped() {
        // Each call builds a new callback object; the constructor's call ensures start() never
        // passes null to the SDK.
        realPlayCallback = new RealPlayCallBack() {
            @Override
            public final void fRealDataCallBack(int iRealHandle, int iDataType, byte[] pDataBuffer, int iDataSize) {
                // When PRINT_APP_LOG_TO_SDCARD is on, the SDK packet and the player port's state
                // are logged before and after the packet is handled, so each packet writes two IN
                // lines and two OUT lines.
                if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                    Player.MPInteger width = new Player.MPInteger();
                    Player.MPInteger height = new Player.MPInteger();
                    Player.getInstance().getPictureSize(playPort, width, height);
                    FileLogWriter.getInstance().write(
                            "++++ IN  【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType
                                    + "     iDataSize: " + iDataSize + "     NET_DVR_GetSDKVersion(): "
                                    + HCNetSDK.getInstance().NET_DVR_GetSDKVersion()
                                    + "     NET_DVR_GetSDKBuildVersion(): "
                                    + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
                    FileLogWriter
                            .getInstance()
                            .write("++++ IN  【预览】播放库接口： mPlayPort: "
                                    + playPort
                                    + "     getSourceBufferRemain(): "
                                    + Player.getInstance().getSourceBufferRemain(playPort) + "     width: " + width.value
                                    + "     height: " + height.value + "     getCurrentFrameNum(): "
                                    + Player.getInstance().getCurrentFrameNum(playPort)
                                    + "     getCurrentFrameRate(): "
                                    + Player.getInstance().getCurrentFrameRate(playPort) + "     getDecoderType(): "
                                    + Player.getInstance().getDecoderType(playPort) + "     getSdkVersion(): "
                                    + Player.getInstance().getSdkVersion());
                }

                // Every packet, header or data, goes to writeStreamData() with the SDK's type and
                // size unchanged.
                writeStreamData(iDataType, pDataBuffer, iDataSize);

                if (DebugConstant.DEBUG.PRINT_APP_LOG_TO_SDCARD.is()) {
                    Player.MPInteger width = new Player.MPInteger();
                    Player.MPInteger height = new Player.MPInteger();
                    Player.getInstance().getPictureSize(playPort, width, height);
                    FileLogWriter.getInstance().write(
                            "---- OUT 【预览】SDK回调： iRealHandle: " + iRealHandle + "     iDataType: " + iDataType
                                    + "     iDataSize: " + iDataSize + "     NET_DVR_GetSDKVersion(): "
                                    + HCNetSDK.getInstance().NET_DVR_GetSDKVersion()
                                    + "     NET_DVR_GetSDKBuildVersion(): "
                                    + HCNetSDK.getInstance().NET_DVR_GetSDKBuildVersion());
                    FileLogWriter
                            .getInstance()
                            .write("---- OUT 【预览】播放库接口： mPlayPort: "
                                    + playPort
                                    + "     getSourceBufferRemain(): "
                                    + Player.getInstance().getSourceBufferRemain(playPort) + "     width: " + width.value
                                    + "     height: " + height.value + "     getCurrentFrameNum(): "
                                    + Player.getInstance().getCurrentFrameNum(playPort)
                                    + "     getCurrentFrameRate(): "
                                    + Player.getInstance().getCurrentFrameRate(playPort) + "     getDecoderType(): "
                                    + Player.getInstance().getDecoderType(playPort) + "     getSdkVersion(): "
                                    + Player.getInstance().getSdkVersion());
                }
            }
        };
    }

    // 转换为HCNetSDK的云台命令，不支持的命令返回-1
    private static int convertPtzCommand(int cmd) {
        // Maps commands 0 to 21 one by one onto SDK codes; for example 15 gives 2 and 9 gives 11.
        // Any other value, such as 22 or -1, keeps -1, which both PTZ methods turn into error
        // 5606.
        int hCmd = -1;
        switch (cmd) {
            case 0:
                hCmd = 29;
                break;
            case 1:
                hCmd = 21;
                break;
            case 2:
                hCmd = 22;
                break;
            case 3:
                hCmd = 23;
                break;
            case 4:
                hCmd = 24;
                break;
            case 5:
                hCmd = 25;
                break;
            case 6:
                hCmd = 27;
                break;
            case 7:
                hCmd = 26;
                break;
            case 8:
                hCmd = 28;
                break;
            case 9:
                hCmd = 11;
                break;
            case 10:
                hCmd = 12;
                break;
            case 11:
                hCmd = 13;
                break;
            case 12:
                hCmd = 14;
                break;
            case 13:
                hCmd = 15;
                break;
            case 14:
                hCmd = 16;
                break;
            case 15:
                hCmd = 2;
                break;
            case 16:
                hCmd = 3;
                break;
            case 17:
                hCmd = 4;
                break;
            case 18:
                hCmd = 5;
                break;
            case 19:
                hCmd = 8;
                break;
            case 20:
                hCmd = 9;
                break;
            case 21:
                hCmd = 39;
                break;
            default:
                break;
        }
        return hCmd;
    }
}
