/*
 * Holds a count and a list of AreaFaultInfo, which Gson fills from the keys Q and List. It is
 * passed as a Parcelable and cloned when area data is copied. The parcel holds the count and then
 * the typed list, and the Parcel constructor reads them in that order, so the two must change
 * together.
 */
package com.videogo.evbeza.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaFaultList implements Parcelable, Cloneable
{
    @SerializedName("Q")
    private int count;

    @SerializedName("List")
    public ArrayList<AreaFaultInfo> faults;

    /**
     * Starting with an empty list lets code add faults to a freshly built object before Gson or a
     * parcel fills it.
     */
    public AreaFaultList() { faults = new ArrayList<>(); }

    protected AreaFaultList(Parcel source)
    {
        this.count = source.readInt();
        // createTypedArrayList reads each element through AreaFaultInfo.CREATOR, matching the
        // writeTypedList call in writeToParcel.
        this.faults = source.createTypedArrayList(AreaFaultInfo.CREATOR);
    }

    // 实体类可持久化内容的掩码 返回值为0或CONTENTS_FILE_DESCRIPTOR
    @Override
    public int describeContents()
    {
        return 0;
    }

    // 创建一个 Parcelable.Creator
    public static final Parcelable.Creator<AreaFaultList> CREATOR = new Parcelable.Creator<AreaFaultList>()
    {
        public AreaFaultList createFromParcel(Parcel in)
        {
            return new AreaFaultList(in);
        } // 将Parcel对象反序列化为AreaFaultList

        public AreaFaultList[] newArray(int size)
        {
            return new AreaFaultList[size];
        } // 创建大小为size的数组
    };

    @Override
    public void writeToParcel(Parcel p, int flags)
    {
        p.writeInt(count);
        p.writeTypedList(faults);
    }

    @Override
    protected Object clone() throws CloneNotSupportedException
    {
        AreaFaultList list = null;
        try
        {
            list = (AreaFaultList)super.clone();
            list.count = this.count;
            // ArrayList.clone is shallow: the copy gets its own list but shares each
            // AreaFaultInfo. If faults is null, the catch makes the whole clone null.
            list.faults = (ArrayList<AreaFaultInfo>)this.faults.clone();
        } catch(Exception ex)
        {
            list = null;
        }
        return list;
    }
}
