/*
 * Converts a located city code to the server's numbering by adding HEAD_CODE_CHINA, and converts a
 * server code back by subtracting it. The offset is applied to locations that need no bounds
 * check. It is also applied, when region checking is enabled, to locations inside the Hong Kong,
 * Macau or Taiwan bounds. Every other location maps to UNKNOWN.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.region.HongKongBounds;
import com.bririrex.app.sdk.bz.map.region.MacauBounds;
import com.bririrex.app.sdk.bz.map.region.TaiwanBounds;
import com.bririrex.app.sdk.bz.map.util.GeoRegionUtil;

public class CityCode {
    public static final int HEAD_CODE_CHINA = 4096;
    public static final int SHENZHENG_CITYCODE = 340;
    public static final int NANJING_CITYCODE = 315;
    public static final int UNKNOWN = -1;

    public static int getSvrCityCode(LocationInfo lac){
        if (lac == null || !lac.isValid() || lac.cityCode <= 0){
            return UNKNOWN;
        }
        if(!GeoRegionUtil.needsBoundsCheck(lac.latitude,lac.longitude,lac.country)){
            // A city code of 340 becomes 4436.
            return lac.cityCode + HEAD_CODE_CHINA;
        }
        if (SdkConfig.isRegionCheckEnabled() && (GeoRegionUtil.isInBounds(lac.latitude, lac.longitude,HongKongBounds.latitudes,HongKongBounds.longitudes)
                || GeoRegionUtil.isInBounds(lac.latitude, lac.longitude,MacauBounds.latitudes,MacauBounds.longitudes)
                || GeoRegionUtil.isInBounds(lac.latitude, lac.longitude,TaiwanBounds.latitudes,TaiwanBounds.longitudes)
        )){
            return lac.cityCode + HEAD_CODE_CHINA;
        }
        return UNKNOWN;
    }

    public static int getCityCodeFromSeverData(int cityCode,boolean superLowCityReg){
        if (superLowCityReg){
            // Reverses the offset from getSvrCityCode, so 4436 goes back to 340; without the flag
            // the code passes through unchanged.
            return cityCode - HEAD_CODE_CHINA;
        }else{
            return cityCode;
        }
    }
}
