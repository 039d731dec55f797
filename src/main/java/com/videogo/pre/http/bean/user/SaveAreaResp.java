/*
 * Adds nothing to BaseResp, so only the base result fields carry the outcome.
 */
package com.videogo.pre.http.bean.user;

import com.videogo.pre.http.bean.BaseResp;

public class SaveAreaResp extends BaseResp {
}
