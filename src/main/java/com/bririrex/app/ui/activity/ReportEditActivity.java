package com.bririrex.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririrex.app.R;
import com.bririrex.app.sdk.bz.gps.model.GpsLocation;
import com.bririrex.app.sdk.bz.location.model.LocationInfo;
import com.bririrex.app.sdk.bz.map.util.MapUtils;
import com.bririrex.app.sdk.bz.paiyouq.model.CarInfo;
import com.bririrex.app.sdk.bz.paiyouq.model.CityCode;
import com.bririrex.app.sdk.bz.paiyouq.model.ResObj;
import com.bririrex.app.sdk.bz.paiyouq.model.Resfrag;
import com.bririrex.app.sdk.bz.report.model.TrafficEvent;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.TaskRunner;
import com.bririrex.app.ui.handlerview.PlateNumberHandler;
import com.bririrex.app.ui.util.DisplayUtils;
import com.bririrex.app.ui.widget.dialog.ConfirmDialog;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Edits a traffic-violation report: up to three photos, the place (reverse-geocoded from the
 * first photo's GPS, refined from the local traffic-address table), the traffic police office
 * of its city, the plate and the contact. Leaving without submitting asks to confirm.
 */
public class ReportEditActivity extends AbsActionbarActivity implements View.OnClickListener {
    private static final String TAG = "ReportEditActivity";

    /** The report's photos; the opening screen sets them before it starts this one. */
    public static String firstImagePath;
    public static String secondImagePath;
    public static String thirdImagePath;

    /** The screen size in pixels. */
    static class ScreenSize {
        int width;
        int height;
    }

    Map<String, String> cityPoliceMap = new HashMap<String, String>();
    /** The report's place; the location threads lock on it, so it is never null. */
    LocationInfo locationInfo = new LocationInfo(null);
    /** The first photo's GPS position (ddmm.mmmm); "0000.00000" when it has none. */
    GpsLocation gpsInfo;
    boolean queryTrafficAddress = true;
    final ScreenSize screenSize = new ScreenSize();
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    /** The plate prefix. */
    TextView platePrefixText;
    private TextView addressText;
    private TextView trafficText;
    private TextView policeText;
    private EditText plateEdit;
    private EditText nameEdit;
    private EditText phoneEdit;
    private Button commitButton;
    private PlateNumberHandler plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onroad_activity_report_edit);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        firstImage = (ImageView) findViewById(R.id.image1);
        secondImage = (ImageView) findViewById(R.id.image2);
        thirdImage = (ImageView) findViewById(R.id.image3);
        addressText = (TextView) findViewById(R.id.address);
        trafficText = (TextView) findViewById(R.id.report_site_hind_text);
        policeText = (TextView) findViewById(R.id.report_police_text);
        platePrefixText = (TextView) findViewById(R.id.car_number_head);
        plateEdit = (EditText) findViewById(R.id.car_number_edit);
        nameEdit = (EditText) findViewById(R.id.report_contact_name);
        phoneEdit = (EditText) findViewById(R.id.report_contact_phone);
        commitButton = (Button) findViewById(R.id.commit_btn);

        DisplayMetrics dm = DisplayUtils.getDisplayMetrics(this);
        screenSize.width = dm.widthPixels;
        screenSize.height = dm.heightPixels;
        gpsInfo = MapUtils.readExifGps(firstImagePath);
        if (gpsInfo == null) {
            gpsInfo = new GpsLocation("0000.00000", "0000.00000", 0);
        }

        TaskRunner.execute(new CityMapLoadTask(this));
        TaskRunner.execute(new ReportImageLoadTask(this));
        new LocationLookupThread(this, "report_location_lookup").start();
        plate = new PlateNumberHandler(this);
        plate.setOnSelectTextChangeCallBack(new ReportEditResultCallback(this));

        findViewById(R.id.report_traffic_site_ly).setOnClickListener(this);
        platePrefixText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        updateView();
    }

    /** The asset's text, or null when it cannot be read. */
    String readAssetsFile(String name) {
        try (InputStream in = getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.e(TAG, e);
            return null;
        }
    }

    /** City code to police office, from a flat JSON object; empty when the text is no such object. */
    Map<String, String> parseCityPoliceMap(String json) {
        try {
            return new ObjectMapper().readValue(json, new TypeReference<Map<String, String>>() {
            });
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return new HashMap<String, String>();
        }
    }

    boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    void showLocationInfo(LocationInfo info) {
        addressText.setText(info.getShowAddress());
        trafficText.setText(TrafficEvent.getShowAdress(info.trafficAddress));
    }

    /** Shows the traffic police office of the city. */
    void updateCityCode(int cityCode) {
        String police = cityPoliceMap.get(String.valueOf(cityCode));
        policeText.setText(police != null ? police : "");
    }

    /** A report can be sent once its place is known. */
    void updateView() {
        commitButton.setEnabled(locationInfo.isValid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.report_traffic_site_ly:
                new LocationFetchThread(this, "report_location_fetch",
                        new Intent(this, LocationChooseActivity.class)).start();
                break;
            case R.id.car_number_head:
                plate.showPopup();
                break;
            case R.id.commit_btn:
                submit();
                break;
        }
    }

    private void submit() {
        TrafficEvent event = new TrafficEvent();
        event.carInfo = new CarInfo();
        event.carInfo.plate = platePrefixText.getText().toString() + plateEdit.getText().toString().trim();
        event.location = locationInfo.trafficAddress;
        event.areaCode = CityCode.getSvrCityCode(locationInfo);
        event.latitude = locationInfo.latitude;
        event.longitude = locationInfo.longitude;
        event.gpsType = locationInfo.gpsType;
        event.userName = nameEdit.getText().toString().trim();
        event.contactPhone = phoneEdit.getText().toString().trim();
        event.story = new Resfrag();
        for (String path : new String[] {firstImagePath, secondImagePath, thirdImagePath}) {
            if (path != null) {
                ResObj photo = new ResObj();
                photo.name = new File(path).getName();
                photo.localPath = path;
                photo.type = 1;
                event.story.resobjs.add(photo);
            }
        }
        TaskRunner.execute(new ReportSubmitTask(this, event));
    }

    /** The place chosen in LocationChooseActivity. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            locationInfo.trafficAddress = data.getStringExtra("trafficAddr");
            showLocationInfo(locationInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        confirmDiscard();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            confirmDiscard();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void confirmDiscard() {
        ConfirmDialog dialog = new ConfirmDialog(this, getString(R.string.report_discard_tip));
        dialog.autoDismiss = true;
        dialog.setConfirmListener(new DialogCloseListener(this, dialog));
        dialog.show();
    }
}
