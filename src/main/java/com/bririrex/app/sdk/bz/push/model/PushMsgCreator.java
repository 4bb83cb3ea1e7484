/*
 * Rebuilds VPushMsg objects from a Parcel as VPushMsg.CREATOR. readFromParcel reads the fields in
 * exactly the order writeToParcel writes them, so both sides must change together, and the
 * booleans come back from ints where 1 means true.
 */
package com.bririrex.app.sdk.bz.push.model;

import android.os.Parcel;
import android.os.Parcelable;

final class PushMsgCreator implements Parcelable.Creator {

    public VPushMsg readFromParcel(Parcel in) {
        // This class's loader is passed so the nested User parcelable can be resolved.
        ClassLoader classLoader = getClass().getClassLoader();
        VPushMsg vMsgData = new VPushMsg();

        vMsgData.msgId = in.readLong();
        vMsgData.targetUser = in.readParcelable(classLoader);
        vMsgData.pushId = in.readString();
        vMsgData.msgTheme = in.readString();
        vMsgData.msgCreatTime = in.readLong();
        vMsgData.msgType = in.readInt();
        vMsgData.msgIsNew = in.readInt() == 1;
        vMsgData.isPrivate = in.readInt() == 1;
        vMsgData.isViewed = in.readInt() == 1;
        vMsgData.msgContent = in.readString();
        vMsgData.msgLink = in.readString();
        vMsgData.extend = in.readString();

        return vMsgData;
    }

    public VPushMsg[] newMsgArray(int size) {
        return new VPushMsg[size];
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return newMsgArray(size);
    }

}
