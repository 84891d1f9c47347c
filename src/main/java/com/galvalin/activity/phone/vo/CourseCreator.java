/*
 * Rebuilds CourseVO objects and arrays from a Parcel for CourseVO.CREATOR. createFromParcel hands
 * the Parcel to the CourseVO(Parcel) constructor, which must read the fields in the order
 * writeToParcel wrote them.
 */
package com.galvalin.activity.phone.vo;

import android.os.Parcel;
import android.os.Parcelable;

class CourseCreator implements Parcelable.Creator {
    public CourseVO createFromParcel(Parcel in) {
        return createCourse(in);
    }

    public CourseVO createCourse(Parcel in) {
        return new CourseVO(in);
    }

    public CourseVO[] newArray(int size) {
        return newCourseArray(size);
    }

    public CourseVO[] newCourseArray(int size) {
        return new CourseVO[size];
    }
}
