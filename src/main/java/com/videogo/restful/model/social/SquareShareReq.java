/*
 * Builds the form parameters for sharing a device's camera to the square from a SquareShareInfo.
 * After the common parameters it appends the camera and device identity, validation code, title,
 * description, tag, sound and timer switches, location, start time, share length, cover URL and
 * nowFlag.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SquareShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：设备分享
 */
public class SquareShareReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Only a SquareShareInfo is accepted; other BaseInfo types return null after the common
        // parameters were added.
        if (info instanceof SquareShareInfo) {
            SquareShareInfo shareInfo = (SquareShareInfo) info;

            nvps.add(new BasicNameValuePair("cameraId", shareInfo.getCameraId()));
            nvps.add(new BasicNameValuePair("deviceSerial", shareInfo.getDeviceSerial()));
            // String concatenation turns channelNo into its text form, as String.valueOf does for
            // the later fields.
            nvps.add(new BasicNameValuePair("channelNo", "" + shareInfo.getChannelNo()));

            nvps.add(new BasicNameValuePair("validateCode", shareInfo.getValidateCode()));

            nvps.add(new BasicNameValuePair("title", shareInfo.getTitle()));
            nvps.add(new BasicNameValuePair("description", shareInfo.getDescription()));
            nvps.add(new BasicNameValuePair("tag", shareInfo.getTag()));
            nvps.add(new BasicNameValuePair("channel", String.valueOf(shareInfo.getChannel())));
            nvps.add(new BasicNameValuePair("isOpenSound", "" + shareInfo.getIsOpenSound()));
            nvps.add(new BasicNameValuePair("timerEnabled", "" + shareInfo.getTimerEnabled()));

            nvps.add(new BasicNameValuePair("longitude", String.valueOf(shareInfo.getLongitude())));
            nvps.add(new BasicNameValuePair("latitude", String.valueOf(shareInfo.getLatitude())));
            // For a null address or cover URL, String.valueOf sends the literal text "null"
            // instead of an empty value.
            nvps.add(new BasicNameValuePair("address", String.valueOf(shareInfo.getAddress())));
            nvps.add(new BasicNameValuePair("startTime", String.valueOf(shareInfo.getStartTime())));
            nvps.add(new BasicNameValuePair("shareLength", String.valueOf(shareInfo.getShareLength())));
            nvps.add(new BasicNameValuePair("coverUrl", String.valueOf(shareInfo.getCoverUrl())));

            nvps.add(new BasicNameValuePair("channel", String.valueOf(shareInfo.getChannel())));
            // nowFlag is encoded as "1" for true and "0" for false.
            nvps.add(new BasicNameValuePair("nowFlag", shareInfo.isNowFlag() ? "1" : "0"));

            return nvps;
        } else
            return null;

    }
}
