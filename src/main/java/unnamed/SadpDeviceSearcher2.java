/*
 * Drives SADP device discovery on the local network and keeps SADPDeviceManager's list in step
 * with it. startSearch registers a callback with the Sadp library. For each report, the callback
 * copies the native device record into an SADPDevice and adds, updates or removes it in the
 * manager. It then posts a RefreshSadpListEvent on the default EventBus so listeners reload.
 * activateDevice and modifyDeviceNetParam send commands for one listed device, and any Sadp
 * failure stores the library's last error in AppErrorManager.
 */
package unnamed;

import com.hikvision.sadp.DeviceFindCallBack;
import com.hikvision.sadp.SADP_DEVICE_INFO;
import com.hikvision.sadp.SADP_DEV_NET_PARAM;
import com.hikvision.sadp.Sadp;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.business.sadpdevice.RefreshSadpListEvent;
import com.elvoro.iVMS.entity.SADPDevice;
import com.elvoro.iVMS.manager.sadpdevice.SADPDeviceManager;
import com.videogo.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public final class SadpDeviceSearcher2
  implements SadpSearchController
{
  private static SadpDeviceSearcher2 instance = null;
  /**
   * Runs for each report from the Sadp library after SADP_Start_V30. The refresh event is posted
   * after every report, including those with unknown result codes.
   */
  private DeviceFindCallBack deviceFindCallBack = new DeviceFindCallBack()
  {
    @Override
    public final void fDeviceFindCallBack(SADP_DEVICE_INFO paramAnonymousSADP_DEVICE_INFO)
    {
      // Fixed-size native char buffers are trimmed of trailing zero bytes before they become
      // strings.
      byte[] arrayOfByte1 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szSerialNO);
      byte[] arrayOfByte2 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szIPv4Address);
      byte[] arrayOfByte3 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szIPv4Gateway);
      byte[] arrayOfByte4 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szIPv4SubnetMask);
      byte[] arrayOfByte5 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szMAC);
      byte[] arrayOfByte6 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szDevDesc);
      // A byActivated of 0 is stored as activated true; any other value is stored as false.
      boolean bool = 0 == paramAnonymousSADP_DEVICE_INFO.byActivated;
      byte[] arrayOfByte7 = ByteArrayUtil.trimTrailingZeros(paramAnonymousSADP_DEVICE_INFO.szDeviceSoftwareVersion);
      byte[] arrayOfByte8 = paramAnonymousSADP_DEVICE_INFO.szIPv6Address;
      byte[] arrayOfByte9 = paramAnonymousSADP_DEVICE_INFO.szIPv6Gateway;
      byte b1 = paramAnonymousSADP_DEVICE_INFO.byIPv6MaskLen;
      byte b2 = paramAnonymousSADP_DEVICE_INFO.byDhcpEnabled;
      short s = paramAnonymousSADP_DEVICE_INFO.wHttpPort;
      int i = paramAnonymousSADP_DEVICE_INFO.dwPort;
      SADPDevice localSADPDevice = new SADPDevice();
      localSADPDevice.serialNumber = bytesToString(arrayOfByte1);
      localSADPDevice.ipAddress = bytesToString(arrayOfByte2);
      localSADPDevice.port = i;
      localSADPDevice.ipv4SubnetMask = bytesToString(arrayOfByte4);
      localSADPDevice.ipv4Gateway = bytesToString(arrayOfByte3);
      localSADPDevice.mac = bytesToString(arrayOfByte5);
      localSADPDevice.activated = bool;
      localSADPDevice.softwareVersion = bytesToString(arrayOfByte7);
      localSADPDevice.ipv6Address = bytesToString(arrayOfByte8);
      localSADPDevice.ipv6Gateway = bytesToString(arrayOfByte9);
      localSADPDevice.ipv6MaskLen = b1;
      localSADPDevice.dhcpEnabled = b2;
      localSADPDevice.httpPort = s;
      localSADPDevice.deviceDescription = bytesToString(arrayOfByte6);
      // Result 4 updates the device if the manager already holds it and adds it otherwise.
      switch (paramAnonymousSADP_DEVICE_INFO.iResult)
      {
      case 1:
        LogUtil.f("SADPBusiness", "sadp add");
        SADPDeviceManager.getInstance().addDevice(localSADPDevice);
        break;
      case 2:
        LogUtil.f("SADPBusiness", "sadp update");
        SADPDeviceManager.getInstance().updateDevice(localSADPDevice);
        break;
      case 3:
        LogUtil.f("SADPBusiness", "sadp dec");
        SADPDeviceManager.getInstance().removeDevice(localSADPDevice);
        break;
      case 4:
        LogUtil.f("SADPBusiness", "sadp restart");
        if (SADPDeviceManager.getInstance().containsDevice(localSADPDevice))
          SADPDeviceManager.getInstance().updateDevice(localSADPDevice);
        else
          SADPDeviceManager.getInstance().addDevice(localSADPDevice);
        break;
      default:
        break;
      }
      postRefreshEvent();
    }
  };

  private SadpDeviceSearcher2()
  {
  }

  public static SadpSearchController getInstance()
  {
    if (instance == null)
      instance = new SadpDeviceSearcher2();
    return instance;
  }

  @Override
  public final boolean startSearch()
  {
    boolean bool = false;
    // The filter rule is set before the search starts. Each failure records the library's error,
    // logs it and returns false.
    if (!Sadp.getInstance().SADP_SetDeviceFilterRule(0, null))
    {
      AppErrorManager.getInstance().setLastError(Sadp.getInstance().SADP_GetLastError());
      LogUtil.c("SadpDevice", "开启搜索失败ErrorCode:" + AppErrorManager.getInstance().getLastError());
    }
    else if (!Sadp.getInstance().SADP_Start_V30(this.deviceFindCallBack))
    {
      AppErrorManager.getInstance().setLastError(Sadp.getInstance().SADP_GetLastError());
      LogUtil.c("SadpDevice", "开启搜索失败ErrorCode:" + AppErrorManager.getInstance().getLastError());
    }
    else
    {
      // The automatic request interval of 30 is set only once the search is running.
      Sadp.getInstance().SADP_SetAutoRequestInterval(30);
      bool = true;
    }
    return bool;
  }

  @Override
  public final boolean stopSearch()
  {
    boolean bool;
    if (!Sadp.getInstance().SADP_Stop())
    {
      AppErrorManager.getInstance().setLastError(Sadp.getInstance().SADP_GetLastError());
      bool = false;
    }
    else
    {
      // The manager's list is cleared only when the stop succeeds; on failure the last error is
      // recorded and the list is kept.
      SADPDeviceManager.getInstance().clear();
      bool = true;
    }
    return bool;
  }

  @Override
  public final boolean activateDevice(String paramString, SADPDevice paramSADPDevice)
  {
    boolean bool = true;
    // A return of 1 means success. The local copy is then marked activated, and the refresh event
    // is posted only if the manager accepts the update. A failed manager update returns false
    // without recording an error code.
    if (1 == Sadp.getInstance().SADP_ActivateDevice(paramSADPDevice.serialNumber, paramString))
    {
      paramSADPDevice.activated = true;
      if (SADPDeviceManager.getInstance().updateDevice(paramSADPDevice))
        postRefreshEvent();
      else
        bool = false;
    }
    else
    {
      AppErrorManager.getInstance().setLastError(Sadp.getInstance().SADP_GetLastError());
      bool = false;
    }
    return bool;
  }

  @Override
  public final boolean modifyDeviceNetParam(String paramString, SADPDevice paramSADPDevice)
  {
    boolean bool = true;
    SADP_DEV_NET_PARAM localSADP_DEV_NET_PARAM = new SADP_DEV_NET_PARAM();
    byte[] arrayOfByte1 = localSADP_DEV_NET_PARAM.szIPv4Address;
    byte[] arrayOfByte2 = paramSADPDevice.ipAddress.getBytes();
    // Each IPv4 string is copied into its fixed native buffer up to the shorter of the two
    // lengths, so a longer string is cut off.
    System.arraycopy(arrayOfByte2, 0, localSADP_DEV_NET_PARAM.szIPv4Address, 0, arrayOfByte1.length < arrayOfByte2.length ? arrayOfByte1.length : arrayOfByte2.length);
    byte[] arrayOfByte3 = localSADP_DEV_NET_PARAM.szIPv4SubnetMask;
    byte[] arrayOfByte4 = paramSADPDevice.ipv4SubnetMask.getBytes();
    System.arraycopy(arrayOfByte4, 0, localSADP_DEV_NET_PARAM.szIPv4SubnetMask, 0, arrayOfByte3.length < arrayOfByte4.length ? arrayOfByte3.length : arrayOfByte4.length);
    byte[] arrayOfByte5 = localSADP_DEV_NET_PARAM.szIPv4Gateway;
    byte[] arrayOfByte6 = paramSADPDevice.ipv4Gateway.getBytes();
    System.arraycopy(arrayOfByte6, 0, localSADP_DEV_NET_PARAM.szIPv4Gateway, 0, arrayOfByte5.length < arrayOfByte6.length ? arrayOfByte5.length : arrayOfByte6.length);
    // The IPv6 address and gateway are always sent as "::".
    System.arraycopy("::".getBytes(), 0, localSADP_DEV_NET_PARAM.szIPv6Address, 0, "::".getBytes().length);
    System.arraycopy("::".getBytes(), 0, localSADP_DEV_NET_PARAM.szIPv6Gateway, 0, "::".getBytes().length);
    // Ports are narrowed to 16 bits. For example, 40000 is stored as the short -25536, which keeps
    // the same bit pattern.
    localSADP_DEV_NET_PARAM.wPort = (short)paramSADPDevice.port;
    localSADP_DEV_NET_PARAM.wHttpPort = (short)paramSADPDevice.httpPort;
    localSADP_DEV_NET_PARAM.byDhcpEnabled = ((byte)paramSADPDevice.dhcpEnabled);
    // The target device is identified by its MAC, and the caller's string is passed along. Any
    // return other than 1 records the library's error.
    if (1 != Sadp.getInstance().SADP_ModifyDeviceNetParam(paramSADPDevice.mac, paramString, localSADP_DEV_NET_PARAM))
    {
      AppErrorManager.getInstance().setLastError(Sadp.getInstance().SADP_GetLastError());
      bool = false;
    }
    return bool;
  }

  private static String bytesToString(byte[] paramArrayOfByte)
  {
    // A null array becomes an empty string; any other array is decoded with the platform default
    // charset.
    return paramArrayOfByte == null ? "" : new String(paramArrayOfByte);
  }

  /**
   * Synchronized on the searcher instance, so concurrent callers post one at a time.
   */
  private synchronized void postRefreshEvent()
  {
    EventBus.getDefault().post(new RefreshSadpListEvent());
  }
}
