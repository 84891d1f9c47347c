/*
 * Rebuilds CourseUnitVO objects and arrays for CourseUnitVO.CREATOR. createFromParcel delegates to
 * the CourseUnitVO(Parcel) constructor, so the unpacking rules live in that class and must mirror
 * its writeToParcel.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

class CourseUnitCreator implements Parcelable.Creator {
    public CourseUnitVO createFromParcel(Parcel in) {
        return createCourseUnit(in);
    }

    public CourseUnitVO createCourseUnit(Parcel in) {
        return new CourseUnitVO(in);
    }

    public CourseUnitVO[] newArray(int size) {
        return newCourseUnitArray(size);
    }

    public CourseUnitVO[] newCourseUnitArray(int size) {
        return new CourseUnitVO[size];
    }
}
