/*
 * Builds the alarm-host business object for the add-device flow and offers two static checks the
 * activity uses: serial validation and the mapping from device type to command.
 */
package com.hikvision.hikconnect.pre.alarmhost.activity;

import android.text.TextUtils;

import com.videogo.app.BasePresenter;
import com.videogo.pre.biz.BizFactory;
import com.videogo.pre.biz.device.IAlarmHostBiz;

public class AlarmAddDevicePresenter extends BasePresenter
  implements AlarmAddDeviceContract.Presenter
{
  public AlarmAddDeviceContract.AlarmAddDeviceView view;
  IAlarmHostBiz alarmHostBiz;

  public AlarmAddDevicePresenter(AlarmAddDeviceContract.AlarmAddDeviceView paramAlarmAddDeviceView)
  {
    this.view = paramAlarmAddDeviceView;
    this.alarmHostBiz = BizFactory.create(IAlarmHostBiz.class);
  }

  public static boolean isValidSerial(String paramString)
  {
    // Valid only at exactly nine characters; "12345678" fails.
    return (!TextUtils.isEmpty(paramString)) && (paramString.length() == 9);
  }

  /**
   * Types 2 to 5 map to 263, 265, 267 and 269. Any other code, 1 included, gives -1, which the
   * activity treats as nothing to send.
   */
  static int getAddCommand(int paramInt)
  {
	int result;
    switch (paramInt)
    {
    case 2:
      result= 263;
      break;
    case 3:
      result= 265;
      break;
    case 4:
      result= 267;
      break;
    case 5:
      result= 269;
      break;
    default:
      result= -1;
      break;
    }
    return result;
            
  }
}
