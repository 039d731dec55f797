/*
 * Finds which days of a month have recordings for a device channel. The cloud path posts a search
 * through the rest client. The local path runs a CASClient month search against the device. Both
 * turn a comma-separated day list into a set of day-of-month numbers. The local path may switch to
 * an owning device and picks a LAN, UPnP or CAS address. It needs an operation code and key cached
 * on the DeviceInfoEx, refetched once when the search fails with either of two specific codes.
 */
package unnamed;

import android.text.TextUtils;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.CASClientSDKException;
import com.videogo.restful.bean.req.SearchCloudHasDateTime;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.cloudmgr.SearchCloudHasDateTimeReq;
import com.videogo.restful.model.cloudmgr.SearchCloudHasDateTimeResp;
import com.videogo.util.CollectionUtil;
import com.videogo.util.DateTimeUtil;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 获取云和本地日期
 */
public final class RemoteVideoDateManager {
    private static final String TAG = "RemoteListVideoDataManager";
    /**
     * Created eagerly, although both search methods are static and read no instance state.
     */
    private static RemoteVideoDateManager instance = new RemoteVideoDateManager();

    public static RemoteVideoDateManager getInstance() {
        return instance;
    }

    private RemoteVideoDateManager() {

    }

    /**
     * 获取云端录像日期
     *
     * @param deviceSerial 设备序列号
     * @return 当月有云端录像的日期（日）
     */
    public static Set<Integer> getCloudRecordDays(String deviceSerial, int channel, Date mCalendar) throws VideoGoNetSDKException {
        SearchCloudHasDateTime searchDate = new SearchCloudHasDateTime();
        searchDate.setChannelNo(channel);
        searchDate.setDeviceSerial(deviceSerial);
        // Asks for file type 1 on the channel, with the given date formatted as "yyyy-MM-dd
        // HH:mm:ss".
        searchDate.setFileType(1);
        String time = DateTimeUtil.a(mCalendar, "yyyy-MM-dd HH:mm:ss");
        searchDate.setSearchDate(time);
        CloudRepository cloudRepository = CloudRepository.getInstance();
        // The response is cast to a list of date strings, one per day that has cloud recordings.
        List<String> response = (List<String>) cloudRepository.restClient.postInfo(new SearchCloudHasDateTimeReq().buidParams(searchDate), "/api/cloud/hasDateTime/search", new SearchCloudHasDateTimeResp());

        String cloudFileData = null;//云端录像文件数据（日）
        StringBuffer cloudData = new StringBuffer();
        if (CollectionUtil.isNotEmpty(response)) {

            // Each entry is parsed as "yyyy-MM-dd" and reduced to its day of month, so an entry
            // for the 7th appends "7,".
            for (String aResponse : response) {

                Date date = DateTimeUtil.a(aResponse, "yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                cloudData.append(calendar.get(Calendar.DATE) + ",");
            }
            cloudFileData = cloudData.toString();
        }
        LogUtil.d("RemoteListVideoDataManager", "云：" + response);
        LogUtil.b(TAG, "cloudFileData：" + cloudFileData);
        Set<Integer> remoteCloudList = new HashSet<>();
        // String.split drops trailing empty strings, so the final comma adds nothing. Repeated
        // days collapse in the set, and a null or empty response gives an empty set.
        if (!TextUtils.isEmpty(cloudFileData)) {
            String[] remoteCloudStr = cloudFileData.split(",");
            for (String aRemoteCloudStr : remoteCloudStr) {
                remoteCloudList.add(Integer.parseInt(aRemoteCloudStr));
            }
        }

        return remoteCloudList;
    }

    /**
     * 获取本地录像日期
     *
     * @param deviceinfoex 设备对象
     * @param channelid    通道号
     * @return 当月有本地录像的日期（日）
     * @throws CASClientSDKException
     */
    public static Set<Integer> getLocalRecordDays(DeviceInfoEx deviceinfoex, int channelid, Date date) throws CASClientSDKException {

        int iChannelNo = channelid;
        DeviceInfoEx tempDeviceInfo = deviceinfoex;
        // The owning device is tried only when ab() is 1 and Z() is non-empty, with the same
        // channel check as PlayBackManager; unlike there, no 32 is added.
        if (deviceinfoex.ab() == 1 && !Utils.isEmpty(deviceinfoex.Z())) {
            // 可用时改用所属设备查询，通道号取所属设备上的通道
            DeviceInfoEx belongDeviceInfo = DeviceManager2.getInstance().getDeviceBySerial(deviceinfoex.Z());
            boolean canUseThisDevice = true;
            if (null != belongDeviceInfo && belongDeviceInfo.getChannelNum() > 1 && belongDeviceInfo.G()) {
                if (null == belongDeviceInfo.getCameraInfo(deviceinfoex.aa())) {
                    canUseThisDevice = false;
                }
            }
            if (null != belongDeviceInfo && belongDeviceInfo.isOnline() && canUseThisDevice) {
                LogUtil.b(TAG, "is N1orR1");
                iChannelNo = deviceinfoex.aa();
                tempDeviceInfo = belongDeviceInfo;
            }
        }
        CASClient casClient = AccountManager.getInstance().casClient;
        ST_SERVER_INFO stServerInfo = new ST_SERVER_INFO();
        boolean isExtranet;
        // Address choice: inLan 1 uses the local IP and command port; otherwise inUpnp 1 uses the
        // net IP and command port; otherwise the CAS address is used. Only the CAS case is flagged
        // as extranet.
        if (tempDeviceInfo.getInLan() == 1) {
            isExtranet = false;
            stServerInfo.szServerIP = tempDeviceInfo.getLocalIp();
            stServerInfo.nServerPort = tempDeviceInfo.getLocalCmdPort();
        } else if (tempDeviceInfo.getInUpnp() == 1) {
            isExtranet = false;
            stServerInfo.szServerIP = tempDeviceInfo.getNetIp();
            stServerInfo.nServerPort = tempDeviceInfo.getNetCmdPort();
        } else {
            isExtranet = true;
            stServerInfo.szServerIP = tempDeviceInfo.getCasIp();
            stServerInfo.nServerPort = tempDeviceInfo.getCasPort();
        }
        CloudRepository cloudRepository = CloudRepository.getInstance();
        String sessionId = cloudRepository.sessionId;

        ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
        //获取设备操作码
        stDevInfo.szDevSerial = tempDeviceInfo.getDeviceSerial();
        // Copies the operation code, key and encryption type into stDevInfo, fetching them first
        // when either is missing.
        ensureOperationCode(tempDeviceInfo, casClient, sessionId, stDevInfo);
        ST_SEARCH_RECORD_INFO searchInfo = new ST_SEARCH_RECORD_INFO();
        // Searches type 2 for all record types (255) on the chosen channel.
        searchInfo.iSearchType = 2;
        searchInfo.iChannelNo = iChannelNo;
        searchInfo.szDevSerial = tempDeviceInfo.getDeviceSerial();
        searchInfo.iRecordType = 255;

        //当前月份
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, so the +1 yields the one-based month sent to the search.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        searchInfo.iYear = year;
        searchInfo.iMonth = month;

        searchInfo.szRes = "";
        searchInfo.szStartTime = "";
        searchInfo.szStopTime = "";
        String localFileData = null;
        localFileData = casClient.serchRecordByMounth(stServerInfo, sessionId, stDevInfo, searchInfo, isExtranet);
        // The SDK error is offset by 380000, so error 42 becomes 380042 and 380000 means error 0.
        int lastError = 380000 + casClient.getLastError();

        LogUtil.b(TAG, "本地获取数据第一次返回码为：" + lastError + " ,重新获取操作码");
        // For 380042 or 380003, the cached code and key are cleared, fetched again, and the search
        // is repeated exactly once.
        if (lastError == 380042 || lastError == 380003) {
            tempDeviceInfo.operationCode = null;
            tempDeviceInfo.encryptKey = null;
            ensureOperationCode(tempDeviceInfo, casClient, sessionId, stDevInfo);
            localFileData = casClient.serchRecordByMounth(stServerInfo, sessionId, stDevInfo, searchInfo, isExtranet);

            lastError = 380000 + casClient.getLastError();
        }
        // A null result throws only with a nonzero error; a null result with 380000 falls through
        // and yields an empty set.
        if (localFileData == null && lastError != 380000) {
            LogUtil.b(TAG, "本地 lastError:" + lastError);
            throw new CASClientSDKException(" LocalFileData size 0", lastError);
        }
        LogUtil.b(TAG, "localFileData：" + localFileData);

        Set<Integer> remoteLocalList = new HashSet<>();
        if (!TextUtils.isEmpty(localFileData)) {
            String[] remoteLocalStr = localFileData.split(",");
            for (String aRemoteLocalStr : remoteLocalStr) {
                remoteLocalList.add(Integer.parseInt(aRemoteLocalStr));
            }
        }
        return remoteLocalList;
    }

    /**
     * 回放+获取本定日期需要operationCode
     *
     * @throws CASClientSDKException
     */
    private static void ensureOperationCode(DeviceInfoEx deviceInfoEx, CASClient casClient, String sessionId, ST_DEV_INFO stDevInfo) throws CASClientSDKException {
        // Fetches only when the code or key is missing; otherwise the cached values are reused.
        if (deviceInfoEx.operationCode == null || deviceInfoEx.encryptKey == null) {

            List<ST_DEV_INFO> devInfoList = new ArrayList<>();
            ST_SERVER_INFO remoteControlServerInfo = new ST_SERVER_INFO();
            remoteControlServerInfo.szServerIP = deviceInfoEx.getCasIp();
            remoteControlServerInfo.nServerPort = deviceInfoEx.getCasPort();
            String szDevSerialArray[] = new String[1];
            szDevSerialArray[0] = deviceInfoEx.getDeviceSerial();
            int retryCount = 0;
            // getDevOperationCodeEx runs at most three times: retryCount reaches 3 before the "<=
            // 2" check ends the loop.
            do {
                retryCount++;
            } while (!casClient.getDevOperationCodeEx(remoteControlServerInfo, sessionId, AppSettings.getInstance().getHardwareCode(), szDevSerialArray, 1, devInfoList) && retryCount <= 2);

            // Only the first returned entry is used.
            if (devInfoList.size() > 0) {
                deviceInfoEx.operationCode = devInfoList.get(0).szOperationCode;
                deviceInfoEx.encryptKey = devInfoList.get(0).szKey;
                deviceInfoEx.encryptType = devInfoList.get(0).enEncryptType;
            }
            // If either value is still missing after the attempts, the call throws with the offset
            // SDK error.
            if (deviceInfoEx.operationCode == null || deviceInfoEx.encryptKey == null) {

                int lastError = 380000 + casClient.getLastError();
                throw new CASClientSDKException("devInfoList size 0:" + lastError, lastError);
            }
        }

        // These copies always run, so stDevInfo carries the current values even when nothing was
        // fetched.
        stDevInfo.szOperationCode = deviceInfoEx.operationCode;
        stDevInfo.szKey = deviceInfoEx.encryptKey;
        stDevInfo.enEncryptType = deviceInfoEx.encryptType;
    }
}
