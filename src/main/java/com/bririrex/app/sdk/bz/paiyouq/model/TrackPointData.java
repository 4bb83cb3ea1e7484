/*
 * Represents one point of a recorded track: position, time, speed and a type marking a start, end,
 * photo, car property reading, or a turn, acceleration or brake event. It passes between
 * components as a Parcelable, whose write and read order must match field for field. It can also
 * be Java-serialized and cloned. Car property readings are held as a comma-separated string.
 * parseCarPropertyData turns that string into a CarPropertyData, whose isValid and getDistanceStr
 * judge and format the run. getLocation and getVMarkerType adapt the point for display on a map.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.model.PointOverlay;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;
import com.bririrex.app.sdk.utils.UnitConverter;

import java.io.Serializable;

/**
 * 足迹点数据
 */
public class TrackPointData implements Parcelable, Serializable,Cloneable{

    /**
     * Fixed so that previously serialized points still read back; changing it breaks that.
     */
    private static final long serialVersionUID = -4573713605317713739L;

    /**
     * 足迹点分类
     */
    public static final int TYPE_START = 0;
    public static final int TYPE_END = 1;
    public static final int TYPE_PROPERTY = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_TURN = 4;
    public static final int TYPE_ACCELERATION = 5;
    public static final int TYPE_BRAKES = 6;
    public static final int TYPE_GPS_FIRST = 7;
    public static final int TYPE_GPS_LAST = 8;

    /**
     * -1 means no id has been assigned yet.
     */
    public long id = -1;

    /**
     * 类型,{@link #TYPE_START }
     */
    public int type = TYPE_START;

    /**
     * 坐标系统类型
     */
    public int gpsType = 0;

    /**
     * 纬度
     */
    public double latitude;

    /**
     * 经度
     */
    public double longitude;

    /**
     * 当前位置时间戳
     */
    public long time;

    /**
     * 速度
     */
    public int speed;

    /**
     * 海拔
     */
    public double elevation;

    /**
     * 位置信息
     */
    public String location = "////";

    public String imgName;

    public String imgRemotePath;

    /**
     * 图片平均色
     */
    public String averageColor;

    /**
     * 车辆属性值
     */
    public String carPropertyData;

    /**
     * 车辆的wifi bssid标识
     */
    @JsonIgnore
    public String devBssid;

    @JsonIgnore
    public String originalFlag;

    /**
     * 是否新增的
     */
    @JsonIgnore
    public boolean isNewFlag = true;

    public TrackPointData(){
    }

    @JsonIgnore
    public boolean isPropertyValid(){
        // True only when the string parses and the duration is under the limit for its kind of
        // run.
        CarPropertyData data = this.parseCarPropertyData();
        return (data!=null&&data.isValid());
    }

    @JsonIgnore
    public CarPropertyData parseCarPropertyData(){
        CarPropertyData data = new CarPropertyData();
        if (this.carPropertyData == null) {
            return null;
        }
        // Needs at least seven fields. Field 1 is U for a speed-up run or D for braking. Fields 2
        // and 3 give the duration through their difference. Fields 4 and 5 are the two speeds, and
        // field 6 is the distance.
        String[] values = this.carPropertyData.split(",");
        if(values.length < 7){
            return null;
        }
        // A speed-up is classed by its end speed in field 5 and a brake by its start speed in
        // field 4; any speed other than 60 or 100 returns null. When field 1 is neither U nor D,
        // type and subType keep their default 0.
        if(values[1].equalsIgnoreCase("U")){
            data.type = CarPropertyData.UP_TYPE;
            if("60".equalsIgnoreCase(values[5])){
                data.subType = CarPropertyData.SUB_60_TYPE;
            }else if("100".equalsIgnoreCase(values[5])){
                data.subType = CarPropertyData.SUB_100_TYPE;
            }else{
                return null;
            }
        }else if(values[1].equalsIgnoreCase("D")){
            data.type = CarPropertyData.BRAKE_TYPE;
            if("60".equalsIgnoreCase(values[4])){
                data.subType = CarPropertyData.SUB_60_TYPE;
            }else if("100".equalsIgnoreCase(values[4])){
                data.subType = CarPropertyData.SUB_100_TYPE;
            }else{
                return null;
            }
        }
        //花费时长
        data.duration = (Long.parseLong(values[3]) - Long.parseLong(values[2]))/1000f;
        // For example, fields "0" and "100" give "0-100km/h".
        data.propertyDes = values[4] + "-" + values[5] + "km/h";
        //花费距离
        data.distance = Integer.parseInt(values[6]);
        return data;
    }

