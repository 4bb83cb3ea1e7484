/*
 * Card operations; format is the only one defined.
 */
package com.bririrex.app.sdk.bz.device.model;

/**
 * An operation on the device's card.
 */
public enum StorageOperation {
    FORMAT
}
