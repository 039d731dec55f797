/*
 * ARouter provider that forwards play-error handling to ActivityUtils: a lost session redirects to
 * login, and an unverified terminal opens hardware verification with a null second argument.
 */
package com.videogo.arouter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hikvision.hikconnect.util.ActivityUtils;

/** ActivityUtilsService through the app's ActivityUtils. */
@Route(path = "/videogo/activityUtilsService")
public class ActivityUtilsServiceImpl implements ActivityUtilsService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void handleErrorInActivity(Activity activity) {
        ActivityUtils.redirectToLogin(activity);
    }

    @Override
    public void handleErrorInContext(Context context) {
        ActivityUtils.openHardwareVerify(context, null);
    }
}
