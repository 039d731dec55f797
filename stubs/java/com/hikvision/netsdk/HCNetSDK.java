package com.hikvision.netsdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.devices.DdnsTable;
import stubs.devices.DeviceTable;

/**
 * Stand-in for the LAN device SDK (HCNetSDK). Works on the device table (stubs.devices.DeviceTable):
 * a login checks the address, port, user and password and returns the device's place in the table
 * as its user id; a wrong password fails with error 1, a device not activated with 250. Configs,
 * abilities, record searches and alarm outputs are answered from the logged-in device's entry; a
 * preview gives a handle and streams a header and then data to its callback until stopped; its PTZ
 * moves and presets are kept in the device's entry.
 */
public class HCNetSDK {

    public static final int NET_DVR_GET_COMPRESSCFG_V30 = 1040;
    public static final int NET_DVR_SET_COMPRESSCFG_V30 = 1041;

    /* error codes: the callers read 1 (password, shown as 330001), 250 (not activated), 1001 (buffer) */
    private static final int ERR_PASSWORD = 1;
    private static final int ERR_NOT_INIT = 3;
    private static final int ERR_CHANNEL = 4;
    private static final int ERR_CONNECT = 7;
    private static final int ERR_PARAMETER = 17;
    private static final int ERR_NOT_SUPPORTED = 23;
    private static final int ERR_USER_ID = 47;
    private static final int ERR_NOT_ACTIVATED = 250;
    private static final int ERR_ALREADY_ACTIVATED = 251;
    private static final int ERR_BUFFER_SMALL = 1001;

    /* configuration commands the callers use */
    private static final int CFG_SET_TIME = 119;
    private static final int CFG_NET = 1000;
    private static final int CFG_PIC = 1002;
    private static final int CFG_ALARM_OUT = 1026;
    private static final int CFG_ZERO_CHAN = 1102;
    private static final int CFG_PREVIEW_DISPLAY = 3211;
    private static final int CFG_DIGITAL_CHAN_STATE = 6126;

    /* record search results */
    private static final int FIND_FILE_FOUND = 1000;
    private static final int FIND_NO_MORE = 1003;

    /* upgrade states: 1 done, 2 upgrading, 5 failed */
    private static final int UPGRADE_DONE = 1;
    private static final int UPGRADE_RUNNING = 2;
    private static final int UPGRADE_FAILED = 5;

    private static HCNetSDK instance;

    /* exception type passed to the exception callback when a device drops a preview */
    private static final int EXCEPTION_PREVIEW = 0x8003;

    private boolean initialized;
    private ExceptionCallBack exceptionCallBack;
    private NET_DVR_SDKLOCAL_CFG localConfig = new NET_DVR_SDKLOCAL_CFG();
    private final ThreadLocal<Integer> lastError = ThreadLocal.withInitial(() -> 0);
    private final Map<Integer, DeviceTable.Device> users = new HashMap<>();
    private final Map<Integer, Stream> streams = new HashMap<>();
    private final Map<Integer, Deque<long[]>> searches = new HashMap<>();
    private final Map<Integer, int[]> upgrades = new HashMap<>();
    private final Map<String, int[]> compressions = new HashMap<>();
    private final Map<Integer, Integer> talks = new HashMap<>();
    private int nextHandle;

    /* the streams the devices offer, in abilities: index, name, frame rates, bit rates (kbps) */
    private static final String STREAM_ABILITY = "<MainStream>"
            + "<Resolution index=\"19\" name=\"1280*720\" frameRates=\"25,15,10\" bitrates=\"4096,2048,1024\"/>"
            + "<Resolution index=\"16\" name=\"704*576\" frameRates=\"25,15\" bitrates=\"1024,512\"/>"
            + "</MainStream><SubStream>"
            + "<Resolution index=\"1\" name=\"352*288\" frameRates=\"15,10\" bitrates=\"512,256\"/>"
            + "</SubStream>";

    /* the devices stream 1280x720 at 25 frames a second */
    private static final int WIDTH = 1280;
    private static final int HEIGHT = 720;
    private static final byte FRAME_RATE = 25;

    /**
     * The stream header of a preview or playback: "STUB", channel, encrypted flag 0, width and
     * height little endian at 8 and 10, frame rate at 12 (a playback adds its start time at 16).
     */
    private static byte[] header(int channel) {
        byte[] header = new byte[40];
        System.arraycopy("STUB".getBytes(StandardCharsets.US_ASCII), 0, header, 0, 4);
        header[4] = (byte) channel;
        header[8] = (byte) (WIDTH & 0xff);
        header[9] = (byte) (WIDTH >> 8);
        header[10] = (byte) (HEIGHT & 0xff);
        header[11] = (byte) (HEIGHT >> 8);
        header[12] = FRAME_RATE;
        return header;
    }

