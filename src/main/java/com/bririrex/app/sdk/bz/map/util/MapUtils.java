/*
 * Static helpers for map and GPS data, with no state of their own beyond SdkConfig.useGoogleMap
 * and the SdkManager context. loadTrackPointsWithList reads a track log of NMEA-style lines into
 * GpsPoint objects and attaches the image, sensor and property events found between fixes.
 * simplifyTrack thins such a track using isSignificantMove, which in turn measures with
 * distanceMeters. writeExifGps turns degree-minute coordinate strings into EXIF rationals through
 * toExifRational, and readExifGps turns them back through parseExifCoordinate. The remaining
 * methods format distances, times and coordinates, convert map view state to and from JSON, and
 * convert points for the two map SDKs.
 */
package com.bririrex.app.sdk.bz.map.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.album.model.ImageTime;
import com.bririrex.app.sdk.bz.device.model.CameraDevice;
import com.bririrex.app.sdk.bz.gps.model.GpsLocation;
import com.bririrex.app.sdk.bz.gps.model.GpsPoint;
import com.bririrex.app.sdk.bz.gps.model.GpsPointPair;
import com.bririrex.app.sdk.bz.map.model.AddressRequest;
import com.bririrex.app.sdk.bz.map.model.MapViewState;
import com.bririrex.app.sdk.bz.paiyouq.model.TrackPointData;
import com.bririrex.app.sdk.utils.IoUtils;
import com.bririrex.app.sdk.utils.UnitConverter;
import com.bririrex.app.sdk.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {

  /**
   * Builds a new formatter on each call, so callers on different threads never share one; e.g. 0
   * formats as "19700101000000".
   */
  private static SimpleDateFormat createUtcFormat() {
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    return sdf;
  }

  /**
   * Same pattern as createUtcFormat but in the device's default time zone.
   */
  private static SimpleDateFormat createLocalFormat() {
    return new SimpleDateFormat("yyyyMMddHHmmss");
  }
  
  public static String formatDistance(long metres) {
    return formatDistanceWithUnit(metres, false);
  }

  /**
   * The value is first passed through UnitConverter.convertDistance, and integer division
   * truncates it before the float step. Traced for a converted value of 12345: unitKm gives
   * 123/10f = "12.3", and otherwise the last branch gives 1234/100f = "12.34". 123456 gives
   * "123.4", and 1234567 gives "1234" with no decimals.
   */
  public static String formatDistanceWithUnit(long metres, boolean unitKm) {
    metres = (long) UnitConverter.convertDistance(metres);
    if (unitKm) return "" + metres / 100 / 10f;
    if (metres > 999999) return "" + metres / 1000;
    if (metres > 99999) return "" + metres / 100 / 10f;
    return "" + metres / 10 / 100f;
  }

  public static String formatDistanceDefault(long metres) {
    return formatDistance(metres);
  }

  public static boolean isSignificantMove(GpsPoint from, GpsPoint to) {
    return isSignificantMoveWithThreshold(from, to, 1);
  }

  /**
   * True only when both points are non-null and valid and at least one difference exceeds its
   * scaled limit. The limits are direction by 3·threshold, speed by threshold, distance by
   * 300·threshold metres, and time by 30000·threshold. Altitude by threshold also counts, but is
   * compared only when neither altitude equals 10000. With threshold 1, two fixes 301 m apart
   * count even if every other field matches.
   */
  public static boolean isSignificantMoveWithThreshold(GpsPoint from, GpsPoint to, int threshold) {
    return from != null && to != null && from.valid && to.valid
        && (Math.abs(from.direction - to.direction) > threshold * 3
            || (from.altitude != 10000 && to.altitude != 10000 && Math.abs(from.altitude - to.altitude) > threshold * 1)
            || Math.abs(from.speed - to.speed) > threshold * 1
            || distanceMeters(from, to) > threshold * 300
            || Math.abs(from.time - to.time) > threshold * 30000
        );
  }

  /**
   * If formatting throws, the result falls back to epoch 0 in UTC, "19700101000000", whatever the
   * utc flag was.
   */
  public static String formatTime(long millis, boolean utc) {
    String str;
    try {
      if (utc) {
        str = createUtcFormat().format(millis);
      } else {
        str = createLocalFormat().format(millis);
      }
    } catch (Exception e) {
      str = createUtcFormat().format(0);
    }
    return str;
  }

  /**
   * Returns 0 when the text does not match yyyyMMddHHmmss. This is the same value that
   * "19700101000000" parses to in UTC, so callers cannot tell the two apart.
   */
  public static long parseTime(String timeStr, boolean local) {
    try {
      if (local) {
        return createLocalFormat().parse(timeStr).getTime();
      } else {
        return createUtcFormat().parse(timeStr).getTime();
      }
    } catch (ParseException e) {
      Logger.e("MapUtils", e);
      return 0;
    }
  }

  /**
   * @param lat 纬度,格式 ddmm.mmmm,带"-"表示南纬
   * @param lng 经度,格式 dddmm.mmmm,带"-"表示西经
   */
  public static String formatCoordinateStrings(String lat, String lng) {
    // Degrees are taken from the first two latitude digits and the first three longitude digits,
    // and the rest are minutes divided by 60. For example "2232.5000" becomes 22 + 32.5/60 ≈
    // 22.5417, and "11409.0000" becomes 114 + 9/60 = 114.15.
    double dlat = 0;
    double dlon = 0;
    int latFlag = 1;
    int lonFlag = 1;
    try {
      if (lat.contains("-")) {
        lat = lat.replace("-", "");
        latFlag = -1;
      }
      if (lng.contains("-")) {
        lng = lng.replace("-", "");
        lonFlag = -1;
      }
      int head1 = 2;
      int head2 = 3;
      dlat = Double.parseDouble(lat.substring(0, head1));
      dlat += Double.parseDouble(lat.substring(head1)) / 60;
      dlon = Double.parseDouble(lng.substring(0, head2)) + Double.parseDouble(lng.substring(head2)) / 60;
    } catch (Exception e) {
      // On a parse failure only the latitude is reset; the longitude keeps whatever was parsed
      // before the exception, and the pair is still formatted.
      dlat = 0;
    }
    return formatCoordinates(dlat * latFlag, dlon * lonFlag);
  }

  /**
   * @param lat 纬度,如:22.5<br>
   * @param lng 经度,如116.15<br>
   */
  public static String formatCoordinates(double lat, double lng) {
    String slat;
    String slon;
    try {
      // Appending zeros before cutting to a fixed width pads short values. 22.541666 becomes
      // "22.541", so the output is "N22.541°", and 5.5 becomes "5.5000".
      slat = "N" + ((lat + "000000").substring(0, 6)) + "°";
      if (lat < 0) slat = "S" + ((-lat + "000000").substring(0, 6)) + "°";

      // Longitude gets one more character to allow three degree digits. 114.15 becomes "114.150",
      // so the output is "E114.150°".
      slon = "E" + ((lng + "0000000").substring(0, 7)) + "°";
      if (lng < 0) slon = "W" + ((-lng + "0000000").substring(0, 7)) + "°";
    } catch (Exception e) {
      slat = "N00.000°";
      slon = "E000.000°";
    }

    return slat + "," + slon;
  }

  /**
   * Either null argument gives 0. The Android Location calculation is used when
   * SdkConfig.useGoogleMap is set; otherwise both points go through toBaiduLatLng and Baidu's
   * DistanceUtil measures the distance.
   */
  public static double distanceMeters(GpsPoint p1, GpsPoint p2) {
    double distance = 0;
    if (p1 != null && p2 != null) {
      AddressRequest gp1 = p1.toAddressRequest();
      AddressRequest gp2 = p2.toAddressRequest();
      if (SdkConfig.useGoogleMap) {
        float[] result = new float[1];
        Location.distanceBetween(gp1.latitude, gp1.longitude, gp2.latitude, gp2.longitude, result);
        distance = result[0];
      } else {
        distance = DistanceUtil.getDistance(gp1.toBaiduLatLng(), gp2.toBaiduLatLng());
      }
    }
    return distance;
  }

  public static List<GpsPoint> loadTrackPoints(CameraDevice device, File file) {
    return loadTrackPointsWithList(device, file, null);
  }

  /**
   * 合并轨迹传入的TrackPointData列表
   */
  public static List<GpsPoint> loadTrackPointsWithList(CameraDevice device, File file, List<TrackPointData> tpdList) {
    // A missing file gives an empty list rather than null.
    List<GpsPoint> list = new ArrayList<GpsPoint>();
    if (file == null || !file.exists())
      return list;
    BufferedReader r = null;
    try {
      r = new BufferedReader(new FileReader(file));
      // With a caller-supplied list, events stay in that list for the caller to merge and are
      // never attached to points. Without one, a local list is used and pending events move onto
      // the next kept point.
      boolean hasNextMerge = true;
      if (tpdList == null) {
        tpdList = new ArrayList<TrackPointData>();
        hasNextMerge = false;
      }
      SimpleDateFormat dateFormat = GpsPoint.createDateFormat();
      String lastGGA = null;
      String line = null;
      while ((line = r.readLine()) != null) {
        if (line.startsWith("$GPSEVT")) {
          String[] arr = line.trim().split(",");
          // A line cut short (say by power loss) lacks its fields and is skipped, here and below.
          if (arr.length < 3)
            continue;
          TrackPointData tpd = new TrackPointData();
          tpdList.add(tpd);
          tpd.imgName = arr[2];
          tpd.type = TrackPointData.TYPE_IMAGE;
          tpd.devBssid = (device == null ? "other" : device.bssid);
          tpd.originalFlag = line;
          // A fourth field is taken as the event time; otherwise ImageTime derives the time from
          // the image name and the device.
          if (arr.length == 4) {// 带时间戳字段时直接使用
            tpd.time = Long.parseLong(arr[3]);
          } else {// 否则从图片名中获取时间
            ImageTime im = new ImageTime(tpd.imgName, device);
            tpd.time = im.time;
          }
        } else if (line.startsWith("$SENSOR")) {
          String[] arr = line.trim().split(",");
          if (arr.length < 3)
            continue;
          TrackPointData tpd = new TrackPointData();
          tpdList.add(tpd);
          tpd.devBssid = (device == null ? "other" : device.bssid);
          tpd.time = Long.parseLong(arr[2]);
          tpd.originalFlag = line;
          // Only "U" and "D", in either case, are told apart; any other second field is stored as
          // a turn event.
          if ("U".equalsIgnoreCase(arr[1])) {
            tpd.type = TrackPointData.TYPE_ACCELERATION;
          } else if ("D".equalsIgnoreCase(arr[1])) {
            tpd.type = TrackPointData.TYPE_BRAKES;
          } else {
            tpd.type = TrackPointData.TYPE_TURN;
          }
        } else if (line.startsWith("$ABILITY")) {// 车机属性
          String[] arr = line.trim().split(",");
          if (arr.length < 4)
            continue;
          TrackPointData tpd = new TrackPointData();
          tpdList.add(tpd);
          tpd.type = TrackPointData.TYPE_PROPERTY;
          // Property lines need four fields because the time comes from the fourth one; the whole
          // line is kept as the payload.
          tpd.time = Long.parseLong(arr[3]);
          tpd.devBssid = (device == null ? "other" : device.bssid);
          tpd.carPropertyData = line;
          tpd.originalFlag = line;
        } else if (line.startsWith("$GPRMC")) {
          GpsPoint point = new GpsPoint(line, dateFormat);
          // A fix is kept only if it is valid and, once any $GPGGA line has been seen, applying
          // the latest GGA to it does not return GpsPoint.NO_ALTITUDE. The call inside the condition also
          // merges that GGA into the point.
          if (point.valid
              && (lastGGA == null || point.applyGga(lastGGA) != GpsPoint.NO_ALTITUDE)) {
            // Each event still flagged isNewFlag, or stamped with exactly this fix's time, takes
            // the fix's altitude, position and speed, and its flag is cleared so later fixes leave
            // it alone. The speed is scaled by 1852 and truncated, e.g. 10.5 gives 19446.
            for (TrackPointData tpd : tpdList) {//把之前的合到点上面
              if (tpd.isNewFlag || tpd.time == point.time) {
                tpd.isNewFlag = false;
                tpd.elevation = point.altitude;
                tpd.gpsType = 0;
                tpd.latitude = point.getLatitude();
                tpd.longitude = point.getLongitude();
                tpd.speed = (int) (point.speed * 1.852F * 1000.0F);
              }
            }
            // Pending events are copied onto this point and the shared list is emptied, so each
            // event ends up attached to just one point.
            if (!hasNextMerge && !tpdList.isEmpty()){
              point.trackDataList = new ArrayList<TrackPointData>();
              point.trackDataList.addAll(tpdList);
              tpdList.clear();
            }
            list.add(point);
          }
        } else if (line.startsWith("$GPGGA")) {
          // Only the most recent GGA line is kept; it is applied to the next RMC fix.
          lastGGA = line;
        } else if (line.startsWith("$GPSENDTIME")) {
          // Reading stops at the end marker, and any lines after it are ignored.
          break;
        }
      }
      // Points accepted before the first $GPGGA line have no GGA info. Once any GGA exists they
      // are dropped, so every returned point has one; their events go to the next kept point.
      if (lastGGA != null) {
        List<GpsPoint> tempList = new ArrayList<GpsPoint>();
        List<TrackPointData> droppedData = new ArrayList<TrackPointData>();
        for (GpsPoint point : list) {
          if (point.getGgaInfo() == null) {
            tempList.add(point);
            if (point.trackDataList != null)
              droppedData.addAll(point.trackDataList);
          } else if (!droppedData.isEmpty()) {
            if (point.trackDataList != null)
              droppedData.addAll(point.trackDataList);
            point.trackDataList = droppedData;
            droppedData = new ArrayList<TrackPointData>();
          }
        }
        list.removeAll(tempList);
      }
      // 把最后一个gga赋给最后一个点
      if (!list.isEmpty()) {
        // The last GGA may have come after the last fix, so it is applied again to the final
        // point. Events still flagged as new take that point's position.
        GpsPoint point = list.get(list.size() - 1);
        if (lastGGA != null) {
          point.applyGga(lastGGA);
        }
        for (TrackPointData tpd : tpdList) {//把之前的合到点上面
          if (tpd.isNewFlag) {
            tpd.isNewFlag = false;
            tpd.elevation = point.altitude;
            tpd.gpsType = 0;
            tpd.latitude = point.getLatitude();
            tpd.longitude = point.getLongitude();
            tpd.speed = (int) (point.speed * 1.852F * 1000.0F);
          }
        }
        // Leftover events go onto the last point so none are lost when the file ends between
        // fixes.
        if (!hasNextMerge && !tpdList.isEmpty()){
          if (point.trackDataList == null)
            point.trackDataList = new ArrayList<TrackPointData>();
          point.trackDataList.addAll(tpdList);
        }
      }
    } catch (IOException e) {
      Logger.e("MapUtils", e);
    } finally {
      IoUtils.closeQuietly(r);
    }

    return list;
  }

  public static List<AddressRequest> parseGpsRecords(File file) {
    return parseGpsRecordsWithState(file, null);
  }

  /**
   * Keeps only RMC sentences with exactly 13 fields and status "A". Fields 3–6 are read as
   * latitude, hemisphere, longitude and hemisphere, and gpsType is set to 0. When pointPair is
   * given, its first and last members are rebuilt from the first and last accepted lines.
   */
  public static List<AddressRequest> parseGpsRecordsWithState(File file, GpsPointPair pointPair) {
    List<AddressRequest> list = new ArrayList<AddressRequest>();
    if (file == null || !file.exists())
      return list;
    BufferedReader r = null;
    String line, firstLine = null, lastLine = null;
    try {
      r = new BufferedReader(new FileReader(file));
      while ((line = r.readLine()) != null) {
        if (line.startsWith("$GPRMC")) {
          String[] arr = line.split(",");
          if(arr.length == 13 && arr[2].equals("A")){
            if(firstLine == null)
              firstLine = line;
            AddressRequest gpsRecord = new AddressRequest(GpsPoint.parseLatitude(arr[3], GpsPoint.latitudeSign(arr[4])), GpsPoint.parseLongitude(arr[5], GpsPoint.longitudeSign(arr[6])), 0);
            list.add(gpsRecord);
            lastLine = line;
          }
        }
      }
      if(pointPair != null){
        pointPair.first = new GpsPoint(firstLine);
        pointPair.last = new GpsPoint(lastLine);
      }
    } catch (IOException e) {
      Logger.e("MapUtils", e);
    } finally {
      IoUtils.closeQuietly(r);
    }

    return list;
  }

  /**
   * Needs at least two points, otherwise the result is empty. The first point is always kept. Each
   * later point that moves significantly from the last kept point is added and becomes the new
   * anchor. The final point is appended too unless it is already that anchor, so both ends of the
   * track survive.
   */
  public static List<AddressRequest> simplifyTrack(List<GpsPoint> trackPoints) {
    List<AddressRequest> list = new ArrayList<AddressRequest>();
    if (trackPoints != null && trackPoints.size() >= 2) {
      GpsPoint startPoint = trackPoints.get(0);
      list.add(startPoint.toAddressRequest());
      GpsPoint next = null;
      for (GpsPoint point : trackPoints) {
        next = point;
        if (isSignificantMove(startPoint, point)) {
          list.add(point.toAddressRequest());
          startPoint = next;
        }
      }
      if (!startPoint.equals(next))
        list.add(next.toAddressRequest());
    }
    return list;
  }

  /**
   * Returns null when the image has no complete or valid GPS tags; the result carries gpsType 0.
   */
  public static AddressRequest readExifLocation(File file) {
    GpsLocation gpsif = readExifGps(file.getAbsolutePath());
    return gpsif != null ? new AddressRequest(gpsif.latitude, gpsif.longitude, 0) : null;
  }

  public static void writeExifGps(Context context, String filePath,
                                  GpsLocation location) {
    // Nothing is written unless the path and both coordinate strings are present.
    if (location == null || filePath == null || filePath.isEmpty()
        || location.latitude == null || location.longitude == null)
      return;
    try {
      ExifInterface exif = new ExifInterface(filePath);
      SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
      format.setTimeZone(TimeZone.getTimeZone("UTC"));

      // A "-" anywhere in the string marks the southern or western hemisphere. The sign is removed
      // before encoding because EXIF keeps the hemisphere in the Ref tags.
      String latRef = location.latitude.contains("-") ? "S" : "N";
      String lonRef = location.longitude.contains("-") ? "W" : "E";
      String lat = toExifRational(location.latitude.replace("-", ""), 2);
      String lon = toExifRational(location.longitude.replace("-", ""), 3);
      // Without a positive fix time the current time is stamped. It is formatted in UTC and split
      // at the space into the GPS date tag and the GPS time tag.
      long dateTime = location.time > 0 ? location.time : new Date().getTime();
      String dateTimeString = format.format(dateTime);
      Logger.debug("MapUtils", "gpsif.latitude=" + location.latitude + ",gpsif.longitude=" + location.longitude + ",timeStr=" + dateTimeString + "-->latRef="
          + latRef + ",lat=" + lat + ",lngRef=" + lonRef + ",lon=" + lon);
      exif.setAttribute("GPSLatitudeRef", latRef);
      exif.setAttribute("GPSLongitudeRef", lonRef);
      exif.setAttribute("GPSLatitude", lat);
      exif.setAttribute("GPSLongitude", lon);
      exif.setAttribute("GPSDateStamp", dateTimeString.split(" ")[0]);
      exif.setAttribute("GPSTimeStamp", dateTimeString.split(" ")[1]);
      exif.saveAttributes();
      // The media scanner is told about the file so that other apps see the updated tags.
      MediaScannerConnection.scanFile(context, new String[]{filePath}, null, null);
    } catch (IOException e) {
      Logger.e("MapUtils", e);
    }
  }

  public static GpsLocation readExifGps(String filePath) {
    GpsLocation location = null;
    if (filePath != null && !filePath.isEmpty()) {
      try {
        ExifInterface exif = new ExifInterface(filePath);
        String lat = exif.getAttribute("GPSLatitude");
        String latRef = exif.getAttribute("GPSLatitudeRef");
        String lon = exif.getAttribute("GPSLongitude");
        String lonRef = exif.getAttribute("GPSLongitudeRef");

        // If the GPS date and time tags are missing or unparsable, the file's last-modified time
        // is used instead.
        long dateTimeStamp = parseExifTime(exif);
        if (dateTimeStamp <= 0) {
          File file = new File(filePath);
          if (file.exists())
            dateTimeStamp = file.lastModified();
        }
        Logger.debug("MapUtils", "latRef=" + latRef + ",lat=" + lat + ",lngRef=" + lonRef + ",lon=" + lon
            + ",dateTimeString=" + dateTimeStamp + ":-->,lat=" + lat + ",lon=" + lon);

        // All four tags are needed to produce a location; the result is also dropped when
        // GpsLocation.isValid rejects it.
        if (lat != null && latRef != null && lon != null && lonRef != null) {
          lat = parseExifCoordinate(lat, latRef, 2);
          lon = parseExifCoordinate(lon, lonRef, 3);
          location = new GpsLocation(lat, lon, dateTimeStamp);
          if (!location.isValid())
            location = null;
        }
      } catch (IOException e) {
        Logger.e("MapUtils", e);
      }
    }
    return location;
  }

  /**
   * Returns -1 when either tag is missing or does not parse. The ParsePosition overload returns
   * null instead of throwing, so bad text never reaches the catch.
   */
  public static long parseExifTime(ExifInterface exif) {
    long timestamp = -1;
    if (exif != null) {
      try {
        String datestamp = exif.getAttribute(ExifInterface.TAG_GPS_DATESTAMP);
        String timestamp1 = exif.getAttribute(ExifInterface.TAG_GPS_TIMESTAMP);
        if (datestamp != null && timestamp1 != null) {
          String dateTimeString = datestamp + " " + timestamp1;
          SimpleDateFormat format = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
          format.setTimeZone(TimeZone.getTimeZone("UTC"));
          ParsePosition pos = new ParsePosition(0);
          Date date = format.parse(dateTimeString, pos);
          if (date != null)
            timestamp = date.getTime();
        }
      } catch (IllegalArgumentException e) {
        // Do nothing
      }
    }
    return timestamp;
  }

  /**
   * Splits a degree-minute string into EXIF rationals. For "2232.5000" with head 2: degrees are
   * 22, minutes 32, and seconds (32.5−32)·60·10000 = 300000. The output is
   * "22/1,32/1,300000/10000".
   */
  private static String toExifRational(String gpsCoordinate, int head) {
    if (gpsCoordinate == null)
      return null;
    int degrees = (int) Double.parseDouble(gpsCoordinate.substring(0, head));
    int minutes = (int) Double.parseDouble(gpsCoordinate.substring(head));
    int seconds = (int) ((Double.parseDouble(gpsCoordinate
        .substring(head)) - minutes) * 60.0 * 10000.0);
    StringBuilder sbGpsCoordinate = new StringBuilder(13);
    sbGpsCoordinate.append(String.valueOf(degrees));
    sbGpsCoordinate.append("/1,");
    sbGpsCoordinate.append(String.valueOf(minutes));
    sbGpsCoordinate.append("/1,");
    sbGpsCoordinate.append(String.valueOf(seconds));
    sbGpsCoordinate.append("/10000");
    return sbGpsCoordinate.toString();
  }

  /**
   * Reverses toExifRational. "22/1,32/1,300000/10000" gives degrees 22, minutes 32 and seconds 30.
   * Seconds/60 = 0.5 is added to the minutes, giving "2232.5". A prefix "-" is added for S or W.
   */
  private static String parseExifCoordinate(String sGpsCoordinate, String sGpsRef, int head) {
    String sCoordinate = sGpsCoordinate;
    try {
      String[] sGpsCoordinateArray = sGpsCoordinate.split(",");
      String[] strings = sGpsCoordinateArray[0].split("/");
      double degree = Double.parseDouble(strings[0].trim())
          / Double.parseDouble(strings[1].trim());
      strings = sGpsCoordinateArray[1].split("/");
      double minute = Double.parseDouble(strings[0].trim())
          / Double.parseDouble(strings[1].trim());
      strings = sGpsCoordinateArray[2].split("/");
      double second = Double.parseDouble(strings[0].trim())
          / Double.parseDouble(strings[1].trim());
      // All-zero rationals yield an empty string rather than a coordinate on the equator or the
      // meridian.
      if ((degree + minute + second) <= 0)
        return "";
      String sDegree = String.valueOf((int) degree);
      // Degrees are zero-padded to head digits, so a longitude of 5 with head 3 becomes "005".
      if (sDegree.length() < head) {
        for (int i = sDegree.length(); i < head; i++)
          sDegree = "0" + sDegree;
      }
      second /= 60;
      double sResult = second;
      // A seconds fraction above 1 is scaled down by tens so that it stays below a whole minute.
      while (!(sResult <= 1))
        sResult /= 10;
      sResult = sResult + minute;
      // 用字符拼接方式生成sCoordinate
      String result;
      // Minutes below 10 get a leading zero so the degree digits keep a fixed width; 5.5 becomes
      // "05.5".
      if (sResult < 10) // 分小于10时补0
        result = sDegree + "0" + String.valueOf(sResult);
      else
        result = sDegree + String.valueOf(sResult);
      if (sGpsRef.equals("S") || sGpsRef.equals("W"))
        result = "-" + result;
      sCoordinate = result;
    } catch (Exception e) {
      Logger.e("MapUtils", e);
    }
    return sCoordinate;
  }

  public static boolean[] checkMapAppsInstalled() {
    // [0] 百度地图, [1] 高德地图
    boolean[] result = new boolean[4];
    // If the package query throws, every entry stays false.
    try {
      List<PackageInfo> packages = SdkManager.getInstance().context.getPackageManager().getInstalledPackages(0);
      List<String> list = new ArrayList<String>();
      if (packages != null) {
        for (int i = 0; i < packages.size(); i++) {
          PackageInfo packageInfo = packages.get(i);
          list.add(packageInfo.packageName);
        }
      }
      result[0] = list.contains("com.baidu.BaiduMap");
      result[1] = list.contains("com.autonavi.minimap");
      result[2] = list.contains("");
      result[3] = list.contains("");
    } catch (Exception e) {
      Logger.e("MapUtils", e);
    }
    return result;
  }

  /**
   * Two nulls, or the same instance, count as equal, and exactly one null does not. Otherwise only
   * the zoom and the exact center latitude and longitude are compared; overlook and rotate are
   * ignored.
   */
  public static boolean isSameMapState(MapViewState state1, MapViewState state2) {
    boolean result = state1 == state2;
    if (!result) {
      if (state1 == null || state2 == null)
        result = false;
      else
        result = state1.getZoom() == state2.getZoom()
            && state1.getCenter().latitude == state2.getCenter().latitude
            && state1.getCenter().longitude == state2.getCenter().longitude;
    }
    return result;
  }

  /**
   * Writes the same six keys that mapStateFromJson reads, and returns "" if JSONObject rejects a
   * value.
   */
  public static String mapStateToJson(MapViewState state) {
    String jsonStr = "";
    try {
      JSONObject object = new JSONObject();
      object.put("overlook", state.getOverlook());
      object.put("rotate", state.getRotate());
      object.put("zoom", state.getZoom());
      object.put("latitude", state.getCenter().latitude);
      object.put("longitude", state.getCenter().longitude);
      object.put("gpstype", state.getCenter().gpsType);
      jsonStr = object.toString();
    } catch (JSONException e) {
    }
    return jsonStr;
  }

  /**
   * A null, empty or unparsable string gives null. Missing number keys come back from optDouble as
   * NaN and a missing gpstype as 0, so partial JSON still yields a state.
   */
  public static MapViewState mapStateFromJson(String json) {
    MapViewState state = null;
    if (json != null && !json.equals("")) {
      try {
        JSONObject object = new JSONObject(json);
        float overlook = (float) object.optDouble("overlook");
        float rotate = (float) object.optDouble("rotate");
        float zoom = (float) object.optDouble("zoom");
        double lat = object.optDouble("latitude");
        double lon = object.optDouble("longitude");
        int gpsType = object.optInt("gpstype");
        state = MapViewState.create(zoom, overlook, rotate, new AddressRequest(lat, lon, gpsType));
      } catch (JSONException e) {
      }
    }
    return state;
  }

  public static Bitmap captureViewBitmap(View view) {
    Bitmap b = null;
    if (view != null) {
      // Measuring with UNSPECIFIED lets the view take its own preferred size, which is needed when
      // the view was never attached to a layout.
      view.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

      view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

      view.setDrawingCacheEnabled(true);
      // The cache is copied before caching is switched off, because switching it off destroys the
      // cached bitmap.
      b = Bitmap.createBitmap(view.getDrawingCache());

      view.setDrawingCacheEnabled(false);
      Log.v("MapUtils", "isRecycled" + b.isRecycled() + " w/h" + b.getWidth() + "/" + b.getHeight());
    }
    return b;
  }

  /**
   * Converts each point in order, one output per input.
   */
  public static List<LatLng> toBaiduLatLngs(List<AddressRequest> gpsList) {
    List<LatLng> baiduPoints = new ArrayList<LatLng>();
    for (AddressRequest point : gpsList) {
      baiduPoints.add(point.toBaiduLatLng());
    }
    return baiduPoints;
  }

  /**
   * Same as toBaiduLatLngs but for Google Maps points.
   */
  public static List<com.google.android.gms.maps.model.LatLng> toGoogleLatLngs(List<AddressRequest> gpsList) {
    List<com.google.android.gms.maps.model.LatLng> googlePoints = new ArrayList<com.google.android.gms.maps.model.LatLng>();
    for (AddressRequest point : gpsList) {
      googlePoints.add(point.toGoogleLatLng());
    }
    return googlePoints;
  }
}
