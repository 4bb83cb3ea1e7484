/*
 * Robolectric tests of the province picker against the cloud stub. Cities passed in are kept, and
 * tapping a province either adds its city at once or opens the city list for request code 47. The
 * confirm button returns every chosen city in order. The search box adds a matching city, opens a
 * province's cities or shows a toast.
 */
package com.bririrex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.report.model.ReportCity;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.stubs.cloud.CloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProvinceSelectedActivityTest {

    private CloudServer server;

    /**
     * Each test gets a fresh server with UserUrls pointed at it. AsyncTask work runs inline on the
     * calling thread, while results posted to the main looper wait for the idle() calls below.
     */
    @Before
    public void setUp() throws Exception {
        server = new CloudServer();
        server.start();
        UserUrls.setBaseUrl(server.getBaseUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void choosesCitiesAndReturnsThem() {
        ArrayList<ReportCity> chosen = new ArrayList<ReportCity>();
        // One city starts out chosen, so the counter reads 1 before any tap.
        chosen.add(new ReportCity(3, 301, "南京"));
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ProvinceSelectedActivity.class)
                .putParcelableArrayListExtra("extra_other_activity_city", chosen);
        ProvinceSelectedActivity activity = Robolectric.buildActivity(ProvinceSelectedActivity.class, in).setup().get();
        // The three provinces come from the stub's data.
        assertEquals(3, activity.provinceAdapter.getCount());
        assertEquals("1 cities chosen", ((TextView) activity.findViewById(R.id.tv_count)).getText().toString());

        ListView provinces = activity.findViewById(R.id.province_list);
        // Row 0 adds its city directly once the main looper is idled; row 1 instead starts the
        // city list.
        provinces.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        provinces.performItemClick(null, 1, 0);
        ShadowActivity.IntentForResult cityList = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(47, cityList.requestCode);
        CityListActivity cities = Robolectric.buildActivity(CityListActivity.class, cityList.intent).setup().get();
        ((ListView) cities.findViewById(R.id.city_listview)).performItemClick(null, 0, 0);
        // The city list's result for its row 0 is delivered by hand as the answer to request 47.
        shadowOf(activity).receiveResult(cityList.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        activity.findViewById(R.id.ll_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        List<ReportCity> result = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("extra_selected_city");
        List<String> names = new ArrayList<String>();
        for (ReportCity city : result) {
            names.add(city.cityname);
        }
        // The passed-in city comes first, then the added ones in the order they were chosen.
        assertEquals(List.of("南京", "北京", "深圳"), names);
    }

    @Test
    public void searchAddsAMunicipalityOrOpensTheProvincesCities() {
        ProvinceSelectedActivity activity = Robolectric.buildActivity(ProvinceSelectedActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.tv_province);
        // An empty search does nothing, not even a toast.
        activity.findViewById(R.id.rl_search).performClick();
        assertNull(ShadowToast.getLatestToast());

        // A term matching 北京 puts it first in the city adapter without starting any screen.
        search.setText("京");
        activity.findViewById(R.id.rl_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京", ((ReportCity) activity.cityAdapter.getItem(0)).cityname);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A term matching a province opens its city list with the same request code as a tap.
        search.setText("东");
        activity.findViewById(R.id.rl_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult cityList = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CityListActivity.class.getName(), cityList.intent.getComponent().getClassName());
        assertEquals(47, cityList.requestCode);

        // A term that matches no served province only shows a toast.
        search.setText("西藏");
        activity.findViewById(R.id.rl_search).performClick();
        assertEquals("No such province", ShadowToast.getTextOfLatestToast());
    }
}
