/*
 * Models a car series (id, name and its CarBrand) that can travel in a Parcel or through Java
 * serialization. Identity is the id alone: equals and hashCode ignore the name and the brand.
 * getShowLogoPath builds the path of the brand's large cover image inside the unpacked brand
 * archive directory and returns an empty string when that file is absent. When the brand has no
 * cover path, it first swaps in the full brand from the SDK's car brand manager.
 */
package com.bririrex.app.sdk.bz.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.bz.storage.model.StoragePaths;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.File;
import java.io.Serializable;

public class CarSeries implements Parcelable, Serializable {

    public long     id;
    public String   name;
    public CarBrand carBrand;

    public CarSeries() {
        // An empty brand here lets getShowLogoPath read carBrand.coverPath on a fresh instance
        // without a null check.
        this.carBrand = new CarBrand();
    }

    /**
     * Reads in the same order writeToParcel writes: id, brand, name; the two must change together.
     */
    public CarSeries(Parcel in) {
        this.id = in.readLong();
        this.carBrand = in.readParcelable(CarBrand.class.getClassLoader());
        this.name = in.readString();
    }

    @JsonIgnore
    public String getShowLogoPath(){
        // The carBrand field itself is replaced with the manager's instance, so later calls find a
        // cover path and skip this lookup.
        if(StringUtils.isEmpty(carBrand.coverPath)){
            // no cover path: take the full brand from the brand manager
            CarBrand brand = SdkManager.getInstance().carBrandManager.getBrand(carBrand.id);
            if(brand != null){
                carBrand = brand;
            }
        }
        File file = new File(StoragePaths.baseDir + "ddpai_car_brand_series/brand_pictures/large/" + carBrand.coverPath);
        boolean isDownloaded = file.exists();
        if(isDownloaded){
            return StoragePaths.baseDir + "ddpai_car_brand_series/brand_pictures/large/" + carBrand.coverPath;
        }
        // An empty string, not null, when the image file is not on disk.
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CarSeries)) return false;
        if (o == null) return false;
        CarSeries carSeries = (CarSeries) o;
        if(id != carSeries.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, consistent with
        // equals comparing id only.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(carBrand,flags);
        dest.writeString(this.name);
    }


    public static final Creator<CarSeries> CREATOR = new Creator<CarSeries>() {
        @Override
        public CarSeries createFromParcel(Parcel source) {
            return new CarSeries(source);
        }

        @Override
        public CarSeries[] newArray(int size) {
            return new CarSeries[size];
        }
    };

    @Override
    public String toString() {
        return "CarSeries{" +
                "brand=" + carBrand +
                ", id=" + id +
                ", name='" + name + '\'' +
                '}';
    }
}
