/*
 * Sends device management requests either as REST posts through the shared cloud repository and
 * restful client, or as calls on the cloud access client, and keeps the locally cached
 * DeviceInfoEx in step. Requests that reach a device through the access client need an operation
 * code and key. These are fetched on demand, stored on the DeviceInfoEx, and cleared when the
 * client reports 380042 or 380003 so that a later pass fetches fresh ones. buildServerInfo must
 * run before buildDevInfo, because buildServerInfo is the step that fills those fields. Access
 * client failures are expressed as 380000 plus the client's last error.
 */
package unnamed;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.LastDetailError;
import com.hik.CASClient.ST_DEV_DEFENCE_INFO;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceSafeModePlan;
import com.videogo.devicemgt.RelatedDeviceInfoCtrl;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.restful.BeanConverter;
import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.req.BaseDevInfo;
import com.videogo.restful.bean.req.ConfigSafeMode;
import com.videogo.restful.bean.req.DataReport;
import com.videogo.restful.bean.req.DetectorModeConfig;
import com.videogo.restful.bean.req.InfoDevOp;
import com.videogo.restful.bean.req.StatusSwitch;
import com.videogo.restful.bean.req.UpadateDevName;
import com.videogo.restful.bean.req.UpdateDevEncrypt;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.devicemgr.ConfigDetectorModeReq;
import com.videogo.restful.model.devicemgr.ConfigDetectorModeResp;
import com.videogo.restful.model.devicemgr.ConfigSafeModeReq;
import com.videogo.restful.model.devicemgr.ConfigSafeModeResp;
import com.videogo.restful.model.devicemgr.QuerySafeModeReq;
import com.videogo.restful.model.devicemgr.QuerySafeModeResp;
import com.videogo.restful.model.devicemgr.SwitchStatusReq;
import com.videogo.restful.model.devicemgr.SwitchStatusResp;
import com.videogo.restful.model.devicemgr.UpdateDevEncryptReq;
import com.videogo.restful.model.devicemgr.UpdateDevEncryptResp;
import com.videogo.restful.model.devicemgr.UpdateDevNameReq;
import com.videogo.restful.model.devicemgr.UpdateDevNameResp;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class DeviceInfoCtrl
{
  /**
   * Created lazily by getInstance; because the constructor is private, this is the only instance
   * handed out.
   */
  private static DeviceInfoCtrl instance = null;
  public CloudRepository apiManager = null;
  private String deviceSerial = null;
  public CASClient casClient = null;
  /**
   * Holds the hardware code. It is sent as the user account when deleting devices and fetching
   * operation codes, and as the feature code when changing encryption.
   */
  public String userAccount = null;

  /**
   * Reads the repository, the access client and the hardware code once; this instance does not see
   * later reassignments of those sources.
   */
  private DeviceInfoCtrl()
  {
    this.apiManager = CloudRepository.getInstance();
    this.casClient = AccountManager.getInstance().casClient;
    this.userAccount = AppSettings.getInstance().getHardwareCode();
  }

  public static DeviceInfoCtrl getInstance()
  {
    // Creates the controller on the first call and returns that same object on every later call.
    if (instance == null)
      instance = new DeviceInfoCtrl();
    return instance;
  }

  /**
   * Deletes the device on the cloud with flag 0, then drops its captures, its added cameras and
   * the device itself from the local managers. If the cloud call throws, the local steps are not
   * reached.
   */
  public final void enablePush(String serial)
    throws VideoGoNetSDKException
  {
    this.apiManager.deleteDevice(serial, this.userAccount, 0);
    CaptureManager.getInstance();
    CaptureManager.deleteCaptures(serial);
    CameraManager.getInstance().deleteAddedCameraBySerial(serial);
    DeviceManager2.getInstance().deleteDevice(serial);
  }

  /**
   * Performs the same removal as enablePush, but passes flag 1 to the cloud delete call.
   */
  public final void disablePush(String serial)
    throws VideoGoNetSDKException
  {
    this.apiManager.deleteDevice(serial, this.userAccount, 1);
    CaptureManager.getInstance();
    CaptureManager.deleteCaptures(serial);
    CameraManager.getInstance().deleteAddedCameraBySerial(serial);
    DeviceManager2.getInstance().deleteDevice(serial);
  }

  /**
   * Posts the new name first and renames the cached device only after the post returns, so a
   * request that throws leaves the cache as it was.
   */
  public final void renameDevice(String serial, String deviceName)
    throws VideoGoNetSDKException
  {
    CloudRepository repository = this.apiManager;
    UpadateDevName updateName = new UpadateDevName();
    updateName.setDeviceName(deviceName);
    updateName.setDeviceSerial(serial);
    repository.restClient.postInfo(new UpdateDevNameReq().buidParams(updateName), "/api/device/updateName", new UpdateDevNameResp());
    DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serial);
    if (deviceInfo != null)
    {
      deviceInfo.setDeviceName(deviceName);
      List<CameraInfoEx> cameras = deviceInfo.getCameras();
      // Cameras take the device name only when the device's support_related_device feature is 0;
      // otherwise each camera's name is left unchanged.
      if ((deviceInfo.getFeature("support_related_device") == 0) && (cameras != null))
        for (int i = 0; i < cameras.size(); i++)
          cameras.get(i).setDeviceName(deviceName);
    }
  }

  /**
   * Posts the encryption change with the hardware code as feature code; isEncrypt, password and
   * validate code go through as given, and nothing local is updated.
   */
  public final void updateDeviceEncrypt(String serial, int isEncrypt, String password, String validateCode)
    throws VideoGoNetSDKException
  {
    CloudRepository repository = this.apiManager;
    String featureCode = this.userAccount;
    UpdateDevEncrypt encrypt = new UpdateDevEncrypt();
    encrypt.setDeviceSerial(serial);
    encrypt.setFeaturCode(featureCode);
    encrypt.setIsEncrypt(isEncrypt);
    encrypt.setPassword(password);
    encrypt.setValidateCode(validateCode);
    repository.restClient.postInfo(new UpdateDevEncryptReq().buidParams(encrypt), "/api/device/updateEncrypt", new UpdateDevEncryptResp());
  }

  /**
   * Reports an operation's outcome as data report type 3. Nothing is sent for a null device or for
   * codes 400020 and 380121, and a failed report is only printed.
   */
  public final void reportUpgradeOperation(DeviceInfoEx deviceInfo, int operationType, int errorCode)
  {
    if ((deviceInfo != null) && (errorCode != 400020) && (errorCode != 380121))
    {
      InfoDevOp devOp = new InfoDevOp();
      // The serial field carries a result flag: for example, serial ABC with error 0 gives ABC,2,
      // and with error 380005 gives ABC,3.
      devOp.setDeviceSerial(new StringBuilder().append(deviceInfo.getDeviceSerial()).append(",").append(errorCode > 0 ? 3 : 2).toString());
      devOp.setOperationType(operationType);
      StringBuffer detail = new StringBuffer();
      // Success sends only 0. A failure sends the code followed by the access client's last
      // detailed error, in the form 380005,id,ssl,sys.
      if (errorCode == 0)
      {
        detail.append(errorCode);
      }
      else
      {
        detail.append(errorCode);
        detail.append(",");
        LastDetailError lastError = new LastDetailError();
        // If reading the detailed error throws, the values the fresh LastDetailError already holds
        // are reported instead.
        try
        {
          this.casClient.getLastDetailError(lastError);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        detail.append(lastError.error_id);
        detail.append(",");
        detail.append(lastError.ssl_error);
        detail.append(",");
        detail.append(lastError.sys_error);
        LogUtil.infoLog("DeviceInfoCtrl", "reportUpgradeOperationInfo detail:" + detail);
      }
      devOp.setDetail(detail.toString());
      String json = BeanConverter.toJson(devOp).toString();
      DataReport report = new DataReport();
      report.setInfoType(3);
      report.setInfoDetail(json);
      try
      {
        this.apiManager.reportData(report);
      }
      catch (VideoGoNetSDKException e)
      {
        e.printStackTrace();
      }
    }
  }

  /**
   * Posts a switch change for the whole device; the overload below adds a channel to the same
   * request.
   */
  public static void setSwitchStatus(String serial, int enable, int type)
    throws VideoGoNetSDKException
  {
    StatusSwitch statusSwitch = new StatusSwitch();
    statusSwitch.setDeviceSerial(serial);
    statusSwitch.setEnable(enable);
    statusSwitch.setType(type);
    RestfulClient.getInstance().postInfo(new SwitchStatusReq().buidParams(statusSwitch), "/api/device/switchStatus", new SwitchStatusResp());
  }

  public static void setSwitchStatus(String serial, int enable, int type, int channel)
    throws VideoGoNetSDKException
  {
    StatusSwitch statusSwitch = new StatusSwitch();
    statusSwitch.setDeviceSerial(serial);
    statusSwitch.setEnable(enable);
    statusSwitch.setType(type);
    statusSwitch.setChannel(channel);
    RestfulClient.getInstance().postInfo(new SwitchStatusReq().buidParams(statusSwitch), "/api/device/switchStatus", new SwitchStatusResp());
  }

  public static void configDetectorMode(String serial, String detectorSerial, int safeMode, int oper)
    throws VideoGoNetSDKException
  {
    DetectorModeConfig config = new DetectorModeConfig();
    config.setDeviceSerial(serial);
    config.setDetectorSerial(detectorSerial);
    config.setSafeMode(safeMode);
    config.setOper(oper);
    RestfulClient.getInstance().postInfo(new ConfigDetectorModeReq().buidParams(config), "/api/deviceSafeMode/configDetectorMode", new ConfigDetectorModeResp());
  }

  /**
   * Returns whatever QuerySafeModeResp parses, cast to a list without a type check.
   */
  public static List<DeviceSafeModePlan> querySafeMode(String serial)
    throws VideoGoNetSDKException
  {
    BaseDevInfo devInfo = new BaseDevInfo();
    devInfo.setDeviceSerial(serial);
    return (List)RestfulClient.getInstance().postInfo(new QuerySafeModeReq().buidParams(devInfo), "/api/deviceSafeMode/querySafeMode", new QuerySafeModeResp());
  }

  /**
   * A null or empty plan list is sent as the JSON text []; otherwise each plan is serialized by
   * reflection into one JSON array, in list order.
   */
  public static void configSafeMode(String serial, List<DeviceSafeModePlan> plans)
    throws VideoGoNetSDKException
  {
    String planJson = "[]";
    if ((plans != null) && (plans.size() > 0))
    {
      JSONArray array = new JSONArray();
      for (DeviceSafeModePlan plan : plans)
        array.put(ReflectionUtils.toJson(plan));
      planJson = array.toString();
    }
    ConfigSafeMode mode = new ConfigSafeMode();
    mode.setDeviceSerial(serial);
    mode.setSafeModePlan(planJson);
    RestfulClient.getInstance().postInfo(new ConfigSafeModeReq().buidParams(mode), "/api/deviceSafeMode/configSafeMode", new ConfigSafeModeResp());
  }

  /**
   * Adds a detector through the access client in at most two attempts and returns either 0 or
   * 380000 plus the client's last error.
   */
  public final int addDetector(DeviceInfoEx deviceInfo, String probeSerial, String probeType, String probeSubType, String probeVerifyCode)
  {
    int attempt = 0;
    int errorCode;
    do
    {
      attempt++;
      // buildServerInfo must come first: it fetches and stores the operation code that
      // buildDevInfo then copies.
      ST_SERVER_INFO serverInfo = buildServerInfo(deviceInfo);
      ST_DEV_INFO devInfo = buildDevInfo(deviceInfo);
      LogUtil.debugLog("DeviceInfoCtrl", "addDetector ip = " + serverInfo.szServerIP + ",port = " + serverInfo.nServerPort + ",mProbeSeries =" + probeSerial + ",mProbeType" + probeType + ",mProbeSubType" + probeSubType + ",mProbeVeryCode=" + probeVerifyCode);
      if (this.casClient.addDetector(this.apiManager.sessionId, serverInfo, devInfo, probeSerial, 0, probeType, probeSubType, probeVerifyCode, true))
      {
        errorCode = 0;
        break;
      }
      errorCode = 380000 + this.casClient.getLastError();
      LogUtil.errorLog("DeviceInfoCtrl", "addDetector errorCode = " + errorCode);
      // Only 380042 and 380003 lead to a second attempt; any other failure returns at once. For
      // example, 380042 on both attempts returns 380042 after two calls.
      if ((errorCode != 380042) && (errorCode != 380003))
        break;
      LogUtil.errorLog("DeviceInfoCtrl", "addDetector 重新获取操作码....");
      // operation code rejected: clear it so the next attempt fetches a new one
      deviceInfo.operationCode = null;
      deviceInfo.key = null;
    }
    while (attempt < 2);
    // On success, waits half a second and then refreshes the related device list; errors in either
    // step are printed and the method still returns 0.
    if (errorCode == 0)
    {
      try
      {
        Thread.sleep(500L);
      }
      catch (InterruptedException e)
      {
        e.printStackTrace();
      }
      try
      {
        RelatedDeviceInfoCtrl.queryRelatedDevices(deviceInfo.getDeviceSerial());
      }
      catch (VideoGoNetSDKException e)
      {
        e.printStackTrace();
      }
    }
    return errorCode;
  }

  /**
   * Copies the serial and the cached operation code, key and encrypt type without fetching
   * anything, so these can be null if buildServerInfo did not fill them.
   */
  public static ST_DEV_INFO buildDevInfo(DeviceInfoEx deviceInfo)
  {
    ST_DEV_INFO devInfo = new ST_DEV_INFO();
    devInfo.szDevSerial = deviceInfo.getDeviceSerial();
    devInfo.szOperationCode = deviceInfo.operationCode;
    devInfo.szKey = deviceInfo.key;
    devInfo.enEncryptType = deviceInfo.encryptType;
    return devInfo;
  }

  /**
   * Returns the device's server address and, as a side effect, fetches and caches the operation
   * code when none is cached.
   */
  public final ST_SERVER_INFO buildServerInfo(DeviceInfoEx deviceInfo)
  {
    ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
    serverInfo.szServerIP = deviceInfo.getServerIp();
    serverInfo.nServerPort = deviceInfo.getServerPort();
    if ((deviceInfo.operationCode == null) || (deviceInfo.operationCode.isEmpty()))
    {
      String[] serials = { deviceInfo.getDeviceSerial() };
      List<ST_DEV_INFO> devInfos = new ArrayList<>();
      int errorCode;
      if (!this.casClient.getDevOperationCodeEx(serverInfo, this.apiManager.sessionId, AppSettings.getInstance().getHardwareCode(), serials, 1, devInfos))
      {
        errorCode = this.casClient.getLastError() + 380000;
        LogUtil.errorLog("DeviceInfoCtrl", "\u5173\u8054\u4f20\u611f\u5668\u53d6\u5f97\u8bbe\u5907\u64cd\u4f5c\u7801\u5931\u8d25  errorCode = " + errorCode);
      }
      else
      {
        errorCode = 0;
      }
      // A call that reports success but returns no entry is also treated as a failure.
      if ((errorCode == 0) && (devInfos.size() == 0))
      {
        errorCode = this.casClient.getLastError() + 380000;
        LogUtil.errorLog("DeviceInfoCtrl", "\u5173\u8054\u4f20\u611f\u5668\u53d6\u8bbe\u5907\u64cd\u4f5c\u7801\u5931\u8d25  errorCode = " + errorCode);
      }
      // A failed fetch is only logged. The server info is still returned and the device keeps no
      // operation code, so the request that follows goes out without one.
      if (errorCode == 0)
      {
        deviceInfo.operationCode = devInfos.get(0).szOperationCode;
        deviceInfo.key = devInfos.get(0).szKey;
        deviceInfo.encryptType = devInfos.get(0).enEncryptType;
      }
    }
    return serverInfo;
  }

  /**
   * Sets one defence type's status on one channel. Throws InnerException 400001 for a null serial,
   * or 400002 for a device missing from the cache.
   */
  public final void setDefence(String szDevSerial, int iChannel, String szDefenceType, int iDefenceStatus)
    throws InnerException, CASClientSDKException
  {
    if (szDevSerial == null)
      throw new InnerException("input param null", 400001);
    DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(szDevSerial);
    if (deviceInfo == null)
      throw new InnerException("input param error", 400002);
    ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
    serverInfo.szServerIP = deviceInfo.getServerIp();
    serverInfo.nServerPort = deviceInfo.getServerPort();
    ST_DEV_DEFENCE_INFO[] defenceInfos = { new ST_DEV_DEFENCE_INFO() };
    defenceInfos[0].szDefenceType = szDefenceType;
    defenceInfos[0].iDefenceStatus = iDefenceStatus;
    defenceInfos[0].szDefenceActor = "V";
    defenceInfos[0].iChannel = iChannel;
    // retry runs from 0 to 3, allowing at most four passes. Each failed fetch or rejected
    // operation code costs one pass, and the failure on the pass with retry 3 throws.
    int retry = 0;
    while (retry <= 3)
    {
      int errorCode = 0;
      if ((deviceInfo.operationCode == null) || (deviceInfo.operationCode.isEmpty()))
      {
        String[] serials = { szDevSerial };
        List<ST_DEV_INFO> devInfos = new ArrayList<>();
        // An empty result overrides the call's status, so a new code is stored only when the call
        // succeeds and also returns an entry.
        errorCode = !this.casClient.getDevOperationCodeEx(serverInfo, this.apiManager.sessionId, this.userAccount, serials, 1, devInfos) ? 380000 + this.casClient.getLastError() : 0;
        if (devInfos.size() == 0)
          errorCode = 380000 + this.casClient.getLastError();
        if (errorCode == 0)
        {
          deviceInfo.operationCode = devInfos.get(0).szOperationCode;
          deviceInfo.key = devInfos.get(0).szKey;
          deviceInfo.encryptType = devInfos.get(0).enEncryptType;
        }
      }
      if (errorCode != 0)
      {
        if (retry >= 3)
          throw new CASClientSDKException("getDevOperationCode null", errorCode);
        retry++;
        continue;
      }
      ST_DEV_INFO devInfo = new ST_DEV_INFO();
      devInfo.szDevSerial = szDevSerial;
      devInfo.szOperationCode = deviceInfo.operationCode;
      devInfo.szKey = deviceInfo.key;
      devInfo.enEncryptType = deviceInfo.encryptType;
      if (this.casClient.devDefence(this.apiManager.sessionId, serverInfo, devInfo, defenceInfos, 1, true))
        break;
      int defenceError = 380000 + this.casClient.getLastError();
      // Errors other than 380042 and 380003 are thrown at once, without retrying.
      if ((defenceError != 380042) && (defenceError != 380003))
        throw new CASClientSDKException("devDefense fail", defenceError);
      // operation code rejected: clear it so it is fetched again
      deviceInfo.operationCode = null;
      deviceInfo.key = null;
      // For example, with four rejections in a row, the passes with retry 0, 1 and 2 each clear
      // the code and continue, and the pass with retry 3 throws.
      if (retry >= 3)
        throw new CASClientSDKException("getDevOperationCode null", defenceError);
      retry++;
    }
  }

  /** Sets the tone a device sounds on an alarm: 0 intense, 1 soft, 2 silent. */
  public static void setAlarmSoundMode(final String serial, final int soundType)
    throws VideoGoNetSDKException
  {
    // The anonymous request bean exposes its two fields under the names given in @ReqField, taking
    // their values from the final parameters.
    RestfulClient.getInstance().postInfo(new com.videogo.restful.bean.BaseInfo()
    {
      @ReqField(name = "deviceSerial")
      private String deviceSerial = serial;
      @ReqField(name = "soundType")
      private int type = soundType;
    }, "/api/device/alarmSound/set", new com.videogo.restful.model.BooleanResponse());
  }
}
