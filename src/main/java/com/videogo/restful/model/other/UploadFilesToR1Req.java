/*
 * Builds the form parameters for an UploadFilesToR1 request: the public parameters, then seven
 * values from the UploadFilesToR1 in a fixed order, then clientId. Any other BaseInfo yields null.
 */
package com.videogo.restful.model.other;

import android.os.Build;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UploadFilesToR1;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadFilesToR1Req extends BaseRequest{

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo) {
        addPublicParams(baseInfo);

        if(baseInfo instanceof UploadFilesToR1) {
            UploadFilesToR1 res = (UploadFilesToR1)baseInfo;
            nvps.add(new BasicNameValuePair("deviceSerial", res.getDeviceSerial()));
            nvps.add(new BasicNameValuePair("fileId", res.getFileId()));
            // Concatenating with "" turns the value into its string form, e.g. a fileType of 3 is
            // sent as "3".
            nvps.add(new BasicNameValuePair("fileType", ""+res.getFileType()));
            nvps.add(new BasicNameValuePair("fileName", "" + res.getFileName()));
            nvps.add(new BasicNameValuePair("createTime", res.getCreateTime()));
            nvps.add(new BasicNameValuePair("length", "" + res.getLength()));
            nvps.add(new BasicNameValuePair("senderType", res.getSenderType()));
            // clientId comes from Build.MODEL, the Android device model string, not from the
            // request object.
            nvps.add(new BasicNameValuePair("clientId", Build.MODEL));
        }else{
            return null;
        }

        return nvps;
    }
}
