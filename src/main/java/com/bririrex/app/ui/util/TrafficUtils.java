/*
 * Turns a server area code into a local city code through CityCode, then into a name from a fixed
 * table of three cities. It also builds a report title from a name through the traffic_event_title
 * string.
 */
package com.bririrex.app.ui.util;

import android.util.SparseArray;

import com.bririrex.app.R;
import com.bririrex.app.VApplication;
import com.bririrex.app.sdk.bz.paiyouq.model.CityCode;

/**
 * Names for traffic reports: the city of a report's area code and the report's title. The key
 * (ReportTypeCode.getKeyByTypeCode) names the report kind.
 */
public final class TrafficUtils {

    /** The cities reports come from, by local city code. */
    private static final SparseArray<String> CITIES = new SparseArray<String>();

    static {
        CITIES.put(131, "北京市");
        CITIES.put(CityCode.NANJING_CITYCODE, "南京市");
        CITIES.put(CityCode.SHENZHENG_CITYCODE, "深圳市");
    }

    private TrafficUtils() {
    }

    /** The local city code of a server area code (superLowCityReg: it carries the China offset). */
    public static int getCity(int areaCode, boolean superLowCityReg, String key) {
        // The conversion, including what superLowCityReg changes, is done entirely by CityCode.
        return CityCode.getCityCodeFromSeverData(areaCode, superLowCityReg);
    }

    /** The city's name; empty for an unknown city. */
    public static String getCityName(int cityCode, String key) {
        // A code missing from CITIES gives "", so getAreaName of an unknown area is empty, never
        // null.
        return CITIES.get(cityCode, "");
    }

    public static String getAreaName(int areaCode, boolean superLowCityReg, String key) {
        return getCityName(getCity(areaCode, superLowCityReg, key), key);
    }

    /** "<city> traffic report". */
    public static String getEventTitle(String areaName, String key) {
        // trim strips spaces at either end of the formatted result.
        return VApplication.getInstance().getString(R.string.traffic_event_title, areaName).trim();
    }
}
