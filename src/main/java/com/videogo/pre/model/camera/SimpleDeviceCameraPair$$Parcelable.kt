/*
 * Wraps a SimpleDeviceCameraPair so it can pass through an Android Parcel, using an
 * IdentityCollection so each instance is written once and repeats are written as an id. write and
 * read must keep the same field order: deviceSerial, channelNo, deviceDbId, channelType. Fields
 * are reached by name through InjectionUtil, so renaming a property breaks both directions.
 */
package com.videogo.pre.model.camera

import android.os.Parcel
import android.os.Parcelable

import org.parceler.IdentityCollection
import org.parceler.InjectionUtil
import org.parceler.ParcelWrapper
import org.parceler.ParcelerRuntimeException

open class `SimpleDeviceCameraPair$$Parcelable`(private val pair: SimpleDeviceCameraPair) : ParcelWrapper<SimpleDeviceCameraPair>, Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A new IdentityCollection per top-level write means ids are shared only within this one
        // parcel.
        write(pair, out, flags, IdentityCollection())
    }
    
    override fun describeContents(): Int {
        return 0
    }
    
    override fun getParcel(): SimpleDeviceCameraPair {
        return pair
    }
    
    companion object {
        @JvmStatic
        fun write(pair: SimpleDeviceCameraPair, out: Parcel, flags: Int, identity: IdentityCollection) {
            // -1 marks an instance not yet written; a known instance is written as its id alone.
            val id = identity.getKey(pair)
            if (id != -1) {
                out.writeInt(id)
            } else {
                // put assigns the new id, which is written before the fields so read can register
                // the instance under it.
                out.writeInt(identity.put(pair))

                val targetType = SimpleDeviceCameraPair::class.java
                out.writeString(InjectionUtil.getField(String::class.java, targetType, pair, "deviceSerial"))
                out.writeInt(InjectionUtil.getField(Int::class.java, targetType, pair, "channelNo"))
                out.writeLong(InjectionUtil.getField(Long::class.java, targetType, pair, "deviceDbId"))
                out.writeInt(InjectionUtil.getField(Int::class.java, targetType, pair, "channelType"))
            }
        }

        @JvmStatic
        fun read(`in`: Parcel, identity: IdentityCollection): SimpleDeviceCameraPair {
            val pair: SimpleDeviceCameraPair
            val parcelId = `in`.readInt()

            // A known id means the instance was already read. If that id is still only reserved,
            // the instance is mid-construction, which means a loop, so reading stops.
            if (identity.containsKey(parcelId)) {
                if (identity.isReserved(parcelId)) {
                    throw ParcelerRuntimeException(
                            "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.")
                }
                pair = identity.get<SimpleDeviceCameraPair>(parcelId)
            } else {
                // Reserving the slot first marks the instance as in progress until its fields are
                // set.
                val assignedId = identity.reserve()
                pair = SimpleDeviceCameraPair()
                identity.put(assignedId, pair)

                val targetType = SimpleDeviceCameraPair::class.java
                InjectionUtil.setField(targetType, pair, "deviceSerial", `in`.readString())
                InjectionUtil.setField(targetType, pair, "channelNo", `in`.readInt())
                InjectionUtil.setField(targetType, pair, "deviceDbId", `in`.readLong())
                InjectionUtil.setField(targetType, pair, "channelType", `in`.readInt())

                // The instance is also stored under the id read from the parcel, so later
                // references to that id return this same instance.
                identity.put(parcelId, pair)
            }

            return pair
        }
        
        @JvmField 
        val CREATOR: Parcelable.Creator<`SimpleDeviceCameraPair$$Parcelable`> = object : Parcelable.Creator<`SimpleDeviceCameraPair$$Parcelable`> {
            override fun createFromParcel(source: Parcel): `SimpleDeviceCameraPair$$Parcelable` {
                // Each createFromParcel starts its own IdentityCollection, matching writeToParcel.
                return `SimpleDeviceCameraPair$$Parcelable`(read(source, IdentityCollection()))
            }
            
            override fun newArray(size: Int): Array<`SimpleDeviceCameraPair$$Parcelable`?> {
                return arrayOfNulls(size)
            }
        }
    }
}
