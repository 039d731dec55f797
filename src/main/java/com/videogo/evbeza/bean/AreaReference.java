/*
 * Names a set of area ids that an input or fault refers to, which Gson fills from the keys Q
 * (name) and R (id list). PyroAreaBean checks its own areaId against areaIds. PyroInputBean and
 * PyroFaultInfo clone this object when they copy themselves. A parcel holds the name and then the
 * list.
 */
package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AreaReference implements Parcelable, Cloneable
{
    @SerializedName("Q")
    private String name;

    @SerializedName("R")
    public List<Integer> areaIds;

    public AreaReference() { }

    protected AreaReference(Parcel source)
    {
        name = source.readString();
        // readList adds into an existing list, so a fresh ArrayList must exist first; Integer's
        // class loader is enough for boxed ints.
        areaIds = new ArrayList<>();
        source.readList(areaIds,Integer.class.getClassLoader());
    }

    // 创建一个 Parcelable.Creator
    public static final Parcelable.Creator<AreaReference> CREATOR = new Creator<AreaReference>()
    {
        public AreaReference createFromParcel(Parcel source)
        {
            return new AreaReference(source);
        } // 将Parcel对象反序列化为AreaReference

        public AreaReference[] newArray(int size)
        {
            return new AreaReference[size];
        } // 创建大小为size的数组
    };

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override public int describeContents()
    {
        return 0;
    }
    
    @Override public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(name);
        dest.writeList(areaIds);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        AreaReference ref = (AreaReference)super.clone();
        try
        {
            // The cast needs areaIds to be an ArrayList, which the Parcel constructor builds and
            // Gson uses by default for List fields. A null list makes clone return null.
            ref.areaIds = (List<Integer>)((ArrayList<Integer>)this.areaIds).clone();
            ref.name = this.name;
        } catch(Exception ex)
        {
            ref = null;
        }
        return ref;
    }
}
