/*
 * Parses one $GPRMC sentence into decimal degrees, speed, course and a UTC time, and can then take
 * the altitude of a $GPGGA sentence through applyGga. toDegrees turns ddmm.mmmm text into degrees
 * and toNmea turns degrees back into that text for formatPosition. Parsing never throws; any
 * failure leaves valid false. A SimpleDateFormat from createDateFormat keeps parse state, so one
 * shared instance must not be used by two threads at once.
 */
package com.bririrex.app.sdk.bz.gps.model;

import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One GPS fix read from an NMEA $GPRMC sentence, with the altitude of a $GPGGA sentence once one
 * is applied.
 * <p>
 * $GPRMC,hhmmss.ss,A,ddmm.mmmm,N,dddmm.mmmm,E,knots,course,ddmmyy,magvar,E,mode*cs
 * <br>
 * $GPGGA,hhmmss.ss,ddmm.mmmm,N,dddmm.mmmm,E,quality,sats,hdop,altitude,M,...
 */
public class GpsPoint {

    /** Altitude value meaning "no altitude known". */
    public static final double NO_ALTITUDE = 10000.0;

    /** Speed over ground in knots. */
    public float speed;
    /** Course over ground in degrees. */
    public float direction;
    /** Metres above sea level, or NO_ALTITUDE. */
    public double altitude = NO_ALTITUDE;
    /** UTC time of the fix in milliseconds. */
    public long time;
    /** The receiver reported a valid fix (status A) and the sentence parsed. */
    public boolean valid;
    /** Events (photos, sensor marks) placed at this fix. */
    public List<TrackPointData> trackDataList;

    private double latitude;
    private double longitude;
    private String ggaInfo;

    public GpsPoint(String rmc) {
        // Builds a new format for each point; the other constructor lets a caller parsing many
        // sentences reuse one.
        this(rmc, createDateFormat());
    }

    /**
     * @param dateFormat the format of createDateFormat(), reused across sentences
     */
    public GpsPoint(String rmc, SimpleDateFormat dateFormat) {
        try {
            // split drops trailing empty fields, so a sentence cut short before the date fails on
            // f[9] and is caught below.
            String[] f = rmc.trim().split(",");
            latitude = parseLatitude(f[3], latitudeSign(f[4]));
            longitude = parseLongitude(f[5], longitudeSign(f[6]));
            speed = f[7].isEmpty() ? 0 : Float.parseFloat(f[7]);
            direction = f[8].isEmpty() ? 0 : Float.parseFloat(f[8]);
            // Date then time gives "ddMMyyHHmmss"; only the whole seconds of hhmmss.ss are kept.
            time = dateFormat.parse(f[9] + f[1].substring(0, 6)).getTime();
            // Set last, so valid is true only when every field before it parsed and the status is
            // "A"; a "V" sentence parses but stays invalid.
            valid = "A".equals(f[2]);
        } catch (Exception e) {
            // Fields set before the failure keep their values, so an invalid point may still carry
            // coordinates.
            valid = false;
        }
    }

    /** Parses "ddMMyy" + "HHmmss" as UTC. */
    public static SimpleDateFormat createDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("ddMMyyHHmmss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    /** ddmm.mmmm to decimal degrees, times sign. */
    public static double parseLatitude(String ddmm, int sign) {
        return sign * toDegrees(ddmm);
    }

    /** dddmm.mmmm to decimal degrees, times sign. */
    public static double parseLongitude(String dddmm, int sign) {
        return sign * toDegrees(dddmm);
    }

    private static double toDegrees(String nmea) {
        double value = Double.parseDouble(nmea);
        // Example: "4807.038" gives 48 degrees and 7.038 minutes, so 48 + 7.038/60 = 48.1173.
        double degrees = Math.floor(value / 100);
        return degrees + (value - degrees * 100) / 60;
    }

    /** -1 for "S", else 1. */
    public static int latitudeSign(String hemisphere) {
        return "S".equalsIgnoreCase(hemisphere) ? -1 : 1;
    }

    /** -1 for "W", else 1. */
    public static int longitudeSign(String hemisphere) {
        return "W".equalsIgnoreCase(hemisphere) ? -1 : 1;
    }

    /**
     * Takes the altitude of a $GPGGA sentence that has a fix (quality above 0) and an altitude,
     * and keeps the sentence. Returns the altitude, or NO_ALTITUDE when the sentence gives none
     * (then the point is left as it was).
     */
    public double applyGga(String gga) {
        try {
            String[] f = gga.trim().split(",");
            // Field 6 is the fix quality and field 9 the altitude; quality 0 or an empty altitude
            // leaves both altitude and ggaInfo untouched.
            if (Integer.parseInt(f[6]) > 0 && !f[9].isEmpty()) {
                altitude = Double.parseDouble(f[9]);
                ggaInfo = gga;
                return altitude;
            }
        } catch (Exception e) {
            // no usable altitude
        }
        return NO_ALTITUDE;
    }

    /** The $GPGGA sentence applied to this point, or null. */
    public String getGgaInfo() {
        return ggaInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * "ddmm.mmmmm" + separator + "dddmm.mmmmm", a leading "-" for south or west.
     */
    public String formatPosition(String separator) {
        return toNmea(latitude, "%010.5f") + separator + toNmea(longitude, "%011.5f");
    }

    private static String toNmea(double degrees, String format) {
        double abs = Math.abs(degrees);
        double whole = Math.floor(abs);
        // Locale.US keeps "." as the decimal mark whatever the device locale. Example: 48.1173
        // gives 48*100 + 0.1173*60 = 4807.038, printed "4807.03800"; the zero padding keeps two
        // degree digits for latitude and three for longitude, so 11.5167 prints "01131.00200".
        String text = String.format(Locale.US, format, whole * 100 + (abs - whole) * 60);
        // The sign is added after formatting the absolute value, so "-" sits in front of the zero
        // padding.
        return degrees < 0 ? "-" + text : text;
    }

    public AddressRequest toAddressRequest() {
        // Passes the decimal degrees computed here, with 0 as the third argument.
        return new AddressRequest(latitude, longitude, 0);
    }
}
