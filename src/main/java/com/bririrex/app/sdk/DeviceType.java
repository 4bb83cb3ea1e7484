/*
 * Lists the device families a build may set in SdkConfig.deviceType.
 */
package com.bririrex.app.sdk;

/**
 * The device family a build is made for (SdkConfig.deviceType).
 */
public enum DeviceType {
    Custom_NE, DDPai, Youmera
}
