package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AreaFaultInfo implements Parcelable, Cloneable
{

    @SerializedName("I")
    public String value;

    public AreaFaultInfo() { }

    // 用来创建自定义的Parcelable的类
    public static final Parcelable.Creator<AreaFaultInfo> CREATOR = new Creator<AreaFaultInfo>()
    {
        @Override public AreaFaultInfo createFromParcel(Parcel source)
        {
            return new AreaFaultInfo(source);
        } // 将Parcel对象反序列化为AreaFaultInfo

        @Override public AreaFaultInfo[] newArray(int size)
        {
            return new AreaFaultInfo[size];
        }
    }; // 创建大小为size的数组

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override public int describeContents()
    {
        return 0;
    }

    // 实现Parcelable的writeToParcel方法
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(value);
    }

    // 实现从source中创建出类的实例的功能
    protected AreaFaultInfo(Parcel source)
    {
        this.value = source.readString();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        AreaFaultInfo info = null;
        try
        {
            // Any exception is caught and clone returns null instead of a copy, so callers must
            // check for null.
            info = (AreaFaultInfo)super.clone();
            info.value = this.value;
        } catch(Exception ex)
        {
            info = null;
        }
        return info;
    }
}
