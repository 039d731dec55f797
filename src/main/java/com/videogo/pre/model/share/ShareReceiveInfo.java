/*
 * A plain holder for one received device share: device name and picture, share id, sub serial,
 * owner and share time, each with a getter and a setter. Only getDevicePic computes anything: it
 * joins the server URL from AppSettings with the stored picture value and a .jpeg suffix.
 */
package com.videogo.pre.model.share;

import unnamed.AppSettings;

public class ShareReceiveInfo
{
    private String deviceName;
    private String devicePic;
    private int shareId;
    private String subSerial;
    private String owner;
    private String shareTime;

    public int getShareId()
    {
        return this.shareId;
    }

    public void setShareId(int shareId)
    {
        this.shareId = shareId;
    }

    public String getSubSerial()
    {
        return subSerial;
    }

    public void setSubSerial(String subSerial)
    {
        this.subSerial = subSerial;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public String getDevicePic()
    {
        // Example: devicePic abc gives the server URL followed by abc.jpeg; a null devicePic gives
        // the text null before .jpeg, because string concatenation prints null that way.
        return AppSettings.getInstance().getServerUrl(false) + devicePic + ".jpeg";
    }

    public void setDevicePic(String devicePic)
    {
        this.devicePic = devicePic;
    }

    public String getOwner()
    {
        return owner;
    }

    public void setOwner(String owner)
    {
        this.owner = owner;
    }

    public String getShareTime()
    {
        return shareTime;
    }

    public void setShareTime(String shareTime)
    {
        this.shareTime = shareTime;
    }
}
