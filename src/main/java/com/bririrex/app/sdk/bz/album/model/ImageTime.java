/*
 * Takes the first run of 14 digits in an image name and parses it as a date and time in the
 * phone's default time zone. time stays 0 when the name is null, has no such run, or the run does
 * not parse.
 */
package com.bririrex.app.sdk.bz.album.model;

import com.bririrex.app.sdk.bz.device.model.CameraDevice;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The shooting time a camera writes into an image's file name: the first run of 14 digits,
 * yyyyMMddHHmmss in the camera's local time (as in its GPS_yyyyMMddHHmmss_... logs).
 */
public class ImageTime {

    private static final Pattern TIME_PATTERN = Pattern.compile("([0-9]{14})");

    /** Milliseconds, or 0 when the name holds no time. */
    public long time;

    public ImageTime(String imageName, CameraDevice device) {
        if (imageName != null) {
            Matcher m = TIME_PATTERN.matcher(imageName);
            if (m.find()) {
                try {
                    // The default lenient parse rolls an out-of-range field over instead of
                    // throwing; for example, month 13 becomes January of the following year.
                    time = new SimpleDateFormat("yyyyMMddHHmmss").parse(m.group(1)).getTime();
                } catch (ParseException e) {
                    time = 0;
                }
            }
        }
    }
}
