package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * A story fragment: the media and track a user shares (a traffic report's story is one). One made
 * on the phone (a local drive) has id 0; one from the server has the server's id.
 */
public class Resfrag implements Parcelable, Serializable {

    private static final long serialVersionUID = 1L;

    public long id;

    public MotionTrack track;

    public User user;

    public ArrayList<ResObj> resobjs = new ArrayList<ResObj>();

    /** Set when the track was deleted while a screen showed it. */
    public boolean isDeleted;

    public Resfrag() {
    }

    public boolean isLocalResFrag() {
        return id == 0;
    }

    /** There is a track to show: for a local one, its GPS log is on the phone. */
    public boolean isDataOk() {
        if (track == null) {
            return false;
        }
        return !isLocalResFrag() || (track.gpsDataPath != null && new File(track.gpsDataPath).isFile());
    }

    /** The photo of an image point, found by file name; null when the fragment has none. */
    public ResObj getResObjByTrackPoint(TrackPointData point) {
        for (ResObj resObj : resobjs) {
            if (resObj.name != null && resObj.name.equals(point.imgName)) {
                return resObj;
            }
        }
        return null;
    }

    /**
     * Fragments with tracks are the same when their tracks are (device and start time); others
     * when they have the same server id.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Resfrag)) {
            return false;
        }
        Resfrag other = (Resfrag) o;
        if (track != null && other.track != null) {
            return track.createTime == other.track.createTime
                    && String.valueOf(track.devBssid).equals(String.valueOf(other.track.devBssid));
        }
        return track == null && other.track == null && id != 0 && id == other.id;
    }

    @Override
    public int hashCode() {
        return track != null ? (int) (track.createTime ^ (track.createTime >>> 32)) : (int) id;
    }

    public static final Creator<Resfrag> CREATOR = new Creator<Resfrag>() {
        @SuppressWarnings("unchecked")
        @Override
        public Resfrag createFromParcel(Parcel in) {
            Resfrag resfrag = new Resfrag();
            resfrag.id = in.readLong();
            resfrag.track = (MotionTrack) in.readSerializable();
            resfrag.user = in.readParcelable(User.class.getClassLoader());
            resfrag.resobjs = (ArrayList<ResObj>) in.readSerializable();
            resfrag.isDeleted = in.readInt() == 1;
            return resfrag;
        }

        @Override
        public Resfrag[] newArray(int size) {
            return new Resfrag[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeSerializable(track);
        dest.writeParcelable(user, flags);
        dest.writeSerializable(resobjs);
        dest.writeInt(isDeleted ? 1 : 0);
    }
}
