/*
 * Returned by ShareApi.getShareReceiveList. shareInfos may be null on an empty page, and stop
 * parses as false when absent.
 */
package com.videogo.pre.http.bean.share;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.share.ShareReceiveInfo;

import java.util.List;

/** One page of received shares; stop is true on the last page. */
public class ShareReceiveInfoResp extends BaseResp {
    public List<ShareReceiveInfo> shareInfos;
    public boolean stop;
}
