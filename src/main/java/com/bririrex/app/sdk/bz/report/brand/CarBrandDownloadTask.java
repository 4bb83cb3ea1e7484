/*
 * Downloads the car brand and series archive on a background thread, unpacks it into the storage
 * base directory and has the shared CarBrandManager reload and refresh its brands. The task reads
 * the URL, downloader and md5 from that manager and writes its downloadOk, unpacked and
 * downloading flags back to it. doInBackground returns 0 on success and -1 on any failure.
 * onPostExecute runs on the UI thread, clears downloading, and saves the manager's md5 only when
 * downloadOk was set.
 */
package com.bririrex.app.sdk.bz.report.brand;

import android.os.AsyncTask;

import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.utils.archive.ArchiveUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.SizeFormatter;
import com.bririrex.app.sdk.prefs.PreferenceUtils;

import java.io.File;

class CarBrandDownloadTask extends AsyncTask {

    final CarBrandManager manager;

    CarBrandDownloadTask(CarBrandManager manager) {
        this.manager = manager;
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return downloadAndUnpack(params);
    }

    @Override
    protected void onPostExecute(Object o) {
        // The cast holds because doInBackground returns downloadAndUnpack's Integer (0 or -1) in
        // every path.
        onDownloadFinished((Integer)o);
    }

    protected Integer downloadAndUnpack(Object... params){
        /* Downloads the brand/series archive, unpacks it and reloads the brand data */
        File brandTarFile;
        try {
            Logger.debug(CarBrandManager.TAG, "download brandTarFile start......"+manager.downloadUrl);

            brandTarFile = new File(StoragePaths.baseDir + "ddpai_car_brand_series.tar.gz");
            // Deleting the old archive first means a failed download cannot leave a previous file
            // that passes the size check below.
            if(brandTarFile.exists()){
                brandTarFile.delete();
            }
            // Cleared before each download so onDownloadFinished cannot store the md5 from an
            // earlier successful run.
            manager.downloadOk = false;
            manager.downloader.download(manager.downloadUrl, brandTarFile, null, false);
            // 200*1000 is 200,000 bytes; any smaller or missing file counts as a failed download
            // and returns -1.
            if(brandTarFile.exists() && brandTarFile.length() >= 200*1000/* 0.2M */){
                // Set before unpacking, so onDownloadFinished stores the md5 whenever a large
                // enough archive arrived, even if unpacking then returns -1.
                manager.downloadOk = true;
                File brandDir = new File(StoragePaths.baseDir + "ddpai_car_brand_series/");
                // Removing the old directory first lets the brandDir.exists() check after
                // decompress reflect only this archive's extraction.
                if(brandDir.exists()){
                    SizeFormatter.deleteDir(StoragePaths.baseDir + "ddpai_car_brand_series/");
                }
                ArchiveUtils.decompress(StoragePaths.baseDir + "ddpai_car_brand_series.tar.gz", StoragePaths.baseDir);
                if (!brandDir.exists()){
                    Logger.debug(CarBrandManager.TAG, "unzip brandTarFile failed.");
                    return -1;
                }
                manager.unpacked = true;
                // Runs only after unpacked is set, so the manager reloads from the freshly
                // extracted files before refreshing.
                manager.loadBrands();
                manager.refreshBrands();
            } else {
                Logger.debug(CarBrandManager.TAG, "download brandTarFile failed."+manager.downloadUrl);
                return -1;
            }
        } catch (Exception e) {
            Logger.e(CarBrandManager.TAG, e);
            return -1;
        }
        return 0;
    }

    protected void onDownloadFinished(Integer result){
        manager.downloading = false;
        if(manager.downloadOk){
            PreferenceUtils.putString(CarBrandManager.MD5_KEY, manager.md5);
        }
    }
}
