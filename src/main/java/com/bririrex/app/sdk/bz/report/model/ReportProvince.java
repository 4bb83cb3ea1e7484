/*
 * Models a province with its short prefix and its child cities, for Parcel and Java serialization.
 * Equality and hashing use the id alone, while natural ordering sorts by prepro. childCitys is
 * skipped by Jackson and not parcelled, so a parcelled copy arrives with a new empty list.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportProvince  implements Parcelable,Serializable,Comparable<ReportProvince> {
    private static final long serialVersionUID = -4144861318711127746L;
    public int id;
    public String province;
    public String prepro;
    public String probreif;

    /**
     * Starts as an empty list so callers can add cities without a null check.
     */
    @JsonIgnore
    public List<ReportCity> childCitys = new ArrayList<ReportCity>();

    public ReportProvince() {
    }

    public ReportProvince(Parcel in) {
        this.id = in.readInt();
        this.province = in.readString();
        this.prepro = in.readString();
        this.probreif = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReportProvince)) return false;
        ReportProvince province = (ReportProvince) o;
        if(id != province.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.province);
        dest.writeString(this.prepro);
        dest.writeString(this.probreif);
    }


    public static final Creator<ReportProvince> CREATOR = new Creator<ReportProvince>() {
        @Override
        public ReportProvince createFromParcel(Parcel source) {
            return new ReportProvince(source);
        }

        @Override
        public ReportProvince[] newArray(int size) {
            return new ReportProvince[size];
        }
    };

    @Override
    public int compareTo(ReportProvince o) {
        // Lexicographic String order on prepro, so sorting a list of provinces orders them by
        // prefix; a null prepro on either side throws NullPointerException.
        return this.prepro.compareTo(o.prepro);
    }
}
