/*
 * Holds one push message: its store id, text, link, creation time and flags. It travels as a
 * Parcelable through PushMsgCreator or as a Serializable. The natural order puts the latest
 * creation time first, which PushService.getAllMsgs relies on when it sorts. Equality and hashing
 * use only msgId, msgType and msgContent, so messages that differ only in link, time or flags
 * count as equal.
 */
package com.bririrex.app.sdk.bz.push.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VPushMsg implements Parcelable,Serializable,Comparable<VPushMsg>{
    private static final long serialVersionUID = 7442601019241774332L;

    private static String TAG = "VPushMsg";

    public long msgId;

    public String pushId;

    public String msgTheme;

    /**
     * The only sort key used by compareTo; it defaults to 0.
     */
    public long msgCreatTime = 0;

    public String msgContent;

    /**
     * A new message starts as unread and private until these flags are changed; getNewMsgCount
     * counts the ones where msgIsNew is set.
     */
    public boolean msgIsNew = true;

    public int msgType;

    public boolean isPrivate = true;

    public boolean isViewed;

    public String msgLink;

    public String extend;

    public User targetUser;

    /**
     * Not written to the parcel and not included in toString.
     */
    public Object extentObj;

    public void setMsgTheme(String msgTheme) {
        this.msgTheme = msgTheme;
    }

    public VPushMsg() {
    }

    public VPushMsg(long msgId, String msgContent) {
        this.msgId = msgId;
        this.msgContent = msgContent;
    }

    public void setTargetUser(User targetUser) {
        this.targetUser = targetUser;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public void setMsgCreatTime(long msgCreatTime) {
        this.msgCreatTime = msgCreatTime;
    }

    /**
     * True only when the link yields a positive id; a result of -1 or 0 means not a story.
     */
    public boolean isStoryType(){
        long id = getMsgLinkStoryId();
        if(id <= 0){
            return false;
        }
        return true;
    }

    /**
     * Returns -1 unless msgLink fully matches LinkPattern.RES_URL_PATTERN and capture group 9 is
     * non-empty. Long.valueOf throws NumberFormatException if that group's text is not a valid
     * long.
     */
    public long  getMsgLinkStoryId(){
        long linkId = -1;
        Logger.debug(TAG, "msgLink="+msgLink);
        if(!StringUtils.isEmpty(msgLink)){
            Logger.debug(TAG, "RES_URL_PATTERN="+LinkPattern.RES_URL_PATTERN);
            Pattern pattern = Pattern.compile(LinkPattern.RES_URL_PATTERN);
            Matcher matcher = pattern.matcher(msgLink);
            if (matcher.matches()) {
                String id = matcher.group(9);
                if(!StringUtils.isEmpty(id)){
                    Logger.debug(TAG, "ID="+id+":"+Long.valueOf(id));
                    linkId = Long.valueOf(id);
                }
            }
        }

        return linkId;
    }

    @Override
    public boolean equals(Object o) {
        boolean isSame = false;
        if (o instanceof VPushMsg) {
            if(o == null){
                return isSame;
            }
            VPushMsg vMsg = (VPushMsg)o;
            // A null msgContent matches only another null msgContent.
            isSame =  msgContent != null ? (msgId == vMsg.msgId && msgType == vMsg.msgType && msgContent.equals(vMsg.msgContent)) : (msgId == vMsg.msgId && msgType == vMsg.msgType && vMsg.msgContent == null);
        }
        return isSame;
    }

    @Override
    public int hashCode() {
        if (msgContent != null) {
            // msgId is cast to int before multiplying. Example: msgId 2 and msgType 3 give 2003
            // plus the content hash. Equal messages share all three inputs, so their hashes agree.
            return (int)msgId * 1000 + msgType * 1 + msgContent.hashCode();
        }
        // Example: msgId 5 and msgType 1 with null content give 5001.
        return msgId * 1000 + msgType * 1 == 0 ? 0 : (int)msgId * 1000 + msgType * 1;
    }

    @Override
    public String toString() {
        return "VPushMsg{" +
                "extend='" + extend + '\'' +
                ", isPrivate=" + isPrivate +
                ", isViewed=" + isViewed +
                ", msgContent='" + msgContent + '\'' +
                ", msgCreatTime=" + msgCreatTime +
                ", msgId=" + msgId +
                ", msgIsNew=" + msgIsNew +
                ", msgLink='" + msgLink + '\'' +
                ", msgTheme='" + msgTheme + '\'' +
                ", msgType=" + msgType +
                ", pushId='" + pushId + '\'' +
                '}';
    }

    @Override
    public int compareTo(VPushMsg another) {
        // A later creation time sorts first, and a null argument sorts after this message.
        // Example: for times 200 and 100 the result is -1, so 200 comes first.
        if(another == null ||  msgCreatTime - another.msgCreatTime > 0){
            return -1;
        }
        return msgCreatTime - another.msgCreatTime == 0 ? 0 : 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here defines the parcel format and must match PushMsgCreator.readFromParcel
     * exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(msgId);
        dest.writeParcelable(targetUser,0);
        dest.writeString(pushId);
        dest.writeString(msgTheme);
        dest.writeLong(msgCreatTime);
        dest.writeInt(msgType);
        dest.writeInt(msgIsNew ? 1 : 0);
        dest.writeInt(isPrivate ? 1 : 0);
        dest.writeInt(isViewed ? 1 : 0);
        dest.writeString(msgContent);
        dest.writeString(msgLink);
        dest.writeString(extend);
    }

    /**
     * Android looks up this static field by name when unparcelling; PushMsgCreator performs the
     * reads.
     */
    public static final Parcelable.Creator<VPushMsg> CREATOR = new PushMsgCreator();
}
