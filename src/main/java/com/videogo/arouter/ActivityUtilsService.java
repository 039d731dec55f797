package com.videogo.arouter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The screens a play error sends the user to, reached through ARouter by the parts that cannot
 * name ActivityUtils: a lost session goes back to login, an unverified terminal to hardware
 * verification.
 */
public interface ActivityUtilsService extends IProvider {

    /** The session is gone (99997, 380146): back to the login screen. */
    void handleErrorInActivity(Activity activity);

    /** The terminal must be verified first (106002, 380128): the hardware verification screen. */
    void handleErrorInContext(Context context);
}
