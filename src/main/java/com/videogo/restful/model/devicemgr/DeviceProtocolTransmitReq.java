/*
 * Builds the parameters for passing a protocol payload through to a device from a
 * DeviceProtocolTransmit bean: the device serial under "subSerial", the XML text under
 * "transferXml" and the command under "cmd".
 */
package com.videogo.restful.model.devicemgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.DeviceProtocolTransmit;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DeviceProtocolTransmitReq extends BaseRequest {
    @Override
    public List<NameValuePair> buidParams(BaseInfo info) {
        this.addPublicParams(info);
        if (info instanceof DeviceProtocolTransmit) {
        	DeviceProtocolTransmit deviceProtocolTransmit = (DeviceProtocolTransmit) info;
            this.nvps.add(new BasicNameValuePair("subSerial", deviceProtocolTransmit.getDeviceSerial()));
            this.nvps.add(new BasicNameValuePair("transferXml", deviceProtocolTransmit.getTransferXml()));
            // String.valueOf turns the command value into text for the form field.
            this.nvps.add(new BasicNameValuePair("cmd", String.valueOf(deviceProtocolTransmit.getCmd())));
            return this.nvps;
        }
        // Any other bean type gives null.
        return null;
    }
}
