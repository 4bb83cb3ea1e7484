/*
 * Keeps an in-memory id-to-brand map from a downloaded car brand archive and keeps the archive
 * current. start runs on a worker thread. loadBrands reads brands.json into loadedBrands, and
 * refreshBrands swaps in a map built from that list. checkUpdate then asks the server for the md5
 * and URL and, when they are new, hands this manager to a CarBrandDownloadTask.
 */
package com.bririrex.app.sdk.bz.report.brand;

import com.bririrex.app.sdk.bz.report.model.CarBrand;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.bz.usermgr.UserUrls;
import com.bririrex.app.sdk.framework.http.request.HttpRequest;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.sdk.utils.FileDownloader;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.NamedThread;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the car brands of the brand archive by id. The archive (brand list and logos) comes
 * from the cloud server and is unpacked under StoragePaths.baseDir; it is fetched again when
 * the server's md5 differs from the one stored after the last download.
 */
public class CarBrandManager {

    public static final String TAG = "CarBrandManager";

    /**
     * The preference key that checkUpdate reads to compare with the server's md5.
     */
    static final String MD5_KEY = "car_brand_file_md5_tagstring";

    /**
     * Filled by checkUpdate from the server's reply before a download starts.
     */
    String downloadUrl;
    String md5;
    volatile boolean downloadOk;
    volatile boolean unpacked;
    /**
     * Set by checkUpdate before the task starts, so a later check does not start another download
     * while this one runs.
     */
    volatile boolean downloading;
    final FileDownloader downloader = new FileDownloader();

    private final ObjectMapper mapper = new ObjectMapper();
    private List<CarBrand> loadedBrands = new ArrayList<CarBrand>();
    /**
     * volatile so that getBrand on any thread sees the map refreshBrands last published. The field
     * is replaced whole and never changed in place.
     */
    private volatile Map<Long, CarBrand> brands = new HashMap<Long, CarBrand>();

    /** Loads the unpacked brands, then checks the server for a newer archive on a worker. */
    public void start() {
        new NamedThread("car_brand_update") {
            @Override
            public void doWork() {
                loadBrands();
                refreshBrands();
                checkUpdate();
            }
        }.start();
    }

    /**
     * Asks the server for the archive's md5 and URL (blocking) and starts the download when
     * the md5 differs from the stored one and no download is running.
     */
    public void checkUpdate() {
        HttpRequest http = HttpRequest.get(UserUrls.BASE_URL + "/api/carbrand/info");
        // A reply that is not 200 ends the check with no download and no log.
        if (http.getCode() != 200) {
            return;
        }
        try {
            JsonNode info = mapper.readTree(http.getBody());
            // path().asText() never returns null, so md5 cannot be null in the equals below.
            md5 = info.path("md5").asText();
            downloadUrl = info.path("url").asText();
        } catch (IOException e) {
            Logger.e(TAG, e);
            return;
        }
        if (!downloading && !md5.equals(PreferenceUtils.get(MD5_KEY, ""))) {
            downloading = true;
            new CarBrandDownloadTask(this).execute();
        }
    }

    /** Reads the brand list of the unpacked archive; nothing when there is none. */
    void loadBrands() {
        File file = new File(StoragePaths.baseDir + "ddpai_car_brand_series/brands.json");
        if (!file.exists()) {
            return;
        }
        try {
            // Arrays.asList gives a fixed-size list over the parsed array. If parsing fails, the
            // previous list is kept.
            loadedBrands = Arrays.asList(mapper.readValue(file, CarBrand[].class));
        } catch (IOException e) {
            Logger.e(TAG, e);
        }
    }

    /** Makes the loaded brands the ones getBrand answers from. */
    void refreshBrands() {
        Map<Long, CarBrand> map = new HashMap<Long, CarBrand>();
        // A later brand with the same id replaces an earlier one.
        for (CarBrand brand : loadedBrands) {
            map.put(brand.id, brand);
        }
        // The map is built aside and assigned in one step, so readers see either the old map or
        // the complete new one.
        brands = map;
    }

    /** The brand with this id, or null when the archive has none. */
    public CarBrand getBrand(long id) {
        return brands.get(id);
    }
}
