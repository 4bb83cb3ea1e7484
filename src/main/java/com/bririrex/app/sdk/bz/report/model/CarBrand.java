/*
 * Holds a car brand's id and logo file name, which can be passed through a Parcel or Java
 * serialization.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A car brand of the brand archive; coverPath names its logo file.
 */
public class CarBrand implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public long id;
    public String coverPath;

    public CarBrand() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order, and createFromParcel must read them in the same order.
        dest.writeLong(id);
        dest.writeString(coverPath);
    }

    /**
     * Android looks up this static CREATOR field to rebuild brands from a Parcel.
     */
    public static final Creator<CarBrand> CREATOR = new Creator<CarBrand>() {
        @Override
        public CarBrand createFromParcel(Parcel in) {
            CarBrand brand = new CarBrand();
            brand.id = in.readLong();
            brand.coverPath = in.readString();
            return brand;
        }

        @Override
        public CarBrand[] newArray(int size) {
            return new CarBrand[size];
        }
    };
}
