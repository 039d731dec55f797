/*
 * Only adds request-code constants to the picker it extends; no behaviour is overridden here.
 */
package com.hikvision.hikconnect.accountmgt;

/**
 * The country or area picker as the account screens open it. The request codes choose the mode of
 * the picker in pre/register: register forwards to the next step (MODE_NORMAL), the setting saves
 * the area on the server (MODE_FORWARD), the others return the chosen area (MODE_RESULT).
 */
public class AreaSelectActivity extends com.hikvision.hikconnect.pre.register.AreaSelectActivity {
    public static final int REGISTER_REQUEST_CODE = 1;
    public static final int REQUEST_CODE_SET_COUNTRY = 2;
    /**
     * REQUEST_FROM_LOGIN, REQUEST_CODE_REGISTER, REQUEST_CODE_SELECT_AREA and selectRequestCode
     * all equal 3, so a result handler cannot tell these callers apart by code alone.
     */
    public static final int REQUEST_FROM_LOGIN = 3;
    public static final int REQUEST_CODE_REGISTER = 3;
    public static final int REQUEST_CODE_SELECT_AREA = 3;
    public static final int selectRequestCode = 3;
}
