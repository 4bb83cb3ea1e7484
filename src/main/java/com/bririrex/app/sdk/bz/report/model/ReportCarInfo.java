/*
 * Holds a vehicle record for the report feature, carried by Parcel or Java serialization and
 * converted by getCarInfo into a CarInfo for other modules. Jackson skips user, userSet and
 * violationInfoList, while trafficInfo is the list Jackson maps. The Parcel form carries only a
 * subset: user, userSet and trafficInfo are not written, so they arrive null after
 * createFromParcel. type takes BLUE_PLATE or YELLOW_PLATE.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public class ReportCarInfo  implements Parcelable,Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized instances readable while the class changes in
     * compatible ways.
     */
    private static final long serialVersionUID = -8112631811281846637L;
    public static final int BLUE_PLATE = 0;
    public static final int YELLOW_PLATE = 1;

    /**
     * Defaults to -1 until an id is assigned.
     */
    public long id = -1;
    public String plate;
    public int type = BLUE_PLATE;
    public int brandCode;
    public String brandDes;
    public String engineNum;
    public String frameNum;
    public String violationCitys;
    /**
     * trafficInfo is the Jackson-visible list; violationInfoList is the one parcelled and copied
     * into CarInfo, and the two are never synced here.
     */
    public List<ViolationInfo> trafficInfo;
    public CarSeries carSeries;
    public int status;
    public String msg;

    /**
     * Excluded from JSON and from the Parcel form; only getCarInfo and toString pass it on.
     */
    @JsonIgnore
    public User user;
    @JsonIgnore
    public Set<User> userSet;
    @JsonIgnore
    public List<ViolationInfo> violationInfoList;

    public ReportCarInfo() {
    }

    /**
     * Copies field by field into a new CarInfo; user, userSet, violationInfoList and carSeries are
     * shared references, not copies, and trafficInfo is not carried over.
     */
    public CarInfo getCarInfo(){
        CarInfo carInfo = new CarInfo();
        carInfo.id = id;
        carInfo.plate = plate;
        carInfo.type = type;
        carInfo.brandCode = brandCode;
        carInfo.brandDes = brandDes;
        carInfo.engineNum = engineNum;
        carInfo.frameNum = frameNum;
        carInfo.violationCitys = violationCitys;
        carInfo.user = user;
        carInfo.userSet = userSet;
        carInfo.violationInfoList = violationInfoList;
        carInfo.carSeries = carSeries;
        carInfo.status = status;
        carInfo.msg = msg;
        return carInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportCarInfo> CREATOR = new Creator<ReportCarInfo>() {
        @Override
        public ReportCarInfo createFromParcel(Parcel source) {
            // Fields are read in exactly the order writeToParcel writes them; a field added to one
            // must be added at the same position in the other.
            ReportCarInfo carInfo = new ReportCarInfo();
            carInfo.id = source.readLong();
            carInfo.plate = source.readString();
            carInfo.type = source.readInt();
            carInfo.brandCode = source.readInt();
            carInfo.brandDes = source.readString();
            carInfo.engineNum = source.readString();
            carInfo.frameNum = source.readString();
            carInfo.violationCitys = source.readString();
            // Rebuilds the list written by writeList, using ViolationInfo's class loader to
            // recreate its elements.
            carInfo.violationInfoList = source.readArrayList(ViolationInfo.class.getClassLoader());
            // Yields null when writeParcelable was given a null carSeries.
            carInfo.carSeries = source.readParcelable(CarSeries.class.getClassLoader());
            carInfo.status = source.readInt();
            carInfo.msg = source.readString();
            return carInfo;
        }
        @Override
        public ReportCarInfo[] newArray(int size) {
            return new ReportCarInfo[size];
        }
    };

    @Override
    public String toString() {
        return "ReportCarInfo{" +
                "brandCode=" + brandCode +
                ", id=" + id +
                ", plate='" + plate + '\'' +
                ", type=" + type +
                ", brandDes='" + brandDes + '\'' +
                ", engineNum='" + engineNum + '\'' +
                ", frameNum='" + frameNum + '\'' +
                ", violationCitys='" + violationCitys + '\'' +
                ", trafficInfo=" + trafficInfo +
                ", carSeries=" + carSeries +
                ", status=" + status +
                ", msg='" + msg + '\'' +
                ", user=" + user +
                ", userSet=" + userSet +
                ", violationInfoList=" + violationInfoList +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.plate);
        dest.writeInt(this.type);
        dest.writeInt(brandCode);
        dest.writeString(brandDes);
        dest.writeString(engineNum);
        dest.writeString(frameNum);
        dest.writeString(violationCitys);
        // writeList writes each element with Parcel.writeValue, so elements must be a type Parcel
        // can write, such as a Parcelable.
        dest.writeList(violationInfoList);
        dest.writeParcelable(carSeries,flags);
        dest.writeInt(status);
        dest.writeString(msg);
    }
}
