/*
 * Reads and formats a device's storage, either through a PPV connection to the device's access
 * server or through the cloud access client. Both query paths turn the raw status into Storage
 * entries in reverse of the order received. Both also write the concatenated status characters
 * back to the cached DeviceInfoEx. The access client path fetches the operation code and key when
 * none is cached, stores them on the device, and drops them when a request fails with 380042 or
 * 380003. formatStorage uses whatever code is cached and never fetches one.
 */
package unnamed;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.CASClient.ST_STORAGE_STATUS;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_DISKSTATUS;
import com.videogo.device.DeviceInfoEx;
import com.videogo.devicemgt.storage.Storage;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;

import java.util.ArrayList;
import java.util.List;

public final class DeviceStorageCtrl
  implements ProgressNotifyCallBack
{
  /**
   * Created on the first getInstance call and returned again on every later call.
   */
  private static DeviceStorageCtrl instance = null;
  public CloudRepository apiManager = null;
  private PPVClient ppvClient = null;
  public CASClient casClient = null;

  public String userId = null;

  /**
   * Reads the repository, the PPV client, the access client and the hardware code once, at
   * construction.
   */
  private DeviceStorageCtrl()
  {
    this.apiManager = CloudRepository.getInstance();
    this.ppvClient = AccountManager.getInstance().ppvClient;
    this.casClient = AccountManager.getInstance().casClient;
    this.userId = AppSettings.getInstance().getHardwareCode();
  }

  public static DeviceStorageCtrl getInstance()
  {
    if (instance == null)
      instance = new DeviceStorageCtrl();
    return instance;
  }

  /**
   * Connects over PPV, reads the disk status, disconnects, then parses the result. Throws 400001
   * for an uncached device, 350001 when there is no PPV client, 350003 when connecting returns -1,
   * and 350007 when the status read fails.
   */
  public final List<Storage> queryStorageViaPpv(String serial, String namePrefix)
    throws InnerException, PPVClientException
  {
    ST_DISKSTATUS diskStatus = new ST_DISKSTATUS();
    DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(serial);
    if (deviceInfo == null)
      throw new InnerException("device list eques null", 400001);
    if (this.ppvClient == null)
      throw new PPVClientException("initialize() PPVClient handle is null!", 350001);
    ST_ACCESS_SERVER_INFO accessServerInfo = new ST_ACCESS_SERVER_INFO();
    accessServerInfo.szAcessServerIP = deviceInfo.getAccessServerIp();
    accessServerInfo.nAcessServerPort = deviceInfo.getAccessServerPort();
    accessServerInfo.szUserName = deviceInfo.getUserName();
    accessServerInfo.szUserPwd = deviceInfo.getUserPwd();
    int handle = this.ppvClient.PPVConnectDeviceByACS(deviceInfo.getDeviceSerial(), accessServerInfo, this, 10, 0);
    if (handle == -1)
      throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350003);
    boolean success = this.ppvClient.PPVGetDiskStatus(handle, diskStatus);
    // Disconnects before checking the result, so the handle is released on both success and
    // failure.
    this.ppvClient.PPVDisConnectDevice(handle);
    if (!success)
      throw new PPVClientException("PPVClient PPVGetDiskStatus failed!", 350007);
    List<Storage> storages = new ArrayList<>();
    if (diskStatus.iDiskNum > 0)
    {
      StringBuffer statusBuffer = new StringBuffer();
      String[] statuses = diskStatus.sDiskStatus.split(",");
      // If the number of comma-separated parts differs from iDiskNum, no entries are built, the
      // cached status is left unchanged, and an empty list is returned.
      if (statuses.length == diskStatus.iDiskNum)
        for (int i = 0; i < diskStatus.iDiskNum; i++)
        {
          Storage storage = new Storage();
          // Each entry is added at the front. For example, 2 disks with status 0,3 yield
          // namePrefix+2 (status 3, with the format rate) then namePrefix+1 (status 0), and the
          // cached status becomes 03.
          storage.status = statuses[i].charAt(0);
          storage.name = namePrefix + (i + 1);
          if (storage.status == '3')
            storage.formatRate = diskStatus.iFormatRate;
          storages.add(0, storage);
          statusBuffer.append(statuses[i]);
        }
      if (statusBuffer.length() > 0)
        deviceInfo.setDiskStatus(statusBuffer.toString());
    }
    return storages;
  }

  /**
   * Formats one storage of the device through the cloud access client, with the operation code the
   * status query fetched (queryStorageStatus first).
   */
  public final void formatStorage(String szDevSerial, String storageIndex)
    throws InnerException, CASClientSDKException
  {
    DeviceInfoEx deviceInfo = DeviceManager2.getInstance().getDeviceBySerial(szDevSerial);
    if (deviceInfo == null)
      throw new InnerException("input param error", 400002);
    ST_SERVER_INFO serverInfo = new ST_SERVER_INFO();
    serverInfo.szServerIP = deviceInfo.getServerIp();
    serverInfo.nServerPort = deviceInfo.getServerPort();
    ST_DEV_INFO devInfo = new ST_DEV_INFO();
    devInfo.szDevSerial = szDevSerial;
    devInfo.szOperationCode = deviceInfo.operationCode;
    devInfo.szKey = deviceInfo.key;
    devInfo.enEncryptType = deviceInfo.encryptType;
    if (!this.casClient.formatDevStorage(this.apiManager.sessionId, serverInfo, devInfo, storageIndex, true))
      throw new CASClientSDKException("formatDevStorage fail", 380000 + this.casClient.getLastError());
  }

  /**
   * Registered as the progress callback of PPVConnectDeviceByACS; every notification is ignored.
   */
  @Override
  public final void onProgressNotifyCallBack(int paramInt1, int paramInt2, byte[] data)
  {
  }

  /**
   * Reads storage status through the access client with the same retry scheme as setDefence: at
   * most four passes, retrying only on a failed fetch or on errors 380042 and 380003.
   */
  public final List<Storage> queryStorageStatus(String szDevSerial, String namePrefix)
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
    List<ST_STORAGE_STATUS> statusList = null;
    int retry = 0;
    int errorCode = 0;
    while (retry <= 3)
    {
      if ((deviceInfo.operationCode == null) || (deviceInfo.operationCode.isEmpty()))
      {
        String[] serials = { szDevSerial };
        List<ST_DEV_INFO> devInfos = new ArrayList<>();
        // The call's boolean result is ignored; success is judged only by whether an entry came
        // back.
        this.casClient.getDevOperationCodeEx(serverInfo, this.apiManager.sessionId, this.userId, serials, 1, devInfos);
        if (devInfos.size() == 0)
          errorCode = this.casClient.getLastError() + 380000;
        else
          errorCode = 0;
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
        // errorCode is shared across passes, so it is reset here and after a rejection; otherwise
        // a later pass that uses a cached code would still see the old failure.
        errorCode = 0;
        continue;
      }
      ST_DEV_INFO devInfo = new ST_DEV_INFO();
      devInfo.szDevSerial = szDevSerial;
      devInfo.szOperationCode = deviceInfo.operationCode;
      devInfo.szKey = deviceInfo.key;
      devInfo.enEncryptType = deviceInfo.encryptType;
      statusList = new ArrayList<>();
      if (this.casClient.getDevStorageStatus(this.apiManager.sessionId, serverInfo, devInfo, statusList, true))
        break;
      int storageError = 380000 + this.casClient.getLastError();
      if ((storageError != 380042) && (storageError != 380003))
        throw new CASClientSDKException("getDevStorageStatus fail", storageError);
      // operation code rejected: clear it so it is fetched again
      deviceInfo.operationCode = null;
      deviceInfo.key = null;
      if (retry >= 3)
        throw new CASClientSDKException("getDevOperationCode null", storageError);
      retry++;
      errorCode = 0;
    }
    int size;
    if (statusList != null)
      size = statusList.size();
    else
      size = 0;
    // After the loop only a successful read remains, but a success with no entries is still thrown
    // as an error.
    if (size == 0)
      throw new CASClientSDKException("getDevStorageStatus null", 380000 + this.casClient.getLastError());
    List<Storage> storages = new ArrayList<>();
    StringBuffer statusBuffer = new StringBuffer();
    for (int i = 0; i < size; i++)
    {
      ST_STORAGE_STATUS storageStatus = statusList.get(i);
      String szStatus = storageStatus.szStatus;
      // Entries with an empty status are skipped. The rest are added at the front, reversing the
      // received order, and named by namePrefix plus the storage index string.
      if (szStatus.length() > 0)
      {
        Storage storage = new Storage();
        storage.status = szStatus.charAt(0);
        storage.name = namePrefix + storageStatus.szStorageIndex;
        if (storage.status == '3')
          storage.formatRate = storageStatus.nFormatingRate;
        storage.capacity = storageStatus.nCapacity;
        storage.index = storageStatus.szStorageIndex;
        storage.type = storageStatus.szStorageType;
        storages.add(0, storage);
        statusBuffer.append(szStatus);
      }
    }
    if (statusBuffer.length() > 0)
      deviceInfo.setDiskStatus(statusBuffer.toString());
    return storages;
  }
}
