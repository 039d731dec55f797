/*
 * Returned by ShareApi.getShareCount; count parses as 0 when the JSON lacks it.
 */
package com.videogo.pre.http.bean.share;

import com.videogo.pre.http.bean.BaseResp;

/** Number of shares sent to the user that wait for an answer. */
public class ShareCountResp extends BaseResp {
    public int count;
}
