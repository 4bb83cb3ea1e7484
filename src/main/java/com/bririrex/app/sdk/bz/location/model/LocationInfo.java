/*
 * Holds a position, its address parts and the two stored address texts parsed from one string. The
 * constructor splits the stored form; getShowAddress prefers the Baidu text while formatAddress
 * prefers the other one.
 */
package com.bririrex.app.sdk.bz.location.model;

/**
 * A position with its reverse-geocoded address. Stored as text it is
 * "baiduAddress////address" (the address from the Baidu map, then the one from the other map).
 */
public class LocationInfo {

    private static final String SEPARATOR = "////";

    /** Baidu city code; 0 when unknown. */
    public int cityCode;
    public double latitude;
    public double longitude;
    public String country;
    public String district;
    public String street;
    /** Coordinate system of latitude/longitude (0: GPS/WGS-84). */
    public int gpsType;
    /** The traffic-police address of the spot, "A---B"; null until looked up. */
    public String trafficAddress;

    private String baiduAddress = "";
    private String address = "";

    public LocationInfo(String location) {
        if (location != null) {
            // The limit -1 keeps trailing empty parts, so "A////" gives "A" and "". Text without
            // the separator leaves address empty; a null location leaves both empty.
            String[] parts = location.split(SEPARATOR, -1);
            baiduAddress = parts[0];
            address = parts.length > 1 ? parts[1] : "";
        }
    }

    /** True when latitude and longitude make a real position (not both 0, within range). */
    public boolean isValid() {
        // Example: (0, 0) or a latitude of 91 is rejected; (0, 10) passes.
        return (latitude != 0 || longitude != 0)
                && Math.abs(latitude) <= 90 && Math.abs(longitude) <= 180;
    }

    /** The address to show: the Baidu one, else the other. */
    public String getShowAddress() {
        return !baiduAddress.isEmpty() ? baiduAddress : address;
    }

    public String getBaiduAddress() {
        return baiduAddress;
    }

    public String getAddress() {
        return address;
    }

    /** The country and the address (the Baidu one when there is no other), joined by separator; empty parts are left out. */
    public String formatAddress(String separator) {
        String where = address.isEmpty() ? baiduAddress : address;
        if (country == null || country.isEmpty()) {
            return where;
        }
        // Example: country "C", separator ", ", an empty address and Baidu text "B" give "C, B";
        // when both texts are empty only "C" remains.
        return where.isEmpty() ? country : country + separator + where;
    }
}
