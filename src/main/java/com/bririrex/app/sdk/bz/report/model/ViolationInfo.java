/*
 * Carries one violation between components through a Parcel or Java serialization. The parcel form
 * writes the two flags as 1 or 0 ints and the three strings last. createFromParcel reads them back
 * in that same order.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One traffic violation of a car, as the violation query returns it.
 */
public class ViolationInfo implements Parcelable, Serializable {

    /**
     * A fixed version id for Java serialization; changing it makes instances serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /** Points deducted. */
    public int violationPoints;
    /** Fine to pay. */
    public int jkze;
    /** Dealt with (fine paid, points taken). */
    public boolean handled;
    /** The query flagged the record as faulty. */
    public boolean exception;
    /**
     * What a violation push message tells: 0 a new violation, 1 a violation of the day, 2 the
     * points of the day, 3 the car's status; other values a violation.
     */
    public int msgType;
    /** The decision's number. */
    public String decisionNumber;
    public String violationLocation;
    public String violationBehavior;

    public ViolationInfo() {
    }

    public boolean isHandled() {
        return handled;
    }

    public boolean isException() {
        return exception;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(violationPoints);
        dest.writeInt(jkze);
        // Booleans go into the parcel as ints, and only 1 reads back as true.
        dest.writeInt(handled ? 1 : 0);
        dest.writeInt(exception ? 1 : 0);
        // msgType is written after the flags; reordering one side without the other shifts every
        // later field.
        dest.writeInt(msgType);
        dest.writeString(decisionNumber);
        dest.writeString(violationLocation);
        dest.writeString(violationBehavior);
    }

    public static final Creator<ViolationInfo> CREATOR = new Creator<ViolationInfo>() {
        @Override
        public ViolationInfo createFromParcel(Parcel in) {
            ViolationInfo info = new ViolationInfo();
            info.violationPoints = in.readInt();
            info.jkze = in.readInt();
            info.handled = in.readInt() == 1;
            info.exception = in.readInt() == 1;
            info.msgType = in.readInt();
            // The strings may be null, and readString returns null where writeString wrote a null.
            info.decisionNumber = in.readString();
            info.violationLocation = in.readString();
            info.violationBehavior = in.readString();
            return info;
        }

        @Override
        public ViolationInfo[] newArray(int size) {
            // Parcelable.Creator requires this for arrays of this type.
            return new ViolationInfo[size];
        }
    };
}
