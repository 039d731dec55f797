/*
 * Stores and restores one OpenAccessInfo per auth type in SharedPreferences. saveAccessInfo writes
 * uid, token, auth type and expiry into a preferences file named from the auth type, and
 * loadAccessInfo reads that same file back when given the type. Both methods build the file name
 * from the same prefix, and the keys must match between them or saved values cannot be found.
 */
package com.hikvision.hikconnect.open.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class OpenAccessInfoKeeper
{
  public static void saveAccessInfo(Context paramContext, OpenAccessInfo paramOpenAccessInfo)
  {
    if ((paramContext == null) || (paramOpenAccessInfo == null)) {
      return;
    }
    // The auth type selects the file, so a second save with the same type overwrites the first.
    SharedPreferences.Editor localEditor = paramContext.getSharedPreferences("VIDEOGO_OPEN_" + paramOpenAccessInfo.authType, 32768).edit();
    localEditor.putString("uid", paramOpenAccessInfo.uid);
    localEditor.putString("access_token", paramOpenAccessInfo.accessToken);
    localEditor.putString("auth_type", paramOpenAccessInfo.authType);
    localEditor.putLong("expire_time", paramOpenAccessInfo.expireTime);
    // commit writes synchronously, so a load that follows sees these values.
    localEditor.commit();
  }
  
  public static OpenAccessInfo loadAccessInfo(Context paramContext, String paramString)
  {
    if ((paramContext == null) || (TextUtils.isEmpty(paramString))) {
      return null;
    }
    SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("VIDEOGO_OPEN_" + paramString, 32768);
    // An absent or empty token means no usable save, so null is returned instead of a half-filled
    // object; an absent expiry reads as 0.
    if (!TextUtils.isEmpty(localSharedPreferences.getString("access_token", null)))
    {
      OpenAccessInfo localOpenAccessInfo = new OpenAccessInfo(localSharedPreferences.getString("auth_type", null));
      localOpenAccessInfo.uid = localSharedPreferences.getString("uid", null);
      localOpenAccessInfo.accessToken = localSharedPreferences.getString("access_token", null);
      localOpenAccessInfo.expireTime = localSharedPreferences.getLong("expire_time", 0L);
      return localOpenAccessInfo;
    }
    return null;
  }
}
