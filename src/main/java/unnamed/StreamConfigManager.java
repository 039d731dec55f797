/*
 * Keeps each LAN channel's stream settings in step with its device through the network SDK.
 * createStreamConfig must run first: it gives the channel a StreamConfig that fetches the
 * compression ability over the device login when asked. refreshAbility copies the resolution lists
 * into channel.ability, and fetchStreamParameter needs those to read the device's compression
 * config into channel.compress. applyStreamParameter writes channel.compress back. Failures store
 * an error in AppErrorManager and return false.
 */
package unnamed;

import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.IGetVideoAbility;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;
import com.videogo.util.LogUtil;

import java.nio.charset.StandardCharsets;

/**
 * The stream settings of a LAN channel: which streams and resolutions the device offers (its
 * compression ability), the parameters it streams with (read and written on the device), and which
 * stream (0 main, 1 sub) the channel plays.
 */
public final class StreamConfigManager {
    private static final String TAG = "StreamConfigManager";
    /** Ability type of the compression ability. */
    private static final int ABILITY_COMPRESS = 8;
    private static StreamConfigManager instance;

    private StreamConfigManager() {
    }

    public static synchronized StreamConfigManager getInstance() {
        if (instance == null) {
            instance = new StreamConfigManager();
        }
        return instance;
    }

    /** Makes the channel's stream configuration, read from the device it logged in to. */
    public synchronized void createStreamConfig(final LocalDevice device, final LocalChannel channel) {
        // Created once per channel; later calls keep the existing config, and the method lock
        // stops two threads from both creating one.
        if (channel.streamConfig != null) {
            return;
        }
        // The callback captures the device, so each ability query uses device.userId as it is at
        // query time and needs that login to still be valid.
        channel.streamConfig = StreamConfig.createStreamConfigInstance(channel.getIndex(), new IGetVideoAbility() {
            @Override
            public String GetVideoAbilityImpl(int channelNo) {
                byte[] request = ("<AudioVideoCompressInfo><VideoChannelNumber>" + channelNo
                        + "</VideoChannelNumber></AudioVideoCompressInfo>").getBytes(StandardCharsets.UTF_8);
                byte[] out = new byte[64 * 1024];
                if (!HCNetSDK.getInstance().NET_DVR_GetDeviceAbility(device.userId, ABILITY_COMPRESS, request,
                        request.length, out, out.length)) {
                    LogUtil.d(TAG, "compress ability failed: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    // Returns null on failure; the SDK error is only logged and is not stored as
                    // the app's last error.
                    return null;
                }
                int length = 0;
                // The answer ends at its first zero byte: bytes 'a', 'b', 0 give a length of 2.
                // With no zero byte, all 65536 bytes are decoded.
                while (length < out.length && out[length] != 0) {
                    length++;
                }
                return new String(out, 0, length, StandardCharsets.UTF_8);
            }
        });
    }

    /** Reads the channel's resolutions again from the device; a disabled sub stream stays off. */
    public void refreshAbility(LocalDevice device, LocalChannel channel) {
        StreamConfig config = channel.streamConfig;
        if (config == null) {
            return;
        }
        // Set before the two reads below, so they take the ability again instead of a kept one.
        config.setNeedtoUpdateAbility();
        Resolution[] main = config.getSupportedResolutions(0);
        Resolution[] sub = config.getSupportedResolutions(1);
        // Each array is swapped under its own lock, so code reading under mainLock or subLock sees
        // either the whole old list or the whole new one.
        synchronized (channel.ability.mainLock) {
            channel.ability.mainResolutions = main;
        }
        synchronized (channel.ability.subLock) {
            channel.ability.subResolutions = sub;
        }
        // Because of the AND, the flag can only go from true to false here: after disableSubStream
        // it stays false even when the device supports sub streams.
        channel.ability.hasSubStream = channel.ability.hasSubStream && config.isSupportSubStream();
    }

    /** The channel does not stream its sub stream (a start on it failed). */
    public void disableSubStream(LocalChannel channel) {
        channel.ability.hasSubStream = false;
    }

    /** The stream the channel plays (0 main, 1 sub), kept with the channel. */
    public boolean setStreamType(LocalChannel channel, int streamType) {
        // Set in memory first; if updateChannel fails, the channel keeps the new value while false
        // is returned.
        channel.quality = streamType;
        return LocalDeviceManager.getInstance().updateChannel(channel);
    }

    /** Reads the parameters the channel streams with from the device; true when they can be edited. */
    public boolean fetchStreamParameter(LocalChannel channel) {
        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(channel.channelId);
        Resolution[] main = channel.ability.getMainResolutions();
        // Needs the ability filled by refreshAbility; without a device or main resolutions, error
        // 5606 is set.
        if (device == null || main == null || main.length == 0) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        // On an SDK failure, the SDK's last error becomes the app's last error, so callers read a
        // single source.
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.userId, HCNetSDK.NET_DVR_GET_COMPRESSCFG_V30,
                channel.getIndex(), cfg)) {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        StreamPara para = new StreamPara();
        // Index 0 (main stream) comes from struNormHighRecordPara and index 1 (sub stream) from
        // struNetPara; applyStreamParameter maps them back the same way.
        para.SetResolution(0, cfg.struNormHighRecordPara.byResolution);
        para.SetFrameRate(0, cfg.struNormHighRecordPara.dwVideoFrameRate);
        para.SetBitrate(0, cfg.struNormHighRecordPara.dwVideoBitrate);
        para.SetResolution(1, cfg.struNetPara.byResolution);
        para.SetFrameRate(1, cfg.struNetPara.dwVideoFrameRate);
        para.SetBitrate(1, cfg.struNetPara.dwVideoBitrate);
        channel.compress.bind(para, channel.ability);
        return true;
    }

    /** Writes the channel's parameters (channel.compress) to the device. */
    public boolean applyStreamParameter(LocalChannel channel) {
        LocalDevice device = LocalDeviceManager.getInstance().getDeviceById(channel.channelId);
        StreamPara para = channel.compress.streamPara;
        // Needs channel.compress.streamPara to be set, as fetchStreamParameter does.
        if (device == null || para == null) {
            AppErrorManager.getInstance().setLastError(5606);
            return false;
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        // The cast keeps only the low 8 bits of the resolution value.
        cfg.struNormHighRecordPara.byResolution = (byte) para.GetResolution(0);
        cfg.struNormHighRecordPara.dwVideoFrameRate = para.GetFrameRate(0);
        cfg.struNormHighRecordPara.dwVideoBitrate = para.GetBitrate(0);
        cfg.struNetPara.byResolution = (byte) para.GetResolution(1);
        cfg.struNetPara.dwVideoFrameRate = para.GetFrameRate(1);
        cfg.struNetPara.dwVideoBitrate = para.GetBitrate(1);
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.userId, HCNetSDK.NET_DVR_SET_COMPRESSCFG_V30,
                channel.getIndex(), cfg)) {
            AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // Bound again only after the device accepts the write, so a failed write leaves
        // channel.compress as it was.
        channel.compress.bind(para, channel.ability);
        return true;
    }
}
