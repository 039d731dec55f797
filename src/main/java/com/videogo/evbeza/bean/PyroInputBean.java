/*
 * One panel input filled by Gson from single-letter keys, together with the AreaReference that
 * lists the areas it belongs to. PyroAreaBean.updateInputs groups inputs by that reference. The
 * parcel holds id, name, label, type, option, bypass, status, version and area, and the Parcel
 * constructor must read them in exactly this order. clone and copy both return a copy with its own
 * AreaReference.
 */
package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PyroInputBean implements Parcelable, Cloneable
{
    @SerializedName("L")
    public String label;
    @SerializedName("N")
    public String name;
    @SerializedName("T")
    private String type;
    @SerializedName("O")
    private int option;
    @SerializedName("R")
    public int id;
    @SerializedName("S")
    private String status;
    @SerializedName("B")
    public int bypass;
    @SerializedName("V")
    public int version;
    @SerializedName("A")
    public AreaReference area;

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        // Delegates to copy, so clone and copy always return the same kind of copy.
        return this.copy();
    }

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override
    public int describeContents()
    {
        return 0;
    }

    // 创建一个 Parcelable.Creator
    public static final Parcelable.Creator<PyroInputBean> CREATOR = new Parcelable.Creator<PyroInputBean>()
    {
        public PyroInputBean createFromParcel(Parcel source)
        {
            return new PyroInputBean(source);
        } // 将Parcel对象反序列化为PyroInputBean

        public PyroInputBean[] newArray(int size)
        {
            return new PyroInputBean[size];
        } // 创建大小为size的数组
    };

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This order is the parcel layout; changing it here without changing the constructor
        // shifts every later value into the wrong field.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(label);
        dest.writeString(type);
        dest.writeInt(option);
        dest.writeInt(bypass);
        dest.writeString(status);
        dest.writeInt(version);
        dest.writeParcelable(area,flags);
    }


    public PyroInputBean() { }

    protected PyroInputBean(Parcel source)
    {
        // Reads mirror writeToParcel field by field; an int read where a string was written would
        // corrupt everything after it.
        id = source.readInt();
        name = source.readString();
        label = source.readString();
        type = source.readString();
        option = source.readInt();
        bypass = source.readInt();
        status = source.readString();
        version = source.readInt();
        area = source.readParcelable(AreaReference.class.getClassLoader());
    }

    protected final PyroInputBean copy() throws CloneNotSupportedException
    {
        PyroInputBean bean = (PyroInputBean)super.clone();
        try
        {
            bean.bypass = this.bypass;
            bean.type = this.type;
            // area must be non-null; otherwise the exception is caught and copy returns null.
            bean.area = (AreaReference)this.area.clone();
            bean.label = this.label;
            bean.name = this.name;
            bean.option = this.option;
            bean.id = this.id;
            bean.status = this.status;
            bean.version = this.version;
        } catch(Exception ex)
        {
            bean = null;
        }
        return bean;
    }
}
