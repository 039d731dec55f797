/*
 * Adds the masked contact and a type string to the base envelope; either stays null when absent.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

public class GetVercodeForResetResp extends BaseResp {
    /** the masked phone number or e-mail the code went to */
    public String fuzzyContact;
    public String type;
}
