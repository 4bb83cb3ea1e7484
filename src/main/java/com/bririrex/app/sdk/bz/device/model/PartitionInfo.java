/*
 * One entry of the partitions array, built by DeviceStorageInfo.parsePartitions.
 */
package com.bririrex.app.sdk.bz.device.model;

/**
 * One partition of the device's card; the primary one holds the recordings.
 */
public class PartitionInfo {

    public boolean isPrimary;

    /** Bytes. */
    public long totalSize;
}
