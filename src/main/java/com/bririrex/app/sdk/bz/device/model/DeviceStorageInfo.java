/*
 * Holds the card figures from a storage answer and derives sizes from them. update overwrites
 * every field, so a missing key resets to zero, false or "ok", unlike DeviceConfig's merge.
 */
package com.bririrex.app.sdk.bz.device.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's card as last read from it: sizes in bytes, wear and health figures, the card
 * state and the format in progress.
 */
public class DeviceStorageInfo {

    /** The card's capacity. */
    public long storeAllSize;

    /**
     * Bytes in use on the card, pictures included.
     */
    public long usedSize;

    /** The bytes taken by pictures. */
    public long pictureSize;

    public boolean formatting;

    /** 0..100 while formatting. */
    public int formatProgress;

    /** The card's rated life and the part of it used, in days. */
    public int lifeTotal;

    public int lifeUsed;

    /** Recording segments written whole, and those with errors. */
    public int normalCount;

    public int errorCount;

    /** Hours recorded on this card. */
    public int recordHours;

    /** "ok", or what is wrong with the card (FeatureManager names the alerts). */
    public String state = "ok";

    public void update(JSONObject data) {
        storeAllSize = data.optLong("total");
        usedSize = data.optLong("used");
        pictureSize = data.optLong("pictures");
        formatting = data.optBoolean("formatting");
        formatProgress = data.optInt("progress");
        lifeTotal = data.optInt("lifeTotal");
        lifeUsed = data.optInt("lifeUsed");
        normalCount = data.optInt("normalCount");
        errorCount = data.optInt("errorCount");
        recordHours = data.optInt("recordHours");
        state = data.optString("state", "ok");
    }

    public long getTotalSize() {
        return storeAllSize;
    }

    /** The used bytes that are not pictures. */
    public long getVideoSize() {
        // Used 500 with pictures 120 gives 380.
        return usedSize - pictureSize;
    }

    public boolean hasData() {
        // Zero until a storage answer reports a capacity.
        return storeAllSize > 0;
    }

    /** Under a tenth of the card is free. */
    public boolean isAlmostFull() {
        // Multiplying keeps the comparison exact with no integer division: capacity 64000 with
        // 58000 used gives 60000 < 64000, which is almost full; 57000 used gives 70000, which is
        // not; a capacity of 0 is never full.
        return (storeAllSize - usedSize) * 10 < storeAllSize;
    }

    /** The partitions listed in a storage answer (a JSONObject); none for anything else. */
    public List<PartitionInfo> parsePartitions(Object data) {
        List<PartitionInfo> partitions = new ArrayList<PartitionInfo>();
        // Data that is not a JSONObject, or that lacks partitions, leaves the list empty.
        JSONArray array = data instanceof JSONObject ? ((JSONObject) data).optJSONArray("partitions") : null;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            PartitionInfo partition = new PartitionInfo();
            // Missing fields read as false and 0.
            partition.isPrimary = item.optBoolean("primary");
            partition.totalSize = item.optLong("total");
            partitions.add(partition);
        }
        return partitions;
    }
}
