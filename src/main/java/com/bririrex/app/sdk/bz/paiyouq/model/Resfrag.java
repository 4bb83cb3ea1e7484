package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A story fragment: the media and track a user shares (a traffic report's story is one).
 */
public class Resfrag implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public static final Creator<Resfrag> CREATOR = new Creator<Resfrag>() {
        @Override
        public Resfrag createFromParcel(Parcel in) {
            return new Resfrag();
        }

        @Override
        public Resfrag[] newArray(int size) {
            return new Resfrag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
