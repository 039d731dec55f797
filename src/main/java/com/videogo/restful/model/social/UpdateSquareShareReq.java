/*
 * Builds the parameters for editing an existing square share from a SquareShareInfo. After the
 * common parameters it appends the squareId that picks the share, then title, description, tag,
 * validation code, sound and timer switches, location, start time, share length and cover URL.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.SquareShareInfo;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 功能：更新广场分享
 */
public class UpdateSquareShareReq extends BaseRequest {

    @Override
    public List<NameValuePair> buidParams(final BaseInfo info) {
        addPublicParams(info);
        // Other BaseInfo types return null, with the common parameters already in nvps.
        if (info instanceof SquareShareInfo) {
            SquareShareInfo shareInfo = (SquareShareInfo) info;
            // Unlike SquareShareReq, the share is identified by squareId, and no cameraId,
            // deviceSerial, channelNo, channel or nowFlag is sent.
            nvps.add(new BasicNameValuePair("squareId", String.valueOf(shareInfo.getSquareId())));
            nvps.add(new BasicNameValuePair("title", shareInfo.getTitle()));
            nvps.add(new BasicNameValuePair("description", shareInfo.getDescription()));
            nvps.add(new BasicNameValuePair("tag", shareInfo.getTag()));

            nvps.add(new BasicNameValuePair("validateCode", shareInfo.getValidateCode()));
            // String.valueOf is used here where SquareShareReq concatenates with "", giving the
            // same text for these switches.
            nvps.add(new BasicNameValuePair("isOpenSound", String.valueOf(shareInfo.getIsOpenSound())));
            nvps.add(new BasicNameValuePair("timerEnabled", String.valueOf(shareInfo.getTimerEnabled())));

            nvps.add(new BasicNameValuePair("longitude", String.valueOf(shareInfo.getLongitude())));
            nvps.add(new BasicNameValuePair("latitude", String.valueOf(shareInfo.getLatitude())));
            // A null address or cover URL goes out as the text "null" through String.valueOf.
            nvps.add(new BasicNameValuePair("address", String.valueOf(shareInfo.getAddress())));
            nvps.add(new BasicNameValuePair("startTime", String.valueOf(shareInfo.getStartTime())));
            nvps.add(new BasicNameValuePair("shareLength", String.valueOf(shareInfo.getShareLength())));
            nvps.add(new BasicNameValuePair("coverUrl", String.valueOf(shareInfo.getCoverUrl())));

            return nvps;
        } else
            return null;
    }

}