    /**
     * 获取精确地址
     *
     * @param isBaidu 是否百度地图
     */
    @JsonIgnore
    public String getLocation(boolean isBaidu) {
        String curLocation = "";
        // A zero latitude or longitude yields an empty string.
        if(latitude != 0 && longitude!= 0) {
            // "////" is the field's default and means no address is stored, so the coordinates are
            // formatted instead.
            if(location != null && !"////".equals(location)) {
                LocationInfo info = new LocationInfo(location);
                curLocation = isBaidu ? info.getBaiduAddress() : info.getAddress();
            } else {
                curLocation = MapUtils.formatCoordinates(latitude, longitude);
            }
        }
        return curLocation;
    }

    /**
     * Start, end and GPS types, and any other value, fall back to the acceleration marker.
     */
    public static int getVMarkerType(int type){
        switch(type){
            case TrackPointData.TYPE_PROPERTY: return PointOverlay.TYPE_PROPERTY;
            case TrackPointData.TYPE_ACCELERATION: return PointOverlay.TYPE_ACCELERATION;
            case TrackPointData.TYPE_BRAKES: return PointOverlay.TYPE_BRAKES;
            case TrackPointData.TYPE_TURN: return PointOverlay.TYPE_TURN;
            case TrackPointData.TYPE_IMAGE: return PointOverlay.TYPE_IMAGE;
            default: return PointOverlay.TYPE_ACCELERATION;
        }
    }
    public static final Creator<TrackPointData> CREATOR = new Creator<TrackPointData>() {

        @Override
        public TrackPointData createFromParcel(Parcel source) {
            // Reads fields in exactly the order writeToParcel writes them. A field added to one
            // must be added to the other at the same position, or every later value is misread.
            TrackPointData data = new TrackPointData();
            data.id = source.readLong();
            data.type = source.readInt();
            data.gpsType = source.readInt();
            data.latitude = source.readDouble();
            data.longitude = source.readDouble();
            data.time = source.readLong();
            data.speed = source.readInt();
            data.elevation = source.readDouble();
            data.location = source.readString();
            data.imgName = source.readString();
            data.imgRemotePath = source.readString();
            data.averageColor = source.readString();
            data.carPropertyData = source.readString();
            data.devBssid = source.readString();
            data.originalFlag = source.readString();
            // The boolean is carried as the int 1 or 0.
            data.isNewFlag = source.readInt() == 1;
            return data;
        }

        @Override
        public TrackPointData[] newArray(int size) {
            return new TrackPointData[size];
        }
    };

