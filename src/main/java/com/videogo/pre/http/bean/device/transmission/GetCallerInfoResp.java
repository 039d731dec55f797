/*
 * Caller location and device numbers that can be passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the seven ints in the same
 * order. CREATOR rebuilds instances by calling that constructor.
 */
package com.videogo.pre.http.bean.device.transmission;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCallerInfoResp implements Parcelable {

    public int buildingNo;
    public int floorNo;
    public int zoneNo;
    public int unitNo;
    public int devNo;
    public int devType;
    public int rc;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the wire format: adding, removing or swapping a field without changing the
     * Parcel constructor the same way shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.buildingNo);
        dest.writeInt(this.floorNo);
        dest.writeInt(this.zoneNo);
        dest.writeInt(this.unitNo);
        dest.writeInt(this.devNo);
        dest.writeInt(this.devType);
        dest.writeInt(this.rc);
    }

    public GetCallerInfoResp() {
    }

    /**
     * Reads the ints back in exactly the order writeToParcel wrote them, so rc comes seventh.
     */
    protected GetCallerInfoResp(Parcel in) {
        this.buildingNo = in.readInt();
        this.floorNo = in.readInt();
        this.zoneNo = in.readInt();
        this.unitNo = in.readInt();
        this.devNo = in.readInt();
        this.devType = in.readInt();
        this.rc = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to unparcel the class. Renaming it or
     * making it non-public breaks unparcelling.
     */
    public static final Creator<GetCallerInfoResp> CREATOR = new Creator<GetCallerInfoResp>() {
        @Override
        public GetCallerInfoResp createFromParcel(Parcel source) {
            return new GetCallerInfoResp(source);
        }

        @Override
        public GetCallerInfoResp[] newArray(int size) {
            return new GetCallerInfoResp[size];
        }
    };
}
