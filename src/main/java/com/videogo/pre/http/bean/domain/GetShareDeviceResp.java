/*
 * Server response listing shared devices. convertShareDevice copies each ShareDeviceInfoResp into
 * a ShareDeviceInfo model, turning the numeric string fields into Integers through
 * stringToInteger. String fields such as domain, sharer and IPs are copied as they are.
 */
package com.videogo.pre.http.bean.domain;

import com.videogo.pre.http.bean.BaseResp;
import com.videogo.pre.model.domain.ShareDeviceInfo;
import com.videogo.pre.model.domain.ShareDeviceInfoResp;

import java.util.ArrayList;
import java.util.List;

public class GetShareDeviceResp extends BaseResp {

    public List<ShareDeviceInfoResp> data;

    /**
     * Returns null, not an empty list, when data is null or empty. Callers must check for null
     * before using the result.
     */
    public List<ShareDeviceInfo> convertShareDevice() {
        List<ShareDeviceInfo> shareDeviceInfos = null;
        // The size check makes an empty data list give the same null result as a missing one.
        if (data != null && data.size() != 0) {
            shareDeviceInfos = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ShareDeviceInfoResp shareDeviceInfoResp = data.get(i);
                ShareDeviceInfo deviceInfo = new ShareDeviceInfo();
                deviceInfo.setDomain(shareDeviceInfoResp.getDomain());
                deviceInfo.setSubSerial(shareDeviceInfoResp.getSubSerial());
                deviceInfo.setSharer(shareDeviceInfoResp.getSharer());
                deviceInfo.setShareId(shareDeviceInfoResp.getShareId());
                // The status and every port come back as strings and go through stringToInteger.
                // For example "8000" becomes 8000, and an empty or missing port becomes 0.
                deviceInfo.setStatus(stringToInteger(shareDeviceInfoResp.getStatus()));
                deviceInfo.setLocalIp(shareDeviceInfoResp.getLocalIp());
                deviceInfo.setNatIp(shareDeviceInfoResp.getNatIp());
                deviceInfo.setUpnpMappingMode(stringToInteger(shareDeviceInfoResp.getUpnpMappingMode()));
                deviceInfo.setMappingHiddnsCmdPort(stringToInteger(shareDeviceInfoResp.getMappingHiddnsCmdPort()));
                deviceInfo.setHiddnsHttpPort(stringToInteger(shareDeviceInfoResp.getHiddnsHttpPort()));
                deviceInfo.setLocalHiddnsHttpPort(stringToInteger(shareDeviceInfoResp.getLocalHiddnsHttpPort()));
                deviceInfo.setHiddnsHttpsPort(stringToInteger(shareDeviceInfoResp.getHiddnsHttpsPort()));
                deviceInfo.setLocalHiddnsHttpsPort(stringToInteger(shareDeviceInfoResp.getLocalHiddnsHttpsPort()));
                deviceInfo.setMappingHiddnsHttpPort(stringToInteger(shareDeviceInfoResp.getMappingHiddnsHttpPort()));
                deviceInfo.setHiddnsCmdPort(stringToInteger(shareDeviceInfoResp.getHiddnsCmdPort()));
                deviceInfo.setLocalHiddnsCmdPort(stringToInteger(shareDeviceInfoResp.getLocalHiddnsCmdPort()));
                deviceInfo.setHiddnsRtspPort(stringToInteger(shareDeviceInfoResp.getHiddnsRtspPort()));
                deviceInfo.setLocalHiddnsRtspPort(stringToInteger(shareDeviceInfoResp.getLocalHiddnsRtspPort()));
                shareDeviceInfos.add(deviceInfo);
            }
        }
        return shareDeviceInfos;
    }

    /**
     * Turns a numeric string into an Integer, treating null or "" as 0. The result is never null.
     */
    public Integer stringToInteger(String str) {
        int result;
        // "".equals(str) is false for null, so a null str still reaches the null check instead of
        // throwing.
        if("".equals(str)||str==null) {
            result = 0;
        }else {
           // A string that is not a plain decimal int, such as " 80" or "abc", makes
           // Integer.parseInt throw NumberFormatException, and that stops the whole conversion.
           result= Integer.parseInt(str);
        }

        return result ;
    }
}