    @Override
    public TrackPointData clone() {
        TrackPointData data = null;
        try{
            // Object.clone makes a shallow copy that shares the same String instances. If it
            // fails, the error is logged and this object itself is returned.
            data = (TrackPointData)super.clone();
        }catch(Exception e){
            Logger.e("TrackPointData.clone()",e);
        }
        return data == null ? this : data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.type);
        dest.writeInt(this.gpsType);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeLong(this.time);
        dest.writeInt(this.speed);
        dest.writeDouble(this.elevation);
        dest.writeString(this.location);
        dest.writeString(this.imgName);
        dest.writeString(this.imgRemotePath);
        dest.writeString(this.averageColor);
        dest.writeString(this.carPropertyData);
        dest.writeString(this.devBssid);
        dest.writeString(this.originalFlag);
        dest.writeInt(this.isNewFlag?1:0);
    }

    @Override
    public String toString() {
        return "TrackPointData{" + "id=" + id + ", type=" + type +
                ", gpsType=" + gpsType + ", latitude=" + latitude + ", longitude=" + longitude +
                ", time=" + time + ", speed=" + speed + ", elevation=" + elevation + ", location='"
                + location + '\'' + ", imgName='" + imgName + '\'' + ", imgRemotePath='" +
                imgRemotePath + '\'' + ", averageColor='" + averageColor + '\'' +
                ", carPropertyData='" + carPropertyData + '\'' + ", devBssid='" + devBssid + '\'' +
                '}'+"\\n";
    }

    /**
     * 车辆属性
     */
    public static class CarPropertyData {
        public static final int UP_TYPE = 0;//上升
        public static final int BRAKE_TYPE = 1;//刹车

        public static final int SUB_60_TYPE = 0;
        public static final int SUB_100_TYPE = 1;

        public String propertyDes;
        public int type;
        public int subType;
        public float duration = 0;
        public int distance = 0;

        public CarPropertyData(){

        }

        public CarPropertyData(int type, int subType, float duration) {
            this.type = type;
            this.subType = subType;
            this.duration = duration;
        }

        /**
         * Valid durations are under 20 for a speed-up to 60, under 30 to 100, under 10 for braking
         * from 60 and under 20 from 100. Any other type or subType is invalid.
         */
        public boolean isValid(){
            if(this.type == CarPropertyData.UP_TYPE){
                if (this.subType == CarPropertyData.SUB_60_TYPE) {
                    return duration < 20;
                }
                if (this.subType == CarPropertyData.SUB_100_TYPE) {
                    return duration < 30;
                }
            }else if(this.type == CarPropertyData.BRAKE_TYPE){
                if (this.subType == CarPropertyData.SUB_60_TYPE) {
                    return duration < 10;
                }
                if (this.subType == CarPropertyData.SUB_100_TYPE) {
                    return duration < 20;
                }
            }
            return false;
        }

        public String getDistanceStr(){
            String distanceStr;
            // Imperial branch: the variable mile first holds the whole distance in feet. Example:
            // 7920 feet gives mile 1 and feet 2640, so the result is "1" + "." + 2640*10/5280 =
            // "1.5mile". Under 5280 feet the feet count is formatted with "ft".
            if (SdkConfig.isOverseas() && SdkConfig.isImperialUnit()) {
                int mile = (int) UnitConverter.metersToFeet(distance);
                int feet = mile%5280;
                mile = mile/5280;
                distanceStr = String.valueOf((mile == 0 ? "" : mile));
                if(mile == 0) {
                    //英尺
                    distanceStr +=  StringUtils.formatNumber(mile*5280 + feet)+"ft";
                } else {
                    //英里
                    distanceStr +=  "."+ feet*10/5280+"mile";
                }
            } else {
                // Metric branch truncates to tenths. Example: 2345 gives kilo 2 and mi 345, so the
                // result is "2.3km". A distance of 850 gives the formatted 850 followed by "m".
                int kilo = distance/1000;
                int mi = distance%1000;
                distanceStr = String.valueOf((kilo == 0 ? "" : kilo));
                if(kilo == 0) {
                    //米
                    distanceStr +=  StringUtils.formatNumber(kilo*1000 + mi)+"m";
                } else {
                    //千米
                    distanceStr +=  "."+ mi/100+"km";
                }
            }
            return distanceStr;
        }

        @Override
        public String toString() {
            return "CarPropertyData{" + "propertyDes='" + propertyDes + '\'' + ", type=" + type +
                    ", subType=" + subType + ", duration=" + duration + ", distance="+distance+'}'+"\\n";
        }

    }
}
