/*
 * Manages sessions with network video devices through the SDK: activation, login with a counted,
 * delayed logout, polling of all devices, HTTP port discovery, and rebuilding each device's
 * channel list from what the device reports. connectDevice and ChannelNameTask hold the device's
 * outputLock around loginDevice. loginDevice either reuses an open session by raising loginCount,
 * or logs in and rebuilds the zero, analog and digital channels. Each successful loginDevice must
 * be balanced by logoutAfterDelay3, which logs out three seconds after the count reaches zero
 * unless a new login arrives in that time. Background work runs through ThreadManager.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_DIGITAL_CHANNEL_STATE;
import com.hikvision.netsdk.NET_DVR_NETCFG_V30;
import com.hikvision.netsdk.NET_DVR_PICCFG_V30;
import com.hikvision.netsdk.NET_DVR_UPNP_NAT_STATE;
import com.hikvision.netsdk.NET_DVR_ZEROCHANCFG;
import com.elvoro.iVMS.R;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.base.constant.DeviceConstant;
import com.elvoro.iVMS.business.hikonline.HikOnlineBusiness;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.videogo.util.LogUtil;
import com.videogo.util.ThreadManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public final class DeviceLoginManager implements LocalDeviceBusiness {
    /**
     * Stop flags for running poll tasks: a task ends its device loop once its flag reads true, and
     * the start methods clear the flag before queuing a new task.
     */
    private boolean normalPollActive;
    private boolean ddnsPollActive;
    /**
     * Source of the kCamera and kZeroChannel names; it must be set through setContext before
     * loginDevice creates channels or addDefaultChannel runs.
     */
    private Context context;
    private static DeviceLoginManager instance = null;

    private DeviceLoginManager() {
        context = null;
        normalPollActive = false;
        ddnsPollActive = false;
    }

    final class DevicePollTask implements Runnable {
        boolean ddns;

        DevicePollTask(boolean ddnsMode) {
            ddns = false;
            ddns = ddnsMode;
        }

        @Override
        public final void run() {
            // In DDNS mode the walk runs only when queryRegionAddrs succeeds, and it visits only
            // DDNS devices; normal mode visits all the others. For each device that connects, a
            // name refresh is queued, and logoutAfterDelay3 releases the login that connectDevice
            // counted; the queued refresh counts and releases its own login.
            if ((!ddns) || (HikOnlineBusiness.getInstance().queryRegionAddrs()))
                for (LocalDevice device : LocalDeviceManager.getInstance().getDevices()) {
                    if (ddns) {
                        // A true flag ends the whole walk, not just the current device.
                        if (ddnsPollActive)
                            break;
                        if (device.regMode != DeviceConstant.REG_MODE_TYPE_ENUM.DDNS)
                            continue;
                    } else {
                        if (normalPollActive)
                            break;
                        if (device.regMode == DeviceConstant.REG_MODE_TYPE_ENUM.DDNS)
                            continue;
                    }
                    if (connectDevice(device)) {
                        queueChannelRefresh(device);
                        logoutAfterDelay3(device);
                    }
                }
        }
    }

    final class ChannelNameTask implements Runnable {
        LocalDevice device;

        ChannelNameTask(LocalDevice targetDevice) {
            device = null;
            device = targetDevice;
        }

        @Override
        public final void run() {
            // Takes outputLock, as connectDevice does, so the login, the login count, userId and
            // the channel list are not changed beside a poll or a connect of the same device.
            synchronized (device.outputLock) {
                refreshChannelNames(device);
            }
        }
    }

    public static LocalDeviceBusiness getInstance() {
        if (instance == null)
            instance = new DeviceLoginManager();
        return instance;
    }

    @Override
    public final void setContext(Context context) {
        this.context = context;
    }

    /**
     * Without a network, records 5600 and returns false. Otherwise it sends the password to
     * address2 and port. On success it sets status 1 and stores the password through
     * setSerialNumber, which loginDevice later reads back as the login password. It then connects
     * and returns true, whether or not that connect succeeds.
     */
    @Override
    public final boolean activateDevice(LocalDevice device, String password) {
        boolean flag = false;
        if (!NetStatusUtil.isNetworkConnected())
            AppErrorManager.getInstance().setLastError(5600);
        else {
            NET_DVR_ACTIVATECFG activateCfg = new NET_DVR_ACTIVATECFG();
            // Copies every byte of the encoded password, so multibyte text is copied whole.
            byte[] passwordBytes = password.getBytes();
            System.arraycopy(passwordBytes, 0, activateCfg.sPassword, 0, passwordBytes.length);
            if (!HCNetSDK.getInstance().NET_DVR_ActivateDevice(device.address2, device.port, activateCfg)) {
                int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                // Error 252 still sets status 1 and tries a connect, but the error code is
                // recorded and false is returned.
                if (252 == errorCode) {
                    device.deviceStatusCode = 1;
                    connectDevice(device);
                }
                AppErrorManager.getInstance().setLastError(errorCode);
            } else {
                device.deviceStatusCode = 1;
                device.setSerialNumber(password);
                connectDevice(device);
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Returns true only if loginDevice succeeds; each success leaves loginCount one higher, and
     * the caller must release that with logoutAfterDelay3. When offline, the device gets a default
     * channel if it has none, error 5600 is recorded, and no lock is taken.
     */
    @Override
    public final boolean connectDevice(LocalDevice device) {
        if (!NetStatusUtil.isNetworkConnected()) {
            if (device.getChannels().size() <= 0) {
                addDefaultChannel(device);
            }
            AppErrorManager.getInstance().setLastError(5600); //设置没有网络标记
            return false;
        }
        // outputLock keeps logins, logouts and channel rebuilds of one device from interleaving.
        // checkUpdate and syncTime run while it is held, and syncTime then also takes the device's
        // own monitor.
        synchronized (device.outputLock) {
            boolean flag = loginDevice(device);
            if ((!flag) && (0 >= device.getChannels().size())) {
                addDefaultChannel(device);
            }
            // The device's database row is saved after every attempt, whether it succeeded or
            // failed; the manager's list keeps the device.
            LocalDeviceManager.getInstance().removeDevice(device);
            if (flag) {
                DeviceManager3.getInstance().checkUpdate(device);
                DeviceTimeSync.syncTime(device);
            }
            return flag;
        }
    }

    /**
     * Releases one counted login; a count already at 0 is left alone. When the count drops to 0, a
     * background task waits three seconds, then takes outputLock and logs out only if the count is
     * still 0 and a session exists. A login within that window therefore keeps the session, and an
     * interrupted sleep only shortens the wait.
     */
    @Override
    public final void logoutAfterDelay3(final LocalDevice device) {
        synchronized (device.outputLock) {
            if (device.loginCount > 0) {
                device.decrementLoginCount();
                if (device.loginCount == 0) {
                    ThreadManager.b().b(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                Thread.sleep(3000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            synchronized (device.outputLock) {
                                if (device.loginCount == 0) {
                                    if (device.userId >= 0) {
                                        LogUtil.f("LocalDeviceBusiness", "logoutAfterDelay() 正执行登出操作" + device.getName() + " 登陆计数：" + device.loginCount);
                                        HCNetSDK.getInstance().NET_DVR_Logout_V30(device.userId);
                                        device.userId = -1;
                                    }
                                } else
                                    LogUtil.f("LocalDeviceBusiness", "logoutAfterDelay() 还不需要执行登出操作");
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Ends the session at once whatever loginCount is, and resets the count to 0, so a pending
     * delayed logout finds userId -1 and does nothing. With no session (userId below 0), nothing
     * changes, not even the count.
     */
    @Override
    public final void logoutImmediately3(LocalDevice device) {
        synchronized (device.outputLock) {
            if (device.userId >= 0) {
                LogUtil.f("LocalDeviceBusiness", "logoutImmediately() 正执行登出操作" + device.getName() + " 登陆计数：" + device.loginCount);
                HCNetSDK.getInstance().NET_DVR_Logout_V30(device.userId);
                device.loginCount = 0;
                device.userId = -1;
            }
        }
    }

    /**
     * Always returns true; the refresh runs later and its outcome is not reported.
     */
    @Override
    public final boolean queueChannelRefresh(LocalDevice device) {
        ThreadManager.b().b(new ChannelNameTask(device));
        return true;
    }

    /**
     * Logs in, reads the network config with command 1000, and stores the device's HTTP port in
     * pid, saving the row only when pid changes. Returns false only when the login fails, and true
     * even if the config read fails.
     */
    @Override
    public final boolean refreshHttpPort(LocalDevice device) {
        boolean flag;
        if (!loginDevice(device))
            flag = false;
        else {
            NET_DVR_NETCFG_V30 netCfg = new NET_DVR_NETCFG_V30();
            // A device with no known HTTP port (pid -1) counts as on the default, 80; a known port
            // is kept for the log and the compare below.
            if (device.pid < 0)
                device.pid = 80;
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.userId, 1000, 0, netCfg)) {
                int httpPort;
                // A reported port of 0 means the default 80.
                if (0 == netCfg.wHttpPortNo) {
                    httpPort = 80;
                } else {
                    httpPort = netCfg.wHttpPortNo;
                }
                byte[] ethernetIpBytes1 = netCfg.struEtherNet[0].struDVRIP.sIpV4;
                String ethernetIp1 = new String(ByteArrayUtil.trimNullBytes(ethernetIpBytes1));
                byte[] ethernetIpBytes2 = netCfg.struEtherNet[1].struDVRIP.sIpV4;
                String ethernetIp2 = new String(ByteArrayUtil.trimNullBytes(ethernetIpBytes2));
                byte[] pppoeIpBytes = netCfg.struPPPoE.struPPPoEIP.sIpV4;
                String pppoeIp = new String(ByteArrayUtil.trimNullBytes(pppoeIpBytes));
                // Reached through another address than its own: use the UPnP mapped external port
                if ((device.address2 == null) || (
                        !device.address2.equals(ethernetIp1)
                                && !device.address2.equals(ethernetIp2)
                                && !device.address2.equals(pppoeIp))) {
                    NET_DVR_UPNP_NAT_STATE natState = new NET_DVR_UPNP_NAT_STATE();
                    // Only the first UPnP mapping is used, and only when its dwStatus is 3. For
                    // example, a device reached at a public address with external port 8080 gets
                    // pid 8080; any other status keeps the port from the config.
                    if ((HCNetSDK.getInstance().NET_DVR_GetUpnpNatState(device.userId, natState))
                            && (3 == natState.strUpnpPort[0].dwStatus)) {
                        if (0 == natState.strUpnpPort[0].wExternalPort) {
                            httpPort = 80;
                        } else {
                            httpPort = natState.strUpnpPort[0].wExternalPort;
                        }
                    }
                }

                LogUtil.f("LocalDeviceBusiness", "LocalDeviceBusiness 之前的HTTP PORT : " + device.pid + " 新的HTTP PORT： " + httpPort);
                // Example: pid 80 and a new port 8000 save the row with pid 8000. A pid of -1 was
                // turned into 80 above, so a device that is still on 80 causes no save.
                if (device.pid != httpPort) {
                    device.pid = httpPort;
                    // When the port changes, the device's row is saved (deleteLocalDevice updates
                    // it).
                    DatabaseManager.getInstance().deleteLocalDevice(device.toDbDevice());
                }
            }
            // Balances the login at the start of this method, whether or not the config read
            // succeeded.
            logoutAfterDelay3(device);
            flag = true;
        }
        return flag;
    }

    /**
     * Removes by id only devices whose deviceOrder is 1. A null device records 5606, and any other
     * order records 5607; both return false. loginDevice sets deviceOrder to 0 when the serial
     * changes, so such a device is refused here.
     */
    @Override
    public final boolean removeDevice(LocalDevice device) {
        boolean flag = false;
        if (device == null)
            AppErrorManager.getInstance().setLastError(5606);
        else if (device.deviceOrder != 1)
            AppErrorManager.getInstance().setLastError(5607);
        else {
            flag = LocalDeviceManager.getInstance().removeDeviceById(device.getId());
        }
        return flag;
    }

    @Override
    public final void startNormalPolling() {
        // Clearing the flag first lets the new task walk the list even after an earlier task was
        // stopped.
        normalPollActive = false;
        ThreadManager.b().b(new DevicePollTask(false));
    }

    @Override
    public final void startDdnsPolling() {
        ddnsPollActive = false;
        ThreadManager.b().b(new DevicePollTask(true));
    }

    /**
     * Reuses an open session by raising loginCount, or logs in with address2, port, getDomain as
     * user name and getSerialNumber as password. deviceStatusCode is -1 while trying, 0 after
     * error 250 and 1 after success. On success it checks the serial, rebuilds the channels in
     * list order (zero, then analog, then digital), and raises loginCount for this session.
     */
    private boolean loginDevice(LocalDevice device) {
        boolean flag;
        if (device.userId >= 0) {
            device.incrementLoginCount();
            flag = true;
        } else {
            device.deviceStatusCode = -1;
            String strDevIp = device.address2;
            int wDevPort = device.port;
            String sUserName = device.getDomain();
            String sPassword = device.getSerialNumber();

            NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
            int userID = HCNetSDK.getInstance().NET_DVR_Login_V30(strDevIp, wDevPort, sUserName, sPassword, deviceInfo);
            LogUtil.d("login userId", String.valueOf(userID));
            if (userID < 0) {
                device.setOnline(false);
                if (250 == HCNetSDK.getInstance().NET_DVR_GetLastError())
                    device.deviceStatusCode = 0;
                AppErrorManager.getInstance().setLastError(HCNetSDK.getInstance().NET_DVR_GetLastError());
                flag = false;
            } else {
                device.setOnline(true);
                device.userId = userID;
                device.deviceStatusCode = 1;
                device.flags = deviceInfo.byAlarmOutPortNum;
                device.handle = deviceInfo.byStartDTalkChan;
                String sSerialNumber = new String(ByteArrayUtil.trimNullBytes(deviceInfo.sSerialNumber));
                String storedSerial = device.getAddress();

                // A serial that differs from a non-empty stored one sets deviceOrder to 0 and
                // removes the entry by id, so the check below adds the device back. An empty
                // stored serial counts as no change.
                boolean addressChanged = !TextUtils.isEmpty(storedSerial) && !sSerialNumber.equals(storedSerial);
                if (addressChanged) {
                    device.deviceOrder = 0;
                    LocalDeviceManager.getInstance().removeDeviceById(device.getId());
                }
                if (!isDeviceAdded(device)) {
                    LocalDeviceManager.getInstance().addDevice(device);
                }
                device.setAddress(sSerialNumber);
                LogUtil.f("LocalDeviceBusiness", "设备名称： " + device.getName() + " serialNo: " + sSerialNumber);
                // Every existing channel starts disabled and only channels the device reports are
                // enabled again, so entries beyond the reported counts stay disabled.
                ArrayList<LocalChannel> channels = device.getChannels();
                Iterator<LocalChannel> iterator1 = channels.iterator();
                while (iterator1.hasNext()) {
                    iterator1.next().enabled2 = false;
                }
                //更新channel
                LocalChannel channel = null;
                // The zero channel's enabled state follows byEnable from command 1102, and stays
                // true if that read fails.
                if (deviceInfo.byZeroChanNum > 0) {
                    boolean bEnable = true;
                    NET_DVR_ZEROCHANCFG zeroChanCfg = new NET_DVR_ZEROCHANCFG();
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.userId, 1102, 1, zeroChanCfg))
                        bEnable = 1 == zeroChanCfg.byEnable;
                    int channelSize = channels.size();
                    int count = device.subType + deviceInfo.byChanNum;
                    // subType holds the digital count from the previous login. A list longer than
                    // that count plus the analog count is therefore taken to start with the old
                    // zero channel. Example: 4 analog channels, 8 digital and a zero channel give
                    // 13 entries, and 12 < 13, so entry 0 is reused and removed. This lets analog
                    // entries start at position 0; the zero channel is put back in front at the
                    // end.
                    if (count < channelSize) {
                        channel = channels.get(0);
                        channel.type = 3;
                        channel.index = 1;
                        channel.enabled2 = bEnable;
                        channel.name = context.getResources().getString(R.string.kZeroChannel);
                        channel.quality = 0;
                        channels.remove(0);
                        LocalDeviceManager.getInstance().isChannelOnline(channel);
                    } else {
                        String channelName = context.getResources().getString(R.string.kZeroChannel);
                        // A new zero channel is registered with the manager but kept out of the
                        // list until it is reinserted at position 0 after the rebuild.
                        channel = new LocalChannel(device.getId(), channelName, 3, 1, bEnable);
                        channel.quality = 0;
                        LocalDeviceManager.getInstance().addChannel(channel);
                    }
                    device.sessionNo = 1;
                }

                int channelSize = channels.size();
                // deviceInfo.byChanNum: 模拟通道个数
                for (int j = 0; j < deviceInfo.byChanNum; j++) {
                    if (j < channelSize) {
                        LocalChannel channel1 = channels.get(j);
                        channel1.type = 1;
                        channel1.index = (j + deviceInfo.byStartChan);
                        channel1.enabled2= true;
                        LocalDeviceManager.getInstance().isChannelOnline(channel1);
                    } else {
                        String camera = context.getResources().getString(R.string.kCamera);
                        String channelName = String.format(Locale.getDefault(), camera + " %02d", j + 1);
                        LocalChannel channel1 = new LocalChannel(device.getId(), channelName, 1, j + deviceInfo.byStartChan, true);
                        channels.add(channel1);
                        LocalDeviceManager.getInstance().addChannel(channel1);
                    }
                }
                device.authType = deviceInfo.byStartChan;
                device.protocol = deviceInfo.byChanNum;
                // The digital count joins a high and a low byte: byHighDChanNum 1 and byIPChanNum
                // 8 give 264.
                int digitalChanCount = 256 * deviceInfo.byHighDChanNum + deviceInfo.byIPChanNum;
                int analogRemainder = deviceInfo.byChanNum % 64;
                int digitalRemainder = digitalChanCount % 64;
                // States are read in groups of 64 channels, so each count is rounded up: 72
                // channels give 2 groups, and the last group holds 8.
                int analogGroups;
                if (analogRemainder == 0) {
                    analogGroups = deviceInfo.byChanNum / 64;
                } else {
                    analogGroups = 1 + deviceInfo.byChanNum / 64;
                }
                int digitalGroups;
                if (digitalRemainder == 0) {
                    digitalGroups = digitalChanCount / 64;
                } else {
                    digitalGroups = 1 + digitalChanCount / 64;
                }
                int groupCount;
                if (analogGroups < digitalGroups)
                    groupCount = digitalGroups;
                else
                    groupCount = analogGroups;
                // groupCount covers the larger of the two group counts. A failed read for a group
                // leaves its analog channels as set above, and neither updates nor creates its
                // digital channels.
                for (int group = 0; group < groupCount; group++) {
                    NET_DVR_DIGITAL_CHANNEL_STATE channelState = new NET_DVR_DIGITAL_CHANNEL_STATE();
                    boolean bRet = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userID, 6126, group, channelState);
                    LogUtil.a("LocalDeviceBusiness", "NET_DVR_DIGITAL_CHANNEL_STATE : " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                    if (bRet) {
                        if (deviceInfo.byChanNum > 0) {
                            int analogInGroup;
                            if ((analogRemainder == 0) || (group != analogGroups - 1)) {
                                analogInGroup = 64;
                            } else {
                                analogInGroup = analogRemainder;
                            }
                            for (int index = 0; (group < analogGroups) && (index < analogInGroup); index++) {
                                LocalChannel channel1 = channels.get(index);
                                channel1.enabled2 = (1 == channelState.byAnalogChanState[index]);
                                LocalDeviceManager.getInstance().isChannelOnline(channel1);
                            }
                        }
                        int listSize = channels.size();
                        if (digitalChanCount > 0) {
                            int digitalInGroup;
                            if ((digitalRemainder == 0) || (group != digitalGroups - 1)) {
                                digitalInGroup = 64;
                            } else {
                                digitalInGroup = digitalRemainder;
                            }
                            for (int index = 0; index < digitalInGroup; index++) {
                                // Entry index of digital group g sits at list position byChanNum +
                                // 64*g + index and gets device index byStartDChan + 64*g + index;
                                // for example, byChanNum 4, group 1, index 2 is position 70.
                                // Missing positions are created and numbered from 1 within the
                                // digital range.
                                if ((index + 64 * group + deviceInfo.byChanNum) < listSize) {
                                    LocalChannel channel1 = channels.get(64 * group + index + deviceInfo.byChanNum);
                                    channel1.type = 0;
                                    channel1.index = (index + 64 * group + deviceInfo.byStartDChan);
                                    channel1.enabled2 = (1 == channelState.byDigitalChanState[index]);
                                    LocalDeviceManager.getInstance().isChannelOnline(channel1);
                                } else {
                                    String camera = context.getResources().getString(R.string.kCamera);
                                    String channelName = String.format(Locale.getDefault(), "IP" + camera + " %02d", 1 + (index + 64 * group));
                                    boolean enabled = 1 == channelState.byDigitalChanState[index];
                                    LocalChannel channel1 = new LocalChannel(device.getId(), channelName, 0, deviceInfo.byStartDChan + group * 64 + index, enabled);
                                    channels.add(channel1);
                                    LocalDeviceManager.getInstance().addChannel(channel1);
                                }
                            }
                            // subType keeps the digital count for the next login's zero-channel
                            // check; subRate keeps the first digital channel number.
                            device.subType = digitalChanCount;
                            device.subRate = deviceInfo.byStartDChan;
                        }
                    }
                }

                if ((deviceInfo.byZeroChanNum > 0) && (channel != null))
                    channels.add(0, channel);
                // The rebuilt list, with the zero channel back at position 0, replaces the
                // device's channels.
                device.clearChannels();
                device.addChannels(channels);
                device.incrementLoginCount();
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Searches the manager's list linearly with equals, and logs whether the device was found.
     */
    private static boolean isDeviceAdded(LocalDevice device) {
        Iterator<LocalDevice> iterator = LocalDeviceManager.getInstance().getDevices().iterator();
        boolean flag;
        while (true) {
            if (!iterator.hasNext()) {
                LogUtil.f("LocalDeviceBusiness", "LocalDeviceBusiness 设备还未添加");
                flag = false;
                return flag;
            }
            LocalDevice addedDevice = iterator.next();
            if (!addedDevice.equals(device))
                continue;
            LogUtil.f("LocalDeviceBusiness", "LocalDeviceBusiness 设备已经添加");
            flag = true;
            return flag;
        }
    }

    /**
     * Takes its own counted login. For each enabled channel other than type 3, it reads the
     * picture config (command 1002) by channel index. A successful read sets hidden and copies the
     * trimmed name; a changed name goes to updateChannel, and an unchanged one to removeChannel.
     * The login is released at the end; a failed login returns false and has nothing to release.
     */
    private boolean refreshChannelNames(LocalDevice device) {
        boolean flag = false;
        if (loginDevice(device)) {
            Iterator<LocalChannel> iterator = device.getChannels().iterator();
            while (iterator.hasNext()) {
                LocalChannel channel = iterator.next();
                if ((3 != channel.type) && (channel.enabled2)) {
                    NET_DVR_PICCFG_V30 picCfg = new NET_DVR_PICCFG_V30();
                    if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.userId, 1002, channel.getIndex(), picCfg)) {
                        channel.hidden = true;
                        boolean bNameChanged;
                        String newName = ByteArrayUtil.toTrimmedString(picCfg.sChanName);
                        // An empty name from the device clears the stored name, and counts as a
                        // change only if the stored name was not empty.
                        if (TextUtils.isEmpty(newName)) {
                            bNameChanged = !TextUtils.isEmpty(channel.name);
                            channel.name = "";
                        } else {
                            bNameChanged = !channel.name.equals(newName);
                            channel.name = newName;
                        }
                        if (bNameChanged) {
                            LocalDeviceManager.getInstance().updateChannel(channel);
                        } else {
                            LocalDeviceManager.getInstance().removeChannel(channel);
                        }
                    }
                }
            }
            logoutAfterDelay3(device);
            flag = true;
        }
        return flag;
    }

    /**
     * Gives the device one enabled analog channel with index 1, named from kCamera plus 01 with no
     * space, so a device has an entry even when offline or when login fails. authType is set to 1,
     * the value loginDevice would store there for a first analog channel of 1.
     */
    private void addDefaultChannel(LocalDevice device) {
        String strCamera = context.getResources().getString(R.string.kCamera);
        String channelName = String.format(Locale.getDefault(), strCamera + "%02d", 1);
        LocalChannel channel = new LocalChannel(device.getId(), channelName, 1, 1, true);
        device.authType = 1;
        device.addChannel(channel);
        LocalDeviceManager.getInstance().addChannel(channel);
    }
}
