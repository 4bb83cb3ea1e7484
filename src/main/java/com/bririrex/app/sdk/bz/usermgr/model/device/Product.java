/*
 * Data holder for a camera's product, carried inside TerminalDevice reports.
 */
package com.bririrex.app.sdk.bz.usermgr.model.device;

/**
 * A camera's product: model name and type.
 */
public class Product {

    public String innerName;

    public int type;
}
