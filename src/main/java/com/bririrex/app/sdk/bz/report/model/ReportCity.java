/*
 * Models a city under a province, with the expected engine-number and frame-number lengths for
 * that city, for Parcel and Java serialization. Identity is the pair of provinceid and id, so
 * equal city ids in different provinces stay distinct. provinceName is neither mapped by Jackson
 * nor parcelled, so it is lost in both forms.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class ReportCity implements Parcelable,Serializable {
    private static final long serialVersionUID = -3526356975673266052L;
    public int provinceid;
    public int id;
    public String cityname;
    public int enginenumlen;
    public int framenumlen;
    @JsonIgnore
    public String provinceName;

    public ReportCity() {
    }

    /**
     * Leaves enginenumlen and framenumlen at 0.
     */
    public ReportCity(int provinceid, int id, String cityname) {
        this.provinceid = provinceid;
        this.id = id;
        this.cityname = cityname;
    }

    /**
     * Reads the five fields in the same order writeToParcel writes them.
     */
    public ReportCity(Parcel in) {
        this.provinceid = in.readInt();
        this.id = in.readInt();
        this.cityname = in.readString();
        this.enginenumlen = in.readInt();
        this.framenumlen = in.readInt();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReportCity)) return false;
        ReportCity that = (ReportCity) o;
        if(provinceid != that.provinceid) return false;
        if(id != that.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines both key fields as equals does, e.g. provinceid 3 and id 5 give 3*31 + 5 = 98.
        return provinceid*31 + id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.provinceid);
        dest.writeInt(this.id);
        dest.writeString(this.cityname);
        dest.writeInt(this.enginenumlen);
        dest.writeInt(this.framenumlen);
    }


    public static final Creator<ReportCity> CREATOR = new Creator<ReportCity>() {
        @Override
        public ReportCity createFromParcel(Parcel source) {
            return new ReportCity(source);
        }

        @Override
        public ReportCity[] newArray(int size) {
            return new ReportCity[size];
        }
    };

    @Override
    public String toString() {
        // The first printed "id=" is provinceid and the second is the city id.
        return "ReportCity{" +
                "id=" + provinceid +
                ", id=" + id +
                ", cityname='" + cityname + '\'' +
                ", enginenumlen=" + enginenumlen +
                ", framenumlen=" + framenumlen +
                '}';
    }
}
