/*
 * Holds a lightweight traffic-event marker for location display: plate, coordinates, cover image,
 * status and report type. It supports Java serialization only. Its status checks apply the same
 * code sets as TrafficEvent's. Equality and hashing use the id alone, and subclasses never compare
 * equal.
 */
package com.bririrex.app.sdk.bz.report.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class VTraEventLocation implements Serializable {
    private static final long serialVersionUID = -1030772099068543136L;

    public long id = -1;
    public String serialNum;
    public String plate;
    public String location;
    public String coverImg;
    public double latitude;
    public double longitude;
    public int   areaCode;
    public int   carType = 0;
    /**
     * Defaults to submitted, whereas TrafficEvent defaults to the editing state.
     */
    public int status = TrafficEvent.TRAFFIC_EVT_SUBMIITED;
    public int wgType = ReportTypeCode.OTHER;
    public long commitDate;
    public int  gpsType = 0;

    @JsonIgnore
    public boolean isStatusSupportShow(){
        switch (status) {
            case TrafficEvent.TRAFFIC_EVT_INITED:
            case TrafficEvent.TRAFFIC_EVT_SUBMIITED:
            case TrafficEvent.TRAFFIC_EVT_ACCEPTED:
            case TrafficEvent.TRAFFIC_EVT_REJECTED:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION:
            case TrafficEvent.TRAFFIC_EVT_VIOLATION_HANDLE:
                return true;
            default:
                return false;
        }
    };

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

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // For the default id of -1, id ^ (id >>> 32) is 0xFFFFFFFF00000000, whose int cast is 0,
        // so the hash is 31.
        result = prime * result + (int) (id ^ (id >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes, not instanceof, keeps any subclass instance from equalling a
        // VTraEventLocation.
        if (getClass() != obj.getClass())
            return false;
        VTraEventLocation other = (VTraEventLocation) obj;
        if (id != other.id)
            return false;
        return true;
    }

}
