/*
 * Checks paiyouq model rules that need no network. It covers CarInfo's parcel round trip, its
 * equality and its city-list codec, and the track grade rules with their static cache and saved
 * store. It also covers the mapping between a LocationInfo and the server's city code. The tests
 * that change static state (TrackGradeInfo.grades, SdkConfig.regionCheckEnabled) reset or restore
 * it themselves.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.report.model.CarSeries;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.report.model.ViolationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaiyouqModelsTest {

    @Test
    public void carInfoParcelRoundTrip() {
        CarInfo car = new CarInfo();
        car.id = 7;
        car.plate = "粤B12345";
        car.type = CarInfo.YELLOW_PLATE;
        car.engineNum = "E1";
        // Each city entry is five dash-separated fields ending in the name; carInfoCityListCodec
        // shows the layout.
        car.violationCitys = "1-2-6-17-Shenzhen";
        ViolationInfo fine = new ViolationInfo();
        fine.violationPoints = 3;
        fine.jkze = 200;
        ViolationInfo paid = new ViolationInfo();
        // A handled violation counts toward getHandleNum, and its 50 is left out of the unhandled
        // fine.
        paid.handled = true;
        paid.jkze = 50;
        car.violationInfoList = new ArrayList<ViolationInfo>(Arrays.asList(fine, paid));
        car.carSeries = new CarSeries();
        car.carSeries.id = 9;
        car.carSeries.carBrand.coverPath = "b.png";
        car.msg = "ok";

        Parcel p = Parcel.obtain();
        car.writeToParcel(p, 0);
        // Writing leaves the position at the end, so the parcel must be rewound before it is read.
        p.setDataPosition(0);
        CarInfo back = CarInfo.CREATOR.createFromParcel(p);
        p.recycle();

        // The plate splits after its first two characters: the head is "粤B" and the number is
        // "12345".
        assertEquals("粤B", back.getPlateHead());
        assertEquals("12345", back.getPlateNum());
        assertEquals(CarInfo.YELLOW_PLATE, back.type);
        // Equality rests on the engine number (see the next test), so the field checks that follow
        // are what prove the other fields survived.
        assertEquals(car, back);
        assertEquals(1, back.getUnHandleNum());
        assertEquals(1, back.getHandleNum());
        // Only the unhandled violation's 200 counts; the handled one's 50 does not.
        assertEquals(200, back.getUnHandleFine());
        assertEquals("b.png", back.carSeries.carBrand.coverPath);
        // Only the entry's city name is shown, with a space before it.
        assertEquals(" Shenzhen", back.getViolationCitysShowString());
        assertEquals("ok", back.msg);
    }

    @Test
    public void carsEqualByEngineNumberHashAlike() {
        CarInfo local = new CarInfo();
        local.engineNum = "E1";
        CarInfo server = new CarInfo();
        server.id = 7;
        server.engineNum = "E1";
        server.frameNum = "F1";
        // The id and frame number differ but the engine number is the same, so the two cars are
        // still equal.
        assertEquals(local, server);
        // The set lookup only works if hashCode agrees with equals, so hashCode also follows the
        // engine number.
        assertTrue(new HashSet<CarInfo>(Arrays.asList(local)).contains(server));
    }

    @Test
    public void carInfoCityListCodec() {
        ReportCity sz = new ReportCity(2, 1, "Shenzhen");
        sz.enginenumlen = 6;
        sz.framenumlen = 17;
        // ReportCity(2, 1, ...) encodes as "1-2-...", so the second constructor argument comes
        // first; the two lengths are 0 when unset.
        String s = CarInfo.getViolationCityString(Arrays.asList(sz, new ReportCity(4, 3, "Nanjing")));
        assertEquals("1-2-6-17-Shenzhen,3-4-0-0-Nanjing", s);
        List<ReportCity> back = CarInfo.getViolationCitys(s);
        // Decoding gives back equal cities, in the same order.
        assertEquals(Arrays.asList(sz, new ReportCity(4, 3, "Nanjing")), back);
        assertEquals("Nanjing", back.get(1).cityname);
        // An entry without the five fields is shown whole, and the empty piece after the trailing
        // comma adds nothing.
        assertEquals(" A-B", CarInfo.getViolationCityShowString("A-B,"));
    }

    private static TrackGradeInfo rule(int type, int score, boolean use) {
        TrackGradeInfo info = new TrackGradeInfo();
        info.type = type;
        info.score = score;
        info.isUse = use;
        return info;
    }

    @Test
    public void gradeRulesSavedAndReadBack() {
        // Clearing the static cache makes the next call load the rules afresh, here the defaults.
        TrackGradeInfo.grades = null;
        // defaults: -3 a turn, less after every third
        assertEquals(-16f, TrackGradeInfo.computeScore(TrackPointData.TYPE_TURN, 7), 0);

        // The rules are saved as a set, so no rule order is assumed.
        TrackGradeInfo.saveGradeInfos(new HashSet<TrackGradeInfo>(Arrays.asList(
                rule(TrackPointData.TYPE_ACCELERATION, 2, true),
                rule(TrackPointData.TYPE_TURN, -3, false))));
        // Clearing the cache again makes getScoreByType read the saved rules instead of reusing
        // the rules already loaded.
        TrackGradeInfo.grades = null;
        assertEquals(2, TrackGradeInfo.getScoreByType(TrackPointData.TYPE_ACCELERATION));
        // The turn rule was saved with isUse false, so it scores 0 despite its -3.
        assertEquals(0, TrackGradeInfo.getScoreByType(TrackPointData.TYPE_TURN));
        // No brakes rule is in the saved set, and its score reads as 0.
        assertEquals(0, TrackGradeInfo.getScoreByType(TrackPointData.TYPE_BRAKES));
        // Nine speed-ups at 2 come to 10.5, not 9 × 2 = 18, so repeats count for less here too.
        assertEquals(10.5f, TrackGradeInfo.computeScore(TrackPointData.TYPE_ACCELERATION, 9), 0);
    }

    private static LocationInfo location(int cityCode, double lat, double lng, String country) {
        LocationInfo info = new LocationInfo("////");
        info.cityCode = cityCode;
        info.latitude = lat;
        info.longitude = lng;
        info.country = country;
        return info;
    }

    @Test
    public void svrCityCode() {
        // A valid location in China maps to its city code plus 4096.
        assertEquals(340 + 4096, CityCode.getSvrCityCode(location(340, 22.54, 114.06, "中国")));
        // Each of these gives -1: a city code of 0, a position of 0, 0, or a location in Japan.
        assertEquals(-1, CityCode.getSvrCityCode(location(0, 22.54, 114.06, "中国")));
        assertEquals(-1, CityCode.getSvrCityCode(location(340, 0, 0, "中国")));
        assertEquals(-1, CityCode.getSvrCityCode(location(100, 35.68, 139.69, "Japan")));
        LocationInfo hk = location(2912, 22.30, 114.17, "Hong Kong");
        assertEquals(2912 + 4096, CityCode.getSvrCityCode(hk));
        // The flag is static, and the finally block restores it even if the assert fails, so later
        // tests see the default.
        SdkConfig.regionCheckEnabled = false;
        try {
            // With the region check off, the Hong Kong location that mapped above now gives -1.
            assertEquals(-1, CityCode.getSvrCityCode(hk));
        } finally {
            SdkConfig.regionCheckEnabled = true;
        }
        // This is the reverse mapping: 4436 is 340 + 4096, and it maps back to 340.
        assertEquals(340, CityCode.getCityCodeFromSeverData(4436, true));
    }
}
