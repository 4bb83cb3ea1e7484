/*
 * A message record that StoryManager reads from the server's list and that screens pass around as
 * a Parcelable. ResfragService keeps the list from its last sync and picks out the unread ones by
 * isNew.
 */
package com.bririrex.app.sdk.bz.paiyouq.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A message about one of the user's stories (a comment or a follow-up from another user).
 */
public class ResfragMsg implements Parcelable {

    public long id;

    public long storyId;

    /** The nickname of the user who wrote it. */
    public String fromName;

    public String content;

    public long createTime;

    /** Not read yet. */
    public boolean isNew;

    public ResfragMsg() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match createFromParcel below, so a new field has to be added
        // at the same position in both.
        dest.writeLong(id);
        dest.writeLong(storyId);
        dest.writeString(fromName);
        dest.writeString(content);
        dest.writeLong(createTime);
        dest.writeInt(isNew ? 1 : 0);
    }

    public static final Creator<ResfragMsg> CREATOR = new Creator<ResfragMsg>() {
        @Override
        public ResfragMsg createFromParcel(Parcel in) {
            ResfragMsg msg = new ResfragMsg();
            msg.id = in.readLong();
            msg.storyId = in.readLong();
            msg.fromName = in.readString();
            msg.content = in.readString();
            msg.createTime = in.readLong();
            // Only 1 reads as true, matching the 1 or 0 that writeToParcel stores for isNew.
            msg.isNew = in.readInt() == 1;
            return msg;
        }

        @Override
        public ResfragMsg[] newArray(int size) {
            return new ResfragMsg[size];
        }
    };
}