    /** A running preview: sends the header, then a data packet every 40 ms, until stopped. */
    private static final class Stream extends Thread {
        final int userId;
        final int channel;
        final RealPlayCallBack callBack;
        volatile boolean running = true;
        int handle;

        Stream(int userId, int channel, RealPlayCallBack callBack) {
            this.userId = userId;
            this.channel = channel;
            this.callBack = callBack;
            setDaemon(true);
        }

        @Override
        public void run() {
            if (callBack == null) {
                return;
            }
            // Real previews carry the device's own stream; here the header is made up and each
            // data packet is 512 bytes, zero except a frame counter in byte 0 that wraps at 256.
            byte[] header = header(channel);
            callBack.fRealDataCallBack(handle, 1, header, header.length);
            byte[] data = new byte[512];
            for (int frame = 0; running; frame++) {
                data[0] = (byte) frame;
                callBack.fRealDataCallBack(handle, 2, data, data.length);
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    public static synchronized HCNetSDK getInstance() {
        if (instance == null) {
            instance = new HCNetSDK();
        }
        return instance;
    }

    private boolean fail(int error) {
        lastError.set(error);
        return false;
    }

    private int failHandle(int error) {
        lastError.set(error);
        return -1;
    }

    private boolean ok() {
        lastError.set(0);
        return true;
    }

    /** The logged-in device of a user id, or null with the error set. */
    private synchronized DeviceTable.Device user(int userId) {
        if (!initialized) {
            fail(ERR_NOT_INIT);
            return null;
        }
        DeviceTable.Device device = users.get(userId);
        if (device == null) {
            fail(ERR_USER_ID);
        }
        return device;
    }

    private static boolean hasChannel(DeviceTable.Device device, int channel) {
        return channel >= device.startChannel && channel < device.startChannel + device.channels;
    }

    private static boolean isDigital(DeviceTable.Device device) {
        return device.startChannel > 32;
    }

    private static void copy(String text, byte[] target) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        java.util.Arrays.fill(target, (byte) 0);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }

    private static String text(byte[] bytes) {
        int n = 0;
        while (n < bytes.length && bytes[n] != 0) {
            n++;
        }
        return new String(bytes, 0, n, StandardCharsets.UTF_8);
    }

    public synchronized boolean NET_DVR_Init() {
        initialized = true;
        return ok();
    }

    public synchronized boolean NET_DVR_Cleanup() {
        if (!initialized) {
            return fail(ERR_NOT_INIT);
        }
        for (Stream stream : streams.values()) {
            stream.running = false;
        }
        streams.clear();
        users.clear();
        searches.clear();
        upgrades.clear();
        talks.clear();
        initialized = false;
        return ok();
    }

    public int NET_DVR_GetLastError() {
        return lastError.get();
    }

    public synchronized boolean NET_DVR_SetConnectTime(int time) {
        // Only the value is checked here, while the real SDK uses it as the time to wait for a
        // connection; logins in this stub answer at once from the device table.
        if (time <= 0) {
            return fail(ERR_PARAMETER);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_SetExceptionCallBack(ExceptionCallBack callBack) {
        if (!initialized) {
            return fail(ERR_NOT_INIT);
        }
        exceptionCallBack = callBack;
        return ok();
    }

    public int NET_DVR_GetSDKVersion() {
        // Both version calls return fixed numbers in this stub, whereas the real SDK reports its
        // own version and build.
        return 0x05000000;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        return 0x05000001;
    }

    public boolean NET_DVR_SetSimAbilityPath(String abilityPath, String logPath) {
        return abilityPath != null ? ok() : fail(ERR_PARAMETER);
    }

    public synchronized boolean NET_DVR_GetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG config) {
        config.byEnableAbilityParse = localConfig.byEnableAbilityParse;
        config.byCompatibleType = localConfig.byCompatibleType;
        System.arraycopy(localConfig.byProtectKey, 0, config.byProtectKey, 0, config.byProtectKey.length);
        return ok();
    }

    public synchronized boolean NET_DVR_SetSDKLocalConfig(NET_DVR_SDKLOCAL_CFG config) {
        localConfig = new NET_DVR_SDKLOCAL_CFG();
        localConfig.byEnableAbilityParse = config.byEnableAbilityParse;
        localConfig.byCompatibleType = config.byCompatibleType;
        System.arraycopy(config.byProtectKey, 0, localConfig.byProtectKey, 0, config.byProtectKey.length);
        return ok();
    }

    public boolean NET_DVR_SetLogToFile(int level, String dir, boolean autoDelete) {
        // The directory is made, but no log is ever written to it here, unlike the real SDK, which
        // writes its log files there.
        return dir != null && new File(dir).mkdirs() | new File(dir).isDirectory() ? ok() : fail(ERR_PARAMETER);
    }

    public boolean NET_DVR_SetNetworkEnvironment(int environment) {
        return environment == 0 || environment == 1 ? ok() : fail(ERR_PARAMETER);
    }

    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
            NET_DVR_DEVICEINFO_V30 info) {
        if (!initialized) {
            return failHandle(ERR_NOT_INIT);
        }
        // The device is looked up in the table with no network connection, unlike the real SDK,
        // which connects to the address and port.
        DeviceTable.Device device = DeviceTable.byAddress(address, port);
        if (device == null) {
            return failHandle(ERR_CONNECT);
        }
        if (!device.activated) {
            return failHandle(ERR_NOT_ACTIVATED);
        }
        if (!device.user.equals(user) || !device.password.equals(password)) {
            return failHandle(ERR_PASSWORD);
        }
        // The user id is the device's place in the table, so two logins to one device share one id
        // and a single logout ends both; the real SDK gives each login its own id.
        int userId = DeviceTable.indexOf(device);
        users.put(userId, device);
        if (info != null) {
            copy(device.serial, info.sSerialNumber);
            info.byAlarmOutPortNum = (byte) device.alarmOut.length;
            info.byStartDTalkChan = 0;
            info.byZeroChanNum = (byte) (device.channels > 1 ? 1 : 0);
            if (isDigital(device)) {
                info.byChanNum = 0;
                info.byStartChan = 1;
                info.byIPChanNum = (byte) (device.channels % 256);
                info.byHighDChanNum = (byte) (device.channels / 256);
                info.byStartDChan = (byte) device.startChannel;
            } else {
                info.byChanNum = (byte) device.channels;
                info.byStartChan = (byte) device.startChannel;
                info.byIPChanNum = 0;
                info.byHighDChanNum = 0;
                info.byStartDChan = 33;
            }
        }
        lastError.set(0);
        return userId;
    }

    public synchronized boolean NET_DVR_Logout_V30(int userId) {
        if (user(userId) == null) {
            return false;
        }
        users.remove(userId);
        return ok();
    }

    public synchronized boolean NET_DVR_ActivateDevice(String address, int port, NET_DVR_ACTIVATECFG config) {
        if (!initialized) {
            return fail(ERR_NOT_INIT);
        }
        DeviceTable.Device device = DeviceTable.byAddress(address, port);
        if (device == null) {
            return fail(ERR_CONNECT);
        }
        if (device.activated) {
            return fail(ERR_ALREADY_ACTIVATED);
        }
        String password = text(config.sPassword);
        if (password.length() < 8) {
            return fail(ERR_PARAMETER);
        }
        device.password = password;
        device.activated = true;
        return ok();
    }

    /** The device restarts: its session ends and its previews drop, each reported to the exception callback. */
    public synchronized boolean NET_DVR_RebootDVR(int userId) {
        if (user(userId) == null) {
            return false;
        }
        // The session ends at once in this stub, while the real SDK sends the device a reboot
        // command and the device then goes offline.
        users.remove(userId);
        for (java.util.Iterator<Stream> it = streams.values().iterator(); it.hasNext(); ) {
            Stream stream = it.next();
            if (stream.userId == userId) {
                stream.running = false;
                it.remove();
                if (exceptionCallBack != null) {
                    exceptionCallBack.fExceptionCallBack(EXCEPTION_PREVIEW, userId, stream.handle);
                }
            }
        }
        return ok();
    }

    public synchronized boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG config) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (command == CFG_NET && config instanceof NET_DVR_NETCFG_V30) {
            NET_DVR_NETCFG_V30 net = (NET_DVR_NETCFG_V30) config;
            copy(device.address, net.struEtherNet[0].struDVRIP.sIpV4);
            // The HTTP port is always 80 here, not the device's own setting.
            net.wHttpPortNo = 80;
            return ok();
        }
        if (command == CFG_DIGITAL_CHAN_STATE && config instanceof NET_DVR_DIGITAL_CHANNEL_STATE) {
            NET_DVR_DIGITAL_CHANNEL_STATE state = (NET_DVR_DIGITAL_CHANNEL_STATE) config;
            byte[] target = isDigital(device) ? state.byDigitalChanState : state.byAnalogChanState;
            for (int i = 0; i < target.length; i++) {
                target[i] = (byte) (channel * 64 + i < device.channels ? 1 : 0);
            }
            return ok();
        }
        if (command == CFG_ZERO_CHAN && config instanceof NET_DVR_ZEROCHANCFG) {
            if (device.channels <= 1 || channel != 1) {
                return fail(ERR_CHANNEL);
            }
            ((NET_DVR_ZEROCHANCFG) config).byEnable = 1;
            return ok();
        }
        if (command == CFG_ALARM_OUT && config instanceof NET_DVR_ALARMOUTCFG_V30) {
            if (channel < 0 || channel >= device.alarmOut.length) {
                return fail(ERR_CHANNEL);
            }
            copy("AlarmOut " + (channel + 1), ((NET_DVR_ALARMOUTCFG_V30) config).sAlarmOutName);
            return ok();
        }
        if (!hasChannel(device, channel)) {
            return fail(ERR_CHANNEL);
        }
        if (command == CFG_PIC && config instanceof NET_DVR_PICCFG_V30) {
            copy(String.format("Camera %02d", channel - device.startChannel + 1), ((NET_DVR_PICCFG_V30) config).sChanName);
            return ok();
        }
        if (command == CFG_PREVIEW_DISPLAY && config instanceof NET_DVR_PREVIEW_DISPLAYCFG) {
            if (device.mountType < 0) {
                return fail(ERR_NOT_SUPPORTED);
            }
            ((NET_DVR_PREVIEW_DISPLAYCFG) config).byMountType = (byte) device.mountType;
            return ok();
        }
        if (command == NET_DVR_GET_COMPRESSCFG_V30 && config instanceof NET_DVR_COMPRESSIONCFG_V30) {
            int[] values = compression(device, channel);
            NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) config;
            cfg.struNormHighRecordPara.byResolution = (byte) values[0];
            cfg.struNormHighRecordPara.dwVideoFrameRate = values[1];
            cfg.struNormHighRecordPara.dwVideoBitrate = values[2];
            cfg.struNetPara.byResolution = (byte) values[3];
            cfg.struNetPara.dwVideoFrameRate = values[4];
            cfg.struNetPara.dwVideoBitrate = values[5];
            return ok();
        }
        return fail(ERR_PARAMETER);
    }

    /** A channel's compression: main resolution, frame rate and bit rate indexes, then the sub stream's; the first of each by default. */
    private int[] compression(DeviceTable.Device device, int channel) {
        int[] values = compressions.get(device.serial + "/" + channel);
        return values != null ? values : new int[]{19, 0, 0, 1, 0, 0};
    }

    /** Whether a resolution index of the stream exists in the ability, with frame rate and bit rate indexes in its lists. */
    private static boolean inAbility(String stream, int resolution, int frameRate, int bitrate) {
        Matcher s = Pattern.compile("<" + stream + ">(.*?)</" + stream + ">").matcher(STREAM_ABILITY);
        if (!s.find()) {
            return false;
        }
        Matcher m = Pattern.compile("<Resolution index=\"(\\d+)\" name=\"[^\"]*\" frameRates=\"([\\d,]*)\" bitrates=\"([\\d,]*)\"/>")
                .matcher(s.group(1));
        while (m.find()) {
            if (Integer.parseInt(m.group(1)) == resolution) {
                return frameRate >= 0 && frameRate < m.group(2).split(",").length
                        && bitrate >= 0 && bitrate < m.group(3).split(",").length;
            }
        }
        return false;
    }

    public synchronized boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG config) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (command == CFG_SET_TIME && config instanceof NET_DVR_TIME) {
            NET_DVR_TIME time = (NET_DVR_TIME) config;
            Calendar calendar = Calendar.getInstance();
            calendar.setLenient(false);
            calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
            try {
                calendar.getTime();
            } catch (IllegalArgumentException e) {
                return fail(ERR_PARAMETER);
            }
            device.clockOffset = millis(time) - System.currentTimeMillis();
            return ok();
        }
        if (command == NET_DVR_SET_COMPRESSCFG_V30 && config instanceof NET_DVR_COMPRESSIONCFG_V30) {
            if (!hasChannel(device, channel)) {
                return fail(ERR_CHANNEL);
            }
            NET_DVR_COMPRESSIONCFG_V30 cfg = (NET_DVR_COMPRESSIONCFG_V30) config;
            int[] values = {cfg.struNormHighRecordPara.byResolution, cfg.struNormHighRecordPara.dwVideoFrameRate,
                    cfg.struNormHighRecordPara.dwVideoBitrate, cfg.struNetPara.byResolution,
                    cfg.struNetPara.dwVideoFrameRate, cfg.struNetPara.dwVideoBitrate};
            if (!inAbility("MainStream", values[0], values[1], values[2]) || !inAbility("SubStream", values[3], values[4], values[5])) {
                return fail(ERR_PARAMETER);
            }
            compressions.put(device.serial + "/" + channel, values);
            return ok();
        }
        return fail(ERR_PARAMETER);
    }

    public synchronized boolean NET_DVR_GetUpnpNatState(int userId, NET_DVR_UPNP_NAT_STATE state) {
        if (user(userId) == null) {
            return false;
        }
        for (NET_DVR_UPNP_NAT_STATE.PORT_STATE port : state.strUpnpPort) {
            // Every port reads as status 0 with external port 0 in this stub, whatever the device
            // has mapped; the real SDK reads this state from the device.
            port.dwStatus = 0;
            port.wExternalPort = 0;
        }
        return ok();
    }

    /**
     * Country query (type 0): the region servers of the country in the DDNS table (DdnsTable), the
     * center server's own for a country it does not list; DDNS check (type 4) looks the serial up.
     */
    public synchronized boolean NET_DVR_GetAddrInfoByServer(int type, NET_DVR_QUERY_COUNTRYID_COND cond,
            NET_DVR_QUERY_COUNTRYID_RET ret) {
        String server = text(cond.szSvrAddr);
        if (!initialized) {
            return fail(ERR_NOT_INIT);
        }
        if (type != 0 || server.isEmpty()) {
            return fail(ERR_PARAMETER);
        }
        // The answer comes from the DDNS table, and the named server is used only as the fallback
        // text, never queried as the real SDK does.
        DdnsTable.Region region = DdnsTable.byCountry(cond.wCountryID);
        copy(region == null ? server : region.ddns, ret.szResolveSvrAddr);
        copy(region == null ? server : region.alarm, ret.szAlarmSvrAddr);
        return ok();
    }

    public synchronized boolean NET_DVR_GetAddrInfoByServer(int type, NET_DVR_QUERY_DDNS_COND cond,
            NET_DVR_CHECK_DDNS_RET ret) {
        if (!initialized) {
            return fail(ERR_NOT_INIT);
        }
        if (type != 4 || text(cond.szResolveSvrAddr).isEmpty()) {
            return fail(ERR_PARAMETER);
        }
        DeviceTable.Device device = DeviceTable.bySerial(text(cond.szDevSerial));
        // status 3: registered with another region's server than the one asked
        int region = device == null ? 0 : DdnsTable.regionOf(device.serial);
        DdnsTable.Region asked = DdnsTable.byServer(text(cond.szResolveSvrAddr));
        ret.wRegionID = (short) region;
        ret.byDevStatus = (byte) (device == null ? 1 : !device.activated ? 2
                : region != 0 && asked != null && asked.id != region ? 3 : 0);
        return ok();
    }

    private String abilityXml(DeviceTable.Device device, int type, byte[] request) {
        String root = "DeviceCap";
        if (request != null) {
            Matcher m = Pattern.compile("<\\s*([A-Za-z]+)").matcher(new String(request, StandardCharsets.UTF_8));
            if (m.find()) {
                root = m.group(1);
            }
        }
        return "<" + root + " type=\"" + type + "\"><SoftwareCapability><isSupportLoginTiming>true</isSupportLoginTiming>"
                + "</SoftwareCapability><Model>" + device.model + "</Model><ChannelNum>" + device.channels
                + "</ChannelNum><StartChannel>" + device.startChannel + "</StartChannel>" + STREAM_ABILITY + "</" + root + ">";
    }

    private boolean writeAbility(DeviceTable.Device device, int type, byte[] request, byte[] out, int outSize, INT_PTR returned) {
        byte[] xml = abilityXml(device, type, request).getBytes(StandardCharsets.UTF_8);
        if (out == null || outSize < xml.length || out.length < xml.length) {
            return fail(ERR_BUFFER_SMALL);
        }
        java.util.Arrays.fill(out, (byte) 0);
        System.arraycopy(xml, 0, out, 0, xml.length);
        if (returned != null) {
            returned.iValue = xml.length;
        }
        return ok();
    }

    public synchronized boolean NET_DVR_GetXMLAbility(int userId, int type, byte[] in, int inSize, byte[] out, int outSize,
            INT_PTR returned) {
        DeviceTable.Device device = user(userId);
        return device != null && writeAbility(device, type, in, out, outSize, returned);
    }

    public synchronized boolean NET_DVR_GetDeviceAbility(int userId, int type, byte[] in, int inSize, byte[] out, int outSize) {
        DeviceTable.Device device = user(userId);
        return device != null && writeAbility(device, type, in, out, outSize, null);
    }

    private synchronized int startStream(int userId, int channel, RealPlayCallBack callBack) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!hasChannel(device, channel)) {
            return failHandle(ERR_CHANNEL);
        }
        Stream stream = new Stream(userId, channel, callBack);
        stream.handle = nextHandle++;
        streams.put(stream.handle, stream);
        stream.start();
        lastError.set(0);
        return stream.handle;
    }

    public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack, boolean blocked) {
        return startStream(userId, info.lChannel, callBack);
    }

    public int NET_DVR_RealPlay_V40(int userId, NET_DVR_PREVIEWINFO info, RealPlayCallBack callBack) {
        return startStream(userId, info.lChannel, callBack);
    }

    /** The zero channel (all cameras in one picture) exists on devices with more than one channel. */
    public synchronized int NET_DVR_ZeroStartPlay(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack, boolean blocked) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (device.channels <= 1 || info.lChannel != 1) {
            return failHandle(ERR_CHANNEL);
        }
        return startStream(userId, device.startChannel, callBack);
    }

    public synchronized boolean NET_DVR_StopRealPlay(int handle) {
        Stream stream = streams.remove(handle);
        if (stream == null) {
            return fail(ERR_PARAMETER);
        }
        stream.running = false;
        return ok();
    }

    public synchronized boolean NET_DVR_MakeKeyFrame(int userId, int channel) {
        DeviceTable.Device device = user(userId);
        // Only the channel is checked here, while the real SDK asks the device to put a key frame
        // into the stream.
        return device != null && (hasChannel(device, channel) ? ok() : fail(ERR_CHANNEL));
    }

    public boolean NET_DVR_MakeKeyFrameSub(int userId, int channel) {
        // The sub stream is not told apart from the main stream in this stub.
        return NET_DVR_MakeKeyFrame(userId, channel);
    }

    public static final int NET_DVR_PLAYSTART = 1;
    public static final int NET_DVR_PLAYPAUSE = 3;
    public static final int NET_DVR_PLAYRESTART = 4;

    /**
     * A playback of a channel's recordings from start to stop (from the first recording in the
     * window asked): once started, a header and then a packet for every 40 ms of the recording, sent
     * at that pace while not paused, until the stop time or until stopped.
     */
    private static final class Playback extends Thread {
        final int channel;
        final long stop;
        long position;
        volatile PlaybackCallBack callBack;
        volatile boolean running = true;
        volatile boolean paused;
        int handle;

        Playback(int channel, long start, long stop) {
            this.channel = channel;
            this.position = start;
            this.stop = stop;
            setDaemon(true);
        }

        @Override
        public void run() {
            byte[] header = header(channel);
            // a playback's header carries the time the recording starts at (bytes 16-23)
            for (int i = 0; i < 8; i++) {
                header[16 + i] = (byte) (position >> (8 * i));
            }
            PlaybackCallBack cb = callBack;
            if (cb != null) {
                // As with previews, the packets that follow are filler, not the device's recorded
                // video.
                cb.fPlayDataCallBack(handle, 1, header, header.length);
            }
            byte[] data = new byte[512];
            for (int frame = 0; running && position < stop; frame++) {
                try {
                    Thread.sleep(40);
                } catch (InterruptedException e) {
                    return;
                }
                if (paused) {
                    continue;
                }
                data[0] = (byte) frame;
                cb = callBack;
                if (cb != null) {
                    cb.fPlayDataCallBack(handle, 2, data, data.length);
                }
                position += 40;
            }
        }
    }

    private final Map<Integer, Playback> playbacks = new HashMap<>();

    public synchronized int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME startTime, NET_DVR_TIME stopTime) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!hasChannel(device, channel)) {
            return failHandle(ERR_CHANNEL);
        }
        long start = millis(startTime);
        long stop = Math.min(millis(stopTime), System.currentTimeMillis());
        // the play begins at the first recording in the window
        java.util.List<long[]> recorded = device.recordingsBetween(start, stop);
        if (recorded.isEmpty() || start >= stop) {
            return failHandle(ERR_PARAMETER);
        }
        Playback playback = new Playback(channel, recorded.get(0)[0], stop);
        playback.handle = nextHandle++;
        playbacks.put(playback.handle, playback);
        lastError.set(0);
        return playback.handle;
    }

    public synchronized boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callBack) {
        Playback playback = playbacks.get(handle);
        if (playback == null) {
            return fail(ERR_PARAMETER);
        }
        playback.callBack = callBack;
        return ok();
    }

    public synchronized boolean NET_DVR_PlayBackControl(int handle, int command, int inValue, INT_PTR outValue) {
        Playback playback = playbacks.get(handle);
        if (playback == null) {
            return fail(ERR_PARAMETER);
        }
        if (command == NET_DVR_PLAYSTART) {
            if (playback.isAlive() || playback.getState() == Thread.State.TERMINATED) {
                return fail(ERR_PARAMETER);
            }
            playback.start();
            return ok();
        }
        if (command == NET_DVR_PLAYPAUSE || command == NET_DVR_PLAYRESTART) {
            playback.paused = command == NET_DVR_PLAYPAUSE;
            return ok();
        }
        return fail(ERR_NOT_SUPPORTED);
    }

    public synchronized boolean NET_DVR_StopPlayBack(int handle) {
        Playback playback = playbacks.remove(handle);
        if (playback == null) {
            return fail(ERR_PARAMETER);
        }
        playback.running = false;
        return ok();
    }

    /** Starts (stop 0) or stops the move of the preview's channel, kept in its device's PTZ state. */
    public synchronized boolean NET_DVR_PTZControlWithSpeed(int handle, int command, int stop, int speed) {
        Stream stream = streams.get(handle);
        DeviceTable.Device device = stream == null ? null : users.get(stream.userId);
        if (device == null || speed < 1 || speed > 7) {
            return fail(ERR_PARAMETER);
        }
        // Only the move is recorded and the speed is only range-checked; no camera turns, while
        // the real SDK drives the camera at that speed.
        device.ptz(stream.channel).moving = stop == 0 ? String.valueOf(command) : null;
        return ok();
    }

    /* preset commands: set, clear, call */
    private static final int PTZ_SET_PRESET = 8;
    private static final int PTZ_CLEAR_PRESET = 9;
    private static final int PTZ_GOTO_PRESET = 39;

    /** Sets, clears or calls a preset of the preview's channel; a preset not set can't be called. */
    public synchronized boolean NET_DVR_PTZPreset(int handle, int command, int index) {
        Stream stream = streams.get(handle);
        DeviceTable.Device device = stream == null ? null : users.get(stream.userId);
        if (device == null || index < 1 || index > 255) {
            return fail(ERR_PARAMETER);
        }
        DeviceTable.Ptz ptz = device.ptz(stream.channel);
        if (command == PTZ_SET_PRESET) {
            ptz.presets.add(index);
        } else if (command == PTZ_CLEAR_PRESET) {
            ptz.presets.remove(index);
        } else if (command == PTZ_GOTO_PRESET && ptz.presets.contains(index)) {
            ptz.preset = index;
        } else {
            return fail(ERR_PARAMETER);
        }
        return ok();
    }

    public synchronized boolean NET_DVR_ClickKey(int userId, int key) {
        // The key is ignored in this stub, while the real SDK sends it to the device as a key
        // press.
        return user(userId) != null && ok();
    }

    public synchronized boolean NET_DVR_GetAlarmOut_V30(int userId, NET_DVR_ALARMOUTSTATUS_V30 status) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return false;
        }
        java.util.Arrays.fill(status.Output, (byte) 0);
        System.arraycopy(device.alarmOut, 0, status.Output, 0, device.alarmOut.length);
        return ok();
    }

    public synchronized boolean NET_DVR_SetAlarmOut(int userId, int output, int value) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (output < 0 || output >= device.alarmOut.length) {
            return fail(ERR_CHANNEL);
        }
        device.alarmOut[output] = (byte) (value != 0 ? 1 : 0);
        return ok();
    }

    private static long millis(NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(time.dwYear, time.dwMonth - 1, time.dwDay, time.dwHour, time.dwMinute, time.dwSecond);
        return calendar.getTimeInMillis();
    }

    private static void toTime(long millis, NET_DVR_TIME time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        time.dwYear = calendar.get(Calendar.YEAR);
        time.dwMonth = calendar.get(Calendar.MONTH) + 1;
        time.dwDay = calendar.get(Calendar.DAY_OF_MONTH);
        time.dwHour = calendar.get(Calendar.HOUR_OF_DAY);
        time.dwMinute = calendar.get(Calendar.MINUTE);
        time.dwSecond = calendar.get(Calendar.SECOND);
    }

    /** The search lists the device's recordings that meet the window, clipped to it (DeviceTable). */
    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (!hasChannel(device, cond.lChannel)) {
            return failHandle(ERR_CHANNEL);
        }
        long start = millis(cond.struStartTime);
        long stop = Math.min(millis(cond.struStopTime), System.currentTimeMillis());
        Deque<long[]> files = new ArrayDeque<>(device.recordingsBetween(start, stop));
        int handle = nextHandle++;
        searches.put(handle, files);
        lastError.set(0);
        return handle;
    }

    public synchronized int NET_DVR_FindNextFile_V30(int handle, NET_DVR_FINDDATA_V30 data) {
        Deque<long[]> files = searches.get(handle);
        if (files == null) {
            return failHandle(ERR_PARAMETER);
        }
        long[] file = files.poll();
        if (file == null) {
            return FIND_NO_MORE;
        }
        toTime(file[0], data.struStartTime);
        toTime(file[1], data.struStopTime);
        return FIND_FILE_FOUND;
    }

    public synchronized boolean NET_DVR_FindClose_V30(int handle) {
        return searches.remove(handle) != null ? ok() : fail(ERR_PARAMETER);
    }

    /** An upgrade runs 25 % per progress read; an empty or missing file fails. */
    public synchronized int NET_DVR_Upgrade(int userId, String path) {
        if (user(userId) == null) {
            return -1;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return failHandle(ERR_PARAMETER);
        }
        int handle = nextHandle++;
        // The file is only checked to exist, and its size decides success; it is never sent, and
        // progress rises by 25 per read instead of following a transfer as in the real SDK.
        upgrades.put(handle, new int[] {0, file.length() > 0 ? UPGRADE_DONE : UPGRADE_FAILED});
        lastError.set(0);
        return handle;
    }

    public synchronized int NET_DVR_GetUpgradeProgress(int handle) {
        int[] upgrade = upgrades.get(handle);
        if (upgrade == null) {
            return failHandle(ERR_PARAMETER);
        }
        upgrade[0] = Math.min(100, upgrade[0] + 25);
        return upgrade[0];
    }

    public synchronized int NET_DVR_GetUpgradeState(int handle) {
        int[] upgrade = upgrades.get(handle);
        if (upgrade == null) {
            return failHandle(ERR_PARAMETER);
        }
        if (upgrade[1] == UPGRADE_FAILED) {
            return UPGRADE_FAILED;
        }
        return upgrade[0] < 100 ? UPGRADE_RUNNING : UPGRADE_DONE;
    }

    public synchronized boolean NET_DVR_CloseUpgradeHandle(int handle) {
        return upgrades.remove(handle) != null ? ok() : fail(ERR_PARAMETER);
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress(int userId, NET_DVR_COMPRESSION_AUDIO audio) {
        if (user(userId) == null) {
            return false;
        }
        // A fixed encoding type here, not the device's current talk encoding as the real SDK reads
        // it.
        audio.byAudioEncType = 1;
        return ok();
    }

    public synchronized boolean NET_DVR_GetCurrentAudioCompress_V50(int userId, NET_DVR_AUDIO_CHANNEL channel,
            NET_DVR_COMPRESSION_AUDIO audio) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return false;
        }
        if (!hasChannel(device, channel.dwChannelNum)) {
            return fail(ERR_CHANNEL);
        }
        audio.byAudioEncType = 1;
        return ok();
    }

    public synchronized int NET_DVR_StartVoiceCom_MR_V30(int userId, int channel, VoiceDataCallBack callBack) {
        DeviceTable.Device device = user(userId);
        if (device == null) {
            return -1;
        }
        if (talks.containsValue(userId)) {
            return failHandle(ERR_CHANNEL);
        }
        // The callback is never called, so no device audio ever arrives, unlike the real SDK,
        // which passes the device's talk audio to it; audio sent on the handle is checked and then
        // dropped.
        int handle = nextHandle++;
        talks.put(handle, userId);
        lastError.set(0);
        return handle;
    }

    public synchronized boolean NET_DVR_StopVoiceCom(int handle) {
        return talks.remove(handle) != null ? ok() : fail(ERR_PARAMETER);
    }

    /** Talk audio to the device: accepted on an open talk handle. */
    public synchronized boolean NET_DVR_VoiceComSendData(int handle, byte[] data, int size) {
        if (!talks.containsKey(handle) || data == null || size < 0 || size > data.length) {
            return fail(ERR_PARAMETER);
        }
        return ok();
    }
}
