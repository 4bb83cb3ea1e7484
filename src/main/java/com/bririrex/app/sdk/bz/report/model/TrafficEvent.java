/*
 * Models a reported traffic event, whose status moves from editing through submission to
 * acceptance or rejection, then violation and its handling. The event travels in a Parcel with its
 * nested user, story and car info, or through Java serialization. Static and instance versions of
 * getShowAdress, isStatusSupportShow and isHandleStatus apply the same rules, the static ones for
 * callers holding only a raw string or code. copyNoStory gives a shallow copy with the story left
 * out.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.Serializable;

public class TrafficEvent implements Parcelable,Serializable {
    private static final long serialVersionUID = -5192452075298595690L;

    /**
     * No constant uses 5 or 6, so those codes fail both status checks below.
     */
    public static final int TRAFFIC_EVT_INITED = 1; /* 编辑状态 */
    public static final int TRAFFIC_EVT_SUBMIITED = 2; //已提交
    public static final int TRAFFIC_EVT_ACCEPTED = 3; //已受理
    public static final int TRAFFIC_EVT_REJECTED = 4; //无效驳回
    public static final int TRAFFIC_EVT_VIOLATION = 7; //已违法
    public static final int TRAFFIC_EVT_VIOLATION_HANDLE = 8; //违法处理完成

    public long     id = -1;
    public String   serialNum;
    public int      status = TRAFFIC_EVT_INITED;
    public int      type = ReportTypeCode.OTHER;
    public User     submitUser;
    public long     commitDate;
    public String   location;
    /**
     * -1 until an area code is set.
     */
    public int      areaCode = -1;
    public Resfrag  story;
    public CarInfo  carInfo;
    public String   contactPhone;
    /**
     * 999 lies outside any real latitude or longitude range, so it cannot be mistaken for a real
     * position.
     */
    public double   latitude = 999;
    public double   longitude = 999;
    public int      gpsType;
    public String   userName;

    /**
     * Parcel and Jackson both skip this; it derives a short display address from location.
     */
    @JsonIgnore
    public String getShowAdress(){
        String adress = "";
        if(this.location == null || this.location.isEmpty()){
            return adress;
        }
        // Trace: "X---B-C" keeps "B-C", splits it into ["B","C"], and since "C" does not start
        // with "B" it returns "B-C"; for "X---Sh-ShPudong" the last part starts with "Sh", so it
        // returns "ShPudong". A location without "---" is returned whole.
        if(this.location.contains("---")){
            String [] strs = this.location.split("---");
            adress = strs[strs.length - 1];
            if(adress.contains("-")){
                String [] strs1 = adress.split("-");
                // String.split drops trailing empty strings, so "B-" splits to ["B"] and the
                // length-1 branch returns "B".
                if(strs1.length < 2 || strs1[strs1.length - 1].startsWith(strs1[strs1.length - 2])){
                    adress = strs1[strs1.length - 1];
                }else{
                    adress = strs1[strs1.length - 2] + "-" + strs1[strs1.length - 1];
                }
            }
        }else{
            adress = this.location;
        }
        return adress;
    };

    /**
     * Same rules as the instance method, applied to a given address; null or empty gives "".
     */
    @JsonIgnore
    public static String getShowAdress(String address){
        String adress = "";
        if(address == null || address.isEmpty()){
            return adress;
        }
        if(address.contains("---")){
            String [] strs = address.split("---");
            adress = strs[strs.length - 1];
            if(adress.contains("-")){
                String [] strs1 = adress.split("-");
                if(strs1.length < 2 || strs1[strs1.length - 1].startsWith(strs1[strs1.length - 2])){
                    adress = strs1[strs1.length - 1];
                }else{
                    adress = strs1[strs1.length - 2] + "-" + strs1[strs1.length - 1];
                }
            }
        }else{
            adress = address;
        }
        return adress;
    };

    @JsonIgnore
    public boolean isStatusSupportShow(){
        // True only for the six defined status codes; any other value is not shown.
        switch (status) {
            case TRAFFIC_EVT_INITED:
            case TRAFFIC_EVT_SUBMIITED:
            case TRAFFIC_EVT_ACCEPTED:
            case TRAFFIC_EVT_REJECTED:
            case TRAFFIC_EVT_VIOLATION:
            case TRAFFIC_EVT_VIOLATION_HANDLE:
                return true;
            default:
                return false;
        }
    };

    public static boolean isStatusSupportShow(int status){
        switch (status) {
            case TRAFFIC_EVT_INITED:
            case TRAFFIC_EVT_SUBMIITED:
            case TRAFFIC_EVT_ACCEPTED:
            case TRAFFIC_EVT_REJECTED:
            case TRAFFIC_EVT_VIOLATION:
            case TRAFFIC_EVT_VIOLATION_HANDLE:
                return true;
            default:
                return false;
        }
    };

    /**
     * True only for the accepted, violation and violation-handled states.
     */
    @JsonIgnore
    public boolean isHandleStatus(){
        switch (status){
            case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
                return true;
            default:
                return false;
        }
    };

    public static boolean isHandleStatus(int status){
        switch (status){
            case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
                return true;
            default:
                return false;
        }
    };

    public TrafficEvent() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.serialNum);
        dest.writeInt(this.status);
        dest.writeInt(this.type);
        // Nested objects are written with flags 0 rather than the caller's flags.
        dest.writeParcelable(submitUser, 0);
        dest.writeLong(this.commitDate);
        dest.writeString(this.location);
        dest.writeInt(this.areaCode);
        dest.writeParcelable(story, 0);
        dest.writeParcelable(carInfo, 0);
        dest.writeString(contactPhone);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeInt(gpsType);
        dest.writeString(userName);
    }

    public static final Creator<TrafficEvent> CREATOR = new Creator<TrafficEvent>() {
        @Override
        public TrafficEvent createFromParcel(Parcel source) {
            // getClass() here is the anonymous Creator class, whose loader is used to rebuild the
            // nested user, story and car info.
            ClassLoader cl = getClass().getClassLoader();
            TrafficEvent event = new TrafficEvent();
            event.id = source.readLong();
            event.serialNum = source.readString();
            event.status = source.readInt();
            event.type = source.readInt();
            event.submitUser = source.readParcelable(cl);
            event.commitDate = source.readLong();
            event.location = source.readString();
            event.areaCode = source.readInt();
            event.story = source.readParcelable(cl);
            event.carInfo = source.readParcelable(cl);
            event.contactPhone = source.readString();
            event.latitude = source.readDouble();
            event.longitude = source.readDouble();
            event.gpsType = source.readInt();
            event.userName = source.readString();
            return event;
        }

        @Override
        public TrafficEvent[] newArray(int size) {
            return new TrafficEvent[size];
        }
    };

    /**
     * Copies every field but story, which stays null; submitUser and carInfo are shared
     * references.
     */
    public TrafficEvent copyNoStory(){
        TrafficEvent event = new TrafficEvent();
        event.id = id;
        event.serialNum = serialNum;
        event.status = status;
        event.type = type;
        event.submitUser = submitUser;

        event.commitDate = commitDate;
        event.location = location;
        event.areaCode = areaCode;
        event.carInfo = this.carInfo;
        event.contactPhone = this.contactPhone;
        event.latitude = this.latitude;
        event.longitude = this.longitude;
        event.gpsType = this.gpsType;
        event.userName = this.userName;
        return event;
    }
}
