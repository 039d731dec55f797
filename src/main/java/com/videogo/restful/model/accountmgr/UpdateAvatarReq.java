/*
 * Builds the avatar-update parameters, sending a file name and the avatar data from an
 * UpdateAvatar after the shared public parameters; other info types produce null.
 */
package com.videogo.restful.model.accountmgr;

import com.videogo.restful.bean.BaseInfo;
import com.videogo.restful.bean.req.UpdateAvatar;
import com.videogo.restful.model.BaseRequest;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdateAvatarReq extends BaseRequest
{

    UpdateAvatar avatarInfo;

    @Override
    public List<NameValuePair> buidParams(BaseInfo baseInfo)
    {
        addPublicParams(baseInfo);

        if (baseInfo instanceof UpdateAvatar)
        {
            avatarInfo = (UpdateAvatar) baseInfo;
            nvps.add(new BasicNameValuePair("fileName", avatarInfo.getFileName()));
            // The avatar data is sent as the string getData returns, in the same form list as the
            // other pairs.
            nvps.add(new BasicNameValuePair("data", avatarInfo.getData()));
            return nvps;
        }
        else
        {
            return null;
        }
    }

}
