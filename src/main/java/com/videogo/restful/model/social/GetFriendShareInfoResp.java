/*
 * Parses a friend-share detail reply into one FriendShareInfoDetail. After checkResult accepts the
 * raw text, the "shareInfo" object is mapped onto the detail bean by ReflectionUtils.fromJson.
 * Three optional arrays inside that same object are then mapped element by element into lists of
 * FriendInfo, FriendShareCameraInfo and FriendShareDeviceInfo. A list setter is called only when
 * its array is present, so an absent array leaves that setter uncalled, while an empty array
 * yields an empty list.
 */
package com.videogo.restful.model.social;

import com.videogo.restful.ReflectionUtils;
import com.videogo.restful.bean.resp.FriendShareCameraInfo;
import com.videogo.restful.bean.resp.FriendShareDeviceInfo;
import com.videogo.restful.bean.resp.FriendShareInfoDetail;
import com.videogo.restful.bean.resp.friend.FriendInfo;
import com.videogo.restful.exception.VideoGoNetSDKException;
import com.videogo.restful.model.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFriendShareInfoResp extends BaseResponse {

    @Override
    public final Object parse(final String response) throws VideoGoNetSDKException, JSONException {
        checkResult(response);

        final FriendShareInfoDetail shareInfoDetail = new FriendShareInfoDetail();
        final JSONObject jobj = new JSONObject(response);
        // getJSONObject throws JSONException when "shareInfo" is missing or not an object, so such
        // a reply fails the whole parse instead of returning an empty detail.
        final JSONObject shareInfoJobj = jobj.getJSONObject("shareInfo");
        // The scalar fields are filled first, and the three lists are set afterwards, so the
        // explicitly built lists are the ones the detail ends up holding.
        ReflectionUtils.fromJson(shareInfoJobj, shareInfoDetail);

        List<FriendInfo> shareFriendList = null;
        // optJSONArray returns null for a missing or non-array key, which is what skips this
        // block; the arrays are read from inside shareInfo, not from the top-level object.
        final JSONArray topicJsonArray = shareInfoJobj.optJSONArray("shareFriendList");
        if (topicJsonArray != null) {
            shareFriendList = new ArrayList<FriendInfo>();
            for (int i = 0; i < topicJsonArray.length(); i++) {
                // optJSONObject yields null for an element that is not a JSON object, and that
                // null is handed to fromJson without a check.
                final JSONObject topicJsonObj = topicJsonArray.optJSONObject(i);
                final FriendInfo friendInfo = new FriendInfo();
                ReflectionUtils.fromJson(topicJsonObj, friendInfo);
                shareFriendList.add(friendInfo);
            }
            shareInfoDetail.setShareFriendList(shareFriendList);
        }

        List<FriendShareCameraInfo> shareCameraList = null;
        // Same pattern as the friend list: a missing "shareCameraList" skips the setter, and an
        // empty array gives an empty list.
        final JSONArray cameraJsonArray = shareInfoJobj.optJSONArray("shareCameraList");
        if (cameraJsonArray != null) {
            shareCameraList = new ArrayList<FriendShareCameraInfo>();
            for (int i = 0; i < cameraJsonArray.length(); i++) {
                final JSONObject cameraJsonObj = cameraJsonArray.optJSONObject(i);
                final FriendShareCameraInfo deviceInfo = new FriendShareCameraInfo();
                ReflectionUtils.fromJson(cameraJsonObj, deviceInfo);
                shareCameraList.add(deviceInfo);
            }
            shareInfoDetail.setShareCameraList(shareCameraList);
        }

        List<FriendShareDeviceInfo> shareDeviceList = null;
        // Device entries follow the identical path, mapped into FriendShareDeviceInfo beans.
        final JSONArray deviceJsonArray = shareInfoJobj.optJSONArray("shareDeviceList");
        if (deviceJsonArray != null) {
            shareDeviceList = new ArrayList<FriendShareDeviceInfo>();
            for (int i = 0; i < deviceJsonArray.length(); i++) {
                final JSONObject deviceJsonObj = deviceJsonArray.optJSONObject(i);
                final FriendShareDeviceInfo deviceInfo = new FriendShareDeviceInfo();
                ReflectionUtils.fromJson(deviceJsonObj, deviceInfo);
                shareDeviceList.add(deviceInfo);
            }
            shareInfoDetail.setShareDeviceList(shareDeviceList);
        }

        return shareInfoDetail;
    }

}
