/*
 * One panel output that Gson fills from the keys R, N, T, S, P and E, plus an index field with no
 * serialized name. It is parcelled as id, name, type, state, period and extra, and read back in
 * that same order. index is not parcelled, so an object rebuilt from a parcel has index 0. clone
 * returns a field-for-field copy.
 */
package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PyroOutputInfo implements Parcelable, Cloneable
{

    @SerializedName("R")
    public int id;
    @SerializedName("N")
    public String name;
    @SerializedName("T")
    private String type;
    @SerializedName("S")
    public int state;
    @SerializedName("P")
    public int period;
    @SerializedName("E")
    public int extra;

    /**
     * Missing from writeToParcel and the Parcel constructor, so its value does not survive
     * parcelling.
     */
    public int index;

    public PyroOutputInfo(){}

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override public int describeContents()
    {
        return 0;
    }


    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(state);
        dest.writeInt(period);
        dest.writeInt(extra);
    }

    // 用来创建自定义的Parcelable的类
    public static final Creator<PyroOutputInfo> CREATOR = new Creator<PyroOutputInfo>()
    {
        @Override public PyroOutputInfo createFromParcel(Parcel source)
        {
            return new PyroOutputInfo(source);
        } // 将Parcel对象反序列化为PyroOutputInfo

        @Override public PyroOutputInfo[] newArray(int size)
        {
            return new PyroOutputInfo[size];
        }
    }; // 创建大小为size的数组

    // 实现从source中创建出类的实例的功能
    protected PyroOutputInfo(Parcel source)
    {
        // The read order must match writeToParcel exactly, since Parcel values carry no field
        // names.
        this.id = source.readInt();
        this.name = source.readString();
        this.type = source.readString();
        this.state = source.readInt();
        this.period = source.readInt();
        this.extra = source.readInt();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // super.clone already copies every field, and all of them are primitives or Strings, so
        // the copy shares nothing mutable with the original.
        PyroOutputInfo info = (PyroOutputInfo)super.clone();
        info.extra = this.extra;
        info.name = this.name;
        info.period = this.period;
        info.id = this.id;
        info.state = this.state;
        info.type = this.type;
        return info;
    }
}
