/*
 * Models a store with contact details and a position; two records are equal exactly when their ids
 * match.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import com.bririrex.app.sdk.bz.map.model.AddressRequest;

import java.io.Serializable;

/**
 * 门店
 */
public class VShopLocation implements Serializable {

	private static final long serialVersionUID = 2205392989134168533L;

	public long id = -1;

    public String name;

    public String address;

    public String phone1;

    public String phone2;

    public String coverPath;

    public double latitude; // 纬度

    public double longitude; // 经度

    /**
     * Defaults to 1 and is passed with the coordinates to AddressRequest.
     */
    public int gpsType = 1;

    public AddressRequest getLatLng() {
        return new AddressRequest(this.latitude, this.longitude, this.gpsType);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int, so the default id -1 gives 31. Records that still have
        // id -1 all compare equal.
        return 31 + (int)(id ^ (id >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        VShopLocation other = (VShopLocation)obj;
        if (id != other.id)
            return false;
        return true;
    }

}
