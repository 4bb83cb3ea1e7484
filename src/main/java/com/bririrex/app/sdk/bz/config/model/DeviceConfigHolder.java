/*
 * Loads the single app settings row when constructed, storing the defaults when the table is
 * empty, and writes the card switch back at once.
 */
package com.bririrex.app.sdk.bz.config.model;

import android.content.Context;

import com.bririrex.app.sdk.bz.configmgr.db.ConfigDao;

import java.util.List;

/**
 * Holds the app settings read from the database; the first run stores the defaults.
 */
public class DeviceConfigHolder {

    public final ConfigDao dao;

    public final AppSettings config;

    /**
     * Queries the provider on the calling thread; a null cursor also reads as empty, so the
     * defaults get inserted.
     */
    public DeviceConfigHolder(Context context) {
        dao = new ConfigDao(context);
        List<AppSettings> stored = dao.queryAll();
        if (stored.isEmpty()) {
            config = new AppSettings();
            dao.insert(config);
        } else {
            config = stored.get(0);
        }
    }

    public boolean isSdcardEnabled() {
        return config.sdcardEnabled;
    }

    public void setSdcardEnabled(boolean enabled) {
        config.sdcardEnabled = enabled;
        // Writes every field of config, not just the card switch, since update sends the whole
        // row.
        dao.update(config);
    }
}
