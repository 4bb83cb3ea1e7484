package com.bririrex.app.sdk.bz.report.brand;

import com.bririrex.app.sdk.bz.report.model.CarBrand;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the car brands of the brand archive by id.
 */
public class CarBrandManager {

    private final Map<Long, CarBrand> brands = new HashMap<Long, CarBrand>();

    /** The brand with this id, or null when the archive has none. */
    public CarBrand getBrand(long id) {
        return brands.get(id);
    }
}
