/*
 * Works out the playback stream settings (resolution, frame rate and bitrate) for a device channel
 * from the device's recording abilities. The abilities come from an XML query sent through
 * HCNetSDK over a short-lived login, and RecordAbilityParser turns them into the device's ability
 * object. Later calls match the channel's saved stream parameters against that list and write the
 * chosen entries into the device's compress config. checkCompress reports whether that config is
 * ready, and saveChannelCompress stores a user choice on the channel for the next initCompress.
 * Failures record an error code in AppErrorManager rather than throwing.
 */
package unnamed;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.elvoro.iVMS.base.ByteArrayUtil;
import com.elvoro.iVMS.base.NetStatusUtil;
import com.elvoro.iVMS.entity.LocalDevice;
import com.elvoro.iVMS.entity.LocalDeviceAbility;
import com.elvoro.iVMS.entity.channel.LocalChannel;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackConvertDeviceCompress;
import com.elvoro.iVMS.ui.control.playback.quality.PlaybackShowChannelCompress;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertStreamPara;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class PlaybackQualityHelper
  implements PlaybackQualityController
{
  private static PlaybackQualityController instance = null;

  public static synchronized PlaybackQualityController getInstance()
  {
    if (instance == null)
      instance = new PlaybackQualityHelper();
    return instance;
  }

  private PlaybackQualityHelper()
  {
  }

  @Override
  public final boolean initCompress(LocalDevice paramLocalDevice, LocalChannel paramLocalChannel)
  {
    int i = 0;
    boolean bool;
    // The network check comes before any device access, so an offline call fails with 5600 and
    // leaves the abilities untouched.
    if (!NetStatusUtil.isNetworkConnected())
    {
      AppErrorManager.getInstance().setLastError(5600);
      bool = false;
    }
    else
    {
      LocalDeviceAbility localDeviceAbility = paramLocalDevice.ability;
      // The first call on a device only fetches and parses its abilities and returns true. The
      // compress config is filled and enabled only by a later call that finds the abilities
      // already loaded.
      if (!localDeviceAbility.initialized)
      {
        ConvertResolution[] arrayOfConvertResolution = RecordAbilityParser.getInstance().parseResolutions(getRecordAbility(paramLocalDevice));
        // A null parse result leaves the abilities marked unloaded, so the next call runs the
        // query again, and records 5607.
        if (arrayOfConvertResolution == null)
        {
          localDeviceAbility.initialized = false;
          AppErrorManager.getInstance().setLastError(5607);
          bool = false;
        }
        else
        {
          localDeviceAbility.initialized = true;
          // The resolution array is assigned while holding the ability's lock object.
          synchronized (localDeviceAbility.lock)
          {
            localDeviceAbility.resolutions = arrayOfConvertResolution;
            bool = true;
          }
        }
      }
      else
      {
        ConvertResolution[] arrayOfConvertResolution = paramLocalDevice.ability.getResolutions();
        // If the loaded ability has no resolution list, no config is built, but the call still
        // returns true.
        if (arrayOfConvertResolution != null)
        {
          PlaybackConvertDeviceCompress localPlaybackConvertDeviceCompress = paramLocalDevice.compressConfig;
          // without a user selection, fall back to the first supported values
          if (paramLocalChannel.mainStreamPara == null)
          {
            // Assumes the first resolution has at least one frame rate; without a bitrate list the
            // bitrate is 0, and an empty array here throws.
            paramLocalChannel.subStreamPara = new ConvertStreamPara(arrayOfConvertResolution[0].id, arrayOfConvertResolution[0].frameRates[0].code,
                arrayOfConvertResolution[0].bitrates != null ? arrayOfConvertResolution[0].bitrates[0].index : 0);
          }
          LocalDeviceAbility localLocalDeviceAbility = paramLocalDevice.ability;
          ConvertStreamPara localConvertStreamPara;
          // The user's saved main-stream choice wins. Otherwise the defaults just placed in
          // subStreamPara are matched.
          if (paramLocalChannel.mainStreamPara != null)
            localConvertStreamPara = paramLocalChannel.mainStreamPara;
          else
            localConvertStreamPara = paramLocalChannel.subStreamPara;
          int j = localConvertStreamPara.resolution;
          // Searches the device's resolution list for the id held in the chosen stream parameters;
          // the first match is stored in the config.
          for (ConvertResolution localConvertResolution : localLocalDeviceAbility.getResolutions())
          {
            if (localConvertResolution.id == j)
            {
              localPlaybackConvertDeviceCompress.resolution = localConvertResolution;
              localConvertStreamPara.resolution = localConvertResolution.id;
              break;
            }
          }
          // If the config still has no resolution after the search, the first supported resolution
          // is taken.
          if (localPlaybackConvertDeviceCompress.resolution == null)
            localPlaybackConvertDeviceCompress.resolution = localLocalDeviceAbility.getResolutions()[0];
          // Frame rates are looked up by code only within the chosen resolution, with the same
          // first-entry fallback when the config still has none.
          int k = localConvertStreamPara.frameRate;
          for (ConvertFrameRate localConvertFrameRate : localPlaybackConvertDeviceCompress.resolution.frameRates)
          {
            if (localConvertFrameRate.code == k)
            {
              localPlaybackConvertDeviceCompress.frameRate = localConvertFrameRate;
              localConvertStreamPara.frameRate = localConvertFrameRate.code;
              break;
            }
          }
          if (localPlaybackConvertDeviceCompress.frameRate == null)
            localPlaybackConvertDeviceCompress.frameRate = localPlaybackConvertDeviceCompress.resolution.frameRates[0];
          // The bitrate is cleared before its search, so a value from an earlier call never
          // survives. A resolution without a bitrate list goes straight to the fallback below.
          localPlaybackConvertDeviceCompress.bitrate = null;
          int n = localConvertStreamPara.bitrate;
          if (localPlaybackConvertDeviceCompress.resolution.bitrates != null)
          {
            ConvertBitrate[] arrayOfConvertBitrate = localPlaybackConvertDeviceCompress.resolution.bitrates;
            int i1 = arrayOfConvertBitrate.length;
            for (; i < i1; i++)
            {
              ConvertBitrate localConvertBitrate = arrayOfConvertBitrate[i];
              if (localConvertBitrate.index == n)
              {
                localPlaybackConvertDeviceCompress.bitrate = localConvertBitrate;
                localConvertStreamPara.bitrate = localConvertBitrate.index;
                break;
              }
            }
          }
          if (localPlaybackConvertDeviceCompress.bitrate == null)
          {
            // The fallback builds an entry from the raw stored value, with the sign bit masked off
            // before dividing by 1024. For example, a stored 2048 gives an entry built from 2048,
            // 2 and the label "2K".
            int i4 = (0x7FFFFFFF & n) / 1024;
            String str = i4 + "K";
            localPlaybackConvertDeviceCompress.bitrate = new ConvertBitrate(n, i4, str);
          }
          // This is the only place that marks the config ready, and checkCompress requires it.
          localPlaybackConvertDeviceCompress.enabled = true;
        }
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Returns the device's record-ability XML as a string, or null when login, building the request
   * or the SDK query fails. The device is logged in just for this query and logged out after the
   * SDK call.
   */
  private static String getRecordAbility(LocalDevice paramLocalDevice)
  {
    String str;
    if (!DeviceLoginManager.getInstance().connectDevice(paramLocalDevice))
    {
      str = null;
    }
    else
    {
      byte[] arrayOfByte;
      try
      {
        String str1 = buildRecordAbilityRequest();
        if (str1 == null)
          return null;
        arrayOfByte = str1.getBytes("UTF-8");
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
        DeviceLoginManager.getInstance().logoutImmediately3(paramLocalDevice);
        return null;
      }
      byte[] arrayOfByte1 = new byte[65536];
      INT_PTR localINT_PTR = new INT_PTR();
      if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(paramLocalDevice.userId, 17, arrayOfByte, arrayOfByte.length, arrayOfByte1, 65536, localINT_PTR))
      {
        // Only SDK error 1001 gets a second attempt; any other error logs out and returns null.
        if (1001 != HCNetSDK.getInstance().NET_DVR_GetLastError())
        {
          DeviceLoginManager.getInstance().logoutImmediately3(paramLocalDevice);
          return null;
        }
        // retry once with a larger buffer
        arrayOfByte1 = new byte[524288];
        INT_PTR localINT_PTR2 = new INT_PTR();
        if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(paramLocalDevice.userId, 17, arrayOfByte, arrayOfByte.length, arrayOfByte1, 524288, localINT_PTR2))
        {
          DeviceLoginManager.getInstance().logoutImmediately3(paramLocalDevice);
          return null;
        }
      }
      DeviceLoginManager.getInstance().logoutImmediately3(paramLocalDevice);
      // The reply is decoded with the platform default charset after its trailing zero bytes are
      // dropped. The length reported through the INT_PTR is not used.
      str = new String(ByteArrayUtil.trimTrailingZeros(arrayOfByte1));
    }
    return str;
  }

  /**
   * Builds the request body: one empty RecordAbility element with version set to 2.0, serialised
   * as UTF-8 without an XML declaration. Any parser or transformer failure is printed and yields
   * null.
   */
  private static String buildRecordAbilityRequest()
  {
    String str;
    try
    {
      Document localDocument = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element localElement = localDocument.createElement("RecordAbility");
      localElement.setAttribute("version", "2.0");
      localDocument.appendChild(localElement);
      Transformer localTransformer = TransformerFactory.newInstance().newTransformer();
      localTransformer.setOutputProperty("encoding", "UTF-8");
      localTransformer.setOutputProperty("omit-xml-declaration", "yes");
      StringWriter localStringWriter = new StringWriter();
      localTransformer.transform(new DOMSource(localDocument), new StreamResult(localStringWriter));
      str = localStringWriter.toString();
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      str = null;
    }
    return str;
  }

  @Override
  public final boolean checkCompress(LocalDevice paramLocalDevice, LocalChannel paramLocalChannel)
  {
    boolean bool = false;
    // Checks run in this order: network (5600), then a null device or channel (5606), then loaded
    // abilities and an enabled compress config (both 5607). The result is true only when all of
    // them pass.
    if (!NetStatusUtil.isNetworkConnected())
    {
      AppErrorManager.getInstance().setLastError(5600);
    }
    else if (paramLocalChannel != null && paramLocalDevice != null)
    {
      if (!paramLocalDevice.ability.initialized)
      {
        AppErrorManager.getInstance().setLastError(5607);
      }
      else if (!paramLocalDevice.compressConfig.enabled)
      {
        AppErrorManager.getInstance().setLastError(5607);
      }
      else
      {
        bool = true;
      }
    }
    else
    {
      AppErrorManager.getInstance().setLastError(5606);
    }
    return bool;
  }

  @Override
  public final boolean saveChannelCompress(LocalChannel paramLocalChannel, PlaybackShowChannelCompress paramPlaybackShowChannelCompress)
  {
    boolean bool;
    // A null channel returns false with no error code recorded.
    if (paramLocalChannel == null)
    {
      bool = false;
    }
    else
    {
      // A null compress choice clears the saved main-stream parameters, so the next initCompress
      // falls back to the first supported values.
      if (paramPlaybackShowChannelCompress == null)
      {
        paramLocalChannel.mainStreamPara = null;
      }
      else
      {
        if (paramLocalChannel.mainStreamPara == null)
          paramLocalChannel.mainStreamPara = new ConvertStreamPara();
        paramLocalChannel.mainStreamPara.resolution = paramPlaybackShowChannelCompress.getResolutionIndex();
        paramLocalChannel.mainStreamPara.frameRate = paramPlaybackShowChannelCompress.getFrameRateIndex();
        paramLocalChannel.mainStreamPara.bitrate = paramPlaybackShowChannelCompress.getBitrateIndex();
      }
      // The channel is persisted through LocalDeviceManager; the outcome of that call does not
      // change the returned true.
      LocalDeviceManager.getInstance().updateChannel(paramLocalChannel);
      bool = true;
    }
    return bool;
  }
}
