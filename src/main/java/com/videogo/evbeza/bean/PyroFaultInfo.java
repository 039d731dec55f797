package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PyroFaultInfo implements Parcelable, Cloneable
{
    @SerializedName("A")
    private AreaReference area;

    @SerializedName("I")
    private String info;


    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        PyroFaultInfo info = (PyroFaultInfo)super.clone();
        // area must be non-null. Nothing here catches the NullPointerException, so it reaches the
        // caller; EvbezaInfo.deepCopy catches it and returns null.
        info.area = (AreaReference)this.area.clone();
        return info;
    }

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override
    public int describeContents()
    {
        return 0;
    }

    // 创建一个 Parcelable.Creator
    public static final Creator<PyroFaultInfo> CREATOR = new Creator<PyroFaultInfo>()
    {
        @Override
        public PyroFaultInfo createFromParcel(Parcel source)
        {
            return new PyroFaultInfo(source);
        } // 将Parcel对象反序列化为PyroFaultInfo

        @Override
        public PyroFaultInfo[] newArray(int size)
        {
            return new PyroFaultInfo[size];
        } // 创建大小为size的数组
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(info);
        // writeParcelable stores the class name with the data, so readParcelable needs a class
        // loader that can find AreaReference.
        dest.writeParcelable(area, flags);
    }

    protected PyroFaultInfo(Parcel in)
    {
        this.info = in.readString();
        this.area = in.readParcelable(AreaReference.class.getClassLoader());
    }
}
