/*
 * Holds one account's profile, login state and social data, and can travel through an Android
 * Parcel. writeToParcel and the Parcel constructor move the scalar fields and the four SecrecyInfo
 * strings in one fixed order; roles, bindAccount, designation, point and followList are not
 * parcelled. The getters marked JsonIgnore derive local file paths and display values from the
 * fields.
 */
package com.bririrex.app.sdk.bz.usermgr.model.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.SdkManager;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * An account user, stored locally and sent to the server.
 */
public class User implements Parcelable {

    public long id;

    public long serverUserId;

    public String loginName;

    public String nickName;

    public String plainPassword;

    public String phoneNo;

    public String location;

    /**
     * 1 male, 2 female.
     */
    public int sex;

    public String localCoverPath;

    public boolean isSvrDirty;

    public long registerDate;

    public long lastLoginDate;

    public boolean isManualLogout;

    public int authType = -1;

    public String uid;

    public String email;

    public String temporaryContact;

    /**
     * Never null after construction; the Parcel constructor fills this instance rather than
     * replacing it.
     */
    public SecrecyInfo secrecyInfo = new SecrecyInfo();

    /** Logged in now (a stored user starts logged out). */
    public boolean isLogon;

    /** When the session was last used (ms). */
    public long lastSessionRefreshData;

    public String des;

    /** The server's URL of the user's avatar. */
    public String coverPath;

    public int points;

    public int fromWhere;

    /** The current user's relation to this one: 0 not followed, 1 followed, 2 each other. */
    public int attentionType;

    /** How many users this one follows. */
    public int followNum;

    /** How many users follow this one (fans). */
    public int inviteNum;

    /**
     * This and the four fields below are not written to a Parcel; after one, followList is a new
     * empty list and the others are null.
     */
    public Set<Role> roles;

    public BindAccount bindAccount;

    public List<Designation> designation;

    public Points point;

    public List<Attention> followList = new ArrayList<Attention>();

    /**
     * Used by Android to rebuild a User from a Parcel and to size arrays of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public User() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected User(Parcel in) {
        // Each read must keep the position of its write in writeToParcel; a field added in one
        // place only shifts every later value.
        id = in.readLong();
        serverUserId = in.readLong();
        loginName = in.readString();
        nickName = in.readString();
        plainPassword = in.readString();
        phoneNo = in.readString();
        location = in.readString();
        sex = in.readInt();
        localCoverPath = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        isSvrDirty = in.readInt() == 1;
        registerDate = in.readLong();
        lastLoginDate = in.readLong();
        isManualLogout = in.readInt() == 1;
        authType = in.readInt();
        uid = in.readString();
        email = in.readString();
        temporaryContact = in.readString();
        // The four SecrecyInfo strings follow temporaryContact in both methods.
        secrecyInfo.realName = in.readString();
        secrecyInfo.idCardNo = in.readString();
        secrecyInfo.bankCardNo = in.readString();
        secrecyInfo.bankInfo = in.readString();
        isLogon = in.readInt() == 1;
        lastSessionRefreshData = in.readLong();
        des = in.readString();
        coverPath = in.readString();
        points = in.readInt();
        fromWhere = in.readInt();
        attentionType = in.readInt();
        followNum = in.readInt();
        inviteNum = in.readInt();
    }

    public String getTemporaryContact() {
        return temporaryContact;
    }

    /**
     * The file a downloaded cover is saved to: one per login name in the app's files folder.
     */
    @JsonIgnore
    public String getLocalDftCoverPath() {
        // Needs SdkManager's context to be set; a null loginName gives a file named cover_null, by
        // string concatenation.
        return new File(SdkManager.getInstance().context.getFilesDir(), "cover_" + loginName)
                .getAbsolutePath();
    }

    /** The page background the user chose, one file per login name in the app's files folder. */
    @JsonIgnore
    public String getLocalBgPath() {
        // Same rule as the cover path, with the prefix bg_.
        return new File(SdkManager.getInstance().context.getFilesDir(), "bg_" + loginName)
                .getAbsolutePath();
    }

    /** The nickname, or the login name when there is none. */
    @JsonIgnore
    public String getShowNickName() {
        // An empty nickname also falls back to the login name, which may itself be null.
        return nickName != null && !nickName.isEmpty() ? nickName : loginName;
    }

    /** The type of the user's first designation (5 marks a featured author); 0 for none. */
    @JsonIgnore
    public int getShowDesignationType() {
        // Null and empty lists both give 0; otherwise only the first entry's type is read.
        return designation == null || designation.isEmpty() ? 0 : designation.get(0).type;
    }

    /** The same server user (same id). */
    public boolean simpleEquals(User other) {
        // Compares ids only; equals is not overridden in this class, and a null argument gives
        // false.
        return other != null && other.id == id;
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the constructor reads back.
        dest.writeLong(id);
        dest.writeLong(serverUserId);
        dest.writeString(loginName);
        dest.writeString(nickName);
        dest.writeString(plainPassword);
        dest.writeString(phoneNo);
        dest.writeString(location);
        dest.writeInt(sex);
        dest.writeString(localCoverPath);
        dest.writeInt(isSvrDirty ? 1 : 0);
        dest.writeLong(registerDate);
        dest.writeLong(lastLoginDate);
        dest.writeInt(isManualLogout ? 1 : 0);
        dest.writeInt(authType);
        dest.writeString(uid);
        dest.writeString(email);
        dest.writeString(temporaryContact);
        dest.writeString(secrecyInfo.realName);
        dest.writeString(secrecyInfo.idCardNo);
        dest.writeString(secrecyInfo.bankCardNo);
        dest.writeString(secrecyInfo.bankInfo);
        dest.writeInt(isLogon ? 1 : 0);
        dest.writeLong(lastSessionRefreshData);
        dest.writeString(des);
        dest.writeString(coverPath);
        dest.writeInt(points);
        dest.writeInt(fromWhere);
        dest.writeInt(attentionType);
        dest.writeInt(followNum);
        dest.writeInt(inviteNum);
    }
}
