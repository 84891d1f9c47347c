/*
 * Rebuilds UnitVO objects and arrays for UnitVO.CREATOR. createFromParcel passes the Parcel to the
 * UnitVO(Parcel) constructor, which must read fields in the order writeToParcel wrote them.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

class UnitCreator implements Parcelable.Creator {
    public UnitVO createFromParcel(Parcel in) {
        return createCourse(in);
    }

    public UnitVO createCourse(Parcel in) {
        return new UnitVO(in);
    }

    public UnitVO[] newArray(int size) {
        return newUnitArray(size);
    }

    public UnitVO[] newUnitArray(int size) {
        return new UnitVO[size];
    }
}
