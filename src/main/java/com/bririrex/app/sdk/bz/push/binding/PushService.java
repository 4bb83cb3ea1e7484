/*
 * Keeps the push message inbox and the push SDK alias binding for the app. Messages arrive through
 * addMsg, or through saveOfflineMsg before any instance exists, and the constructor drains that
 * queue. Each message is stored in PushStore and cached in msgList, which getAllMsgs rebuilds from
 * common messages plus the current user's messages when that user has not manually logged out. The
 * binding state (isBound, isVyBound, bindAlias) and the client id are loaded from preferences in
 * the constructor and written back when bindUser or unbindUser succeed. The constructor also sets
 * the static instance, so getInstance returns null until a PushService has been built.
 */
package com.bririrex.app.sdk.bz.push.binding;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.bririrex.app.sdk.SdkConfig;
import com.bririrex.app.sdk.SdkManager;
import com.bririrex.app.sdk.core.BaseService;
import com.bririrex.app.sdk.bz.push.model.VPushMsg;
import com.bririrex.app.sdk.bz.push.db.PushRecordStore;
import com.bririrex.app.sdk.bz.push.db.PushStore;
import com.bririrex.app.sdk.bz.usermgr.model.account.User;
import com.bririrex.app.sdk.bz.usermgr.service.AccountService;
import com.bririrex.app.sdk.prefs.PreferenceUtils;
import com.bririrex.app.sdk.utils.Logger;
import com.bririrex.app.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PushService extends BaseService {

    private static final String TAG = "VPushService";
    
    public PushStore pushStore;
    
    private User user;
    
    private AccountService userManager;
    
    private String pushId = "";
    
    private PushRecordStore recordStore;
    
    private boolean isBound = false;
    
    /**
     * True only when the alias was bound from a logged-in user's name. A random alias bound with
     * no user leaves it false, so bindUser binds again once someone logs in.
     */
    private boolean isVyBound = false;
    
    /**
     * Alias from the last successful bind. bindUser compares it with the name derived from the
     * login to skip a repeat bind.
     */
    private String bindAlias = "";
    
    private List<VPushMsg> msgList;
    
    /**
     * Static so saveOfflineMsg can queue messages before any PushService exists; the constructor
     * drains and clears it.
     */
    private static List<VPushMsg> offlineMsgs = new ArrayList<VPushMsg>();
    
    /**
     * Set by the constructor, so each new construction replaces the instance that getInstance
     * returns.
     */
    private static PushService instance = null;
    
    public PushService(Context context) {
        super(context);
        instance = this;
        pushStore = new PushStore(context);
        recordStore = new PushRecordStore(context);
        userManager = SdkManager.getInstance().accountService;
        msgList = new ArrayList<VPushMsg>();
        isBound = (Boolean) PreferenceUtils.get("app_push_is_bind_tagboolean", false);
        isVyBound = (Boolean) PreferenceUtils.get("app_push_is_bind_vy_tagboolean", false);
        // The placeholder "defualt" is the same value bindUser starts from and unbindUser
        // restores.
        bindAlias = (String) PreferenceUtils.get("app_push_bind_alias_tagstring", "defualt");
        pushId = (String) PreferenceUtils.get("app_push_id_tagstring", "");
        // Runs last because addMsg needs pushStore, userManager and msgList to be set already.
        flushOfflineMsgs();
    }

    public static PushService getInstance() {
        return instance;
    }
    /**
     * Reloads from the store on every call and returns the shared msgList itself, so callers also
     * see later changes made by addMsg.
     */
    public List<VPushMsg> getAllMsgs(){
        synchronized (msgList) {
            msgList.clear();
            msgList.addAll(pushStore.queryCommonMsgs());
            user = userManager.getCurrentUser();
            // After a manual logout only common messages are listed; the user's own messages are
            // left out.
            if(user != null && !user.isManualLogout) {
                msgList.addAll(pushStore.queryUserMsgs(user.loginName));
            }
            // Uses VPushMsg.compareTo, which puts the latest creation time first.
            Collections.sort(msgList);
        }
        
        return msgList;
    }
    
    public int getMsgCount() {
        return getAllMsgs().size();
    }
    
    /**
     * Counts over the cached list without reloading it, so the result reflects the last getAllMsgs
     * plus any messages added since then.
     */
    public int getNewMsgCount(){
        int cMsgCount = 0;
        for(VPushMsg sg : msgList){
            if(sg.msgIsNew){
                cMsgCount++;
            }
        }
        return cMsgCount;
    }
    
    public void addMsg(VPushMsg vMsg){
        if(vMsg != null){
            Logger.debug(TAG, "onPushMsgArrive");
            user = userManager.getCurrentUser();
            // The message is tagged with the current user only while that user is logged in;
            // otherwise targetUser stays as it was given.
            if(user != null && !user.isManualLogout) {
                vMsg.targetUser = userManager.getCurrentUser();
            }
            pushStore.insert(vMsg);
            // The message goes to the head of the cache, and event 917505 is then raised with it.
            msgList.add(0, vMsg);
            notifyEvent(917505, vMsg);
        }
    }
    
    /**
     * Each message is added to the front of the queue. Example: saving A and then B leaves [B, A];
     * the flush adds B and then A at index 0, so msgList ends as [A, B].
     */
    public static void saveOfflineMsg(VPushMsg vMsg) {
        if(vMsg != null){
            Logger.debug(TAG, "saveOfflineMsg");
            offlineMsgs.add(0, vMsg);
        }
    }
    
    /**
     * Returns 0 when the store reports at least one changed row, and -1 for null input or no
     * change. The cached msgList is not touched.
     */
    public int updateMsg(VPushMsg vMsg){
        if(vMsg != null){
            int rLine = pushStore.update(vMsg);

            if(rLine > 0){
                return 0;
            }
        }
        return -1;
    }
    
    /**
     * Uses the same 0/-1 convention as updateMsg. The message stays in msgList until the next
     * getAllMsgs.
     */
    public int deleteMsg(VPushMsg vMsg){
        if(vMsg != null){
            int rLine = pushStore.delete(vMsg);

            if(rLine > 0){
                return 0;
            }
        }
        return -1;
    }
    
    private void flushOfflineMsgs(){
        for(VPushMsg vMsg:offlineMsgs){
            addMsg(vMsg);
        }
        offlineMsgs.clear();
    }
    
    /**
     * Checks three sources in order: the field, the saved preference, then the push SDK's client
     * id. With push disabled it returns the literal text "null". Only setPushId saves a value to
     * preferences.
     */
    public String getPushId(){
        if(StringUtils.isEmpty(pushId)){
            pushId = (String) PreferenceUtils.get("app_push_id_tagstring", "");
        }
        if(StringUtils.isEmpty(pushId)){
            pushId = !SdkConfig.isPushEnabled() ? "null"  : PushManager.getInstance().getClientid(context);
        }
        Logger.debug(TAG, "cPushId="+pushId);
        return pushId;
    }
    
    public void setPushId(String tPushId){
        Logger.i(TAG, "setPushId="+tPushId);
        pushId = tPushId;
        PreferenceUtils.put("app_push_id_tagstring", pushId);
    }
    
    /**
     * Returns whether an alias is bound after the call. A manually logged-out user triggers
     * unbindUser when both flags are set. A logged-in user gets an alias built from the login
     * name, unless that exact alias is already bound. With no user, a random alias is bound only
     * if nothing is bound yet.
     */
    public boolean bindUser(Context context) {
        user = userManager.getCurrentUser();
        String bindName = "defualt";
        if(user != null){
            if(user.isManualLogout){
                // If either flag is unset, control falls through to the shared tail with bindName
                // still "defualt", and that placeholder is saved as the alias when isBound is
                // true.
                if(isBound && isVyBound){
                    // Inverts the result of unbindUser: true means unbinding failed and the alias
                    // is still bound.
                    return !unbindUser(context);
                }
            }else {
                // Example: the login "+86-123" becomes "86_123", because dashes turn into
                // underscores and plus signs are dropped. unbindUser derives the name the same
                // way.
                bindName = user.loginName.replace("-","_").replace("+", "");
                if(isBound && isVyBound && bindName.equals(bindAlias)){
                    return isBound;
                }
                // A disabled push counts as not bound. isVyBound is set to true even when the SDK
                // bind fails, but nothing is saved in that case.
                isBound = !SdkConfig.isPushEnabled() ? false : PushManager.getInstance().bindAlias(context, bindName);
                isVyBound = true;
                Logger.i(TAG, "bindName="+bindName+",isBind="+isBound);
            }
        }else {
            if(!isBound){
                // A random number from 0 to Integer.MAX_VALUE-1 lets a device with no user still
                // be bound.
                bindName=String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
                isBound = !SdkConfig.isPushEnabled() ? false : PushManager.getInstance().bindAlias(context, bindName);
                isVyBound = false;
                Logger.i(TAG, "bindName="+bindName+",isBind="+isBound);
            }
        }

        // Only a successful bind is persisted, so after a failure the next start loads the
        // previously saved state.
        if(isBound){
            PreferenceUtils.put("app_push_is_bind_tagboolean", isBound);
            PreferenceUtils.put("app_push_is_bind_vy_tagboolean", isVyBound);
            PreferenceUtils.put("app_push_bind_alias_tagstring", bindName);
            bindAlias = bindName;
        }
        return isBound;
    }
    
    /**
     * Returns true when nothing is bound afterwards. It only acts for a manually logged-out user
     * while isBound is set; any other call just reports the current flag.
     */
    public boolean unbindUser(Context context) {
        user = userManager.getCurrentUser();
        if(user != null && user.isManualLogout){
            if(isBound){
                String bindName = user.loginName.replace("-","_").replace("+", "");
                // With push disabled, isBound stays true, so unbinding reports failure and the
                // saved flags are kept.
                isBound = !SdkConfig.isPushEnabled() || !PushManager.getInstance().unBindAlias(context, bindName);
                Logger.i(TAG, "unbindName="+bindName+",isBind="+isBound);
                
                // Preferences are reset only on success, restoring the placeholder alias that the
                // constructor uses as its default.
                if(!isBound){
                    isVyBound = false;
                    bindAlias = "defualt";
                    PreferenceUtils.put("app_push_is_bind_tagboolean", isBound);
                    PreferenceUtils.put("app_push_is_bind_vy_tagboolean", isVyBound);
                    PreferenceUtils.put("app_push_bind_alias_tagstring", bindAlias);
                }
            }
        }
       
        return !isBound;
    }

    /**
     * Each SDK call in this and the following methods is skipped when SdkConfig reports push as
     * disabled.
     */
    public void initSdk(Context context){
        Logger.debug(TAG, "GetuiSdkDemo initializing sdk...");
        if(SdkConfig.isPushEnabled()) {
            PushManager.getInstance().initialize(context);
        }
    }
    
    public void turnOnPush(Context context){
        Logger.debug(TAG, "GetuiSdkDemo turnOnPush sdk...");
        if(SdkConfig.isPushEnabled()) {
            PushManager.getInstance().turnOnPush(context);
        }
    }
    
    public void turnOffPush(Context context){
        Logger.debug(TAG, "GetuiSdkDemo turnOffPush sdk...");
        if(SdkConfig.isPushEnabled()) {
            PushManager.getInstance().turnOffPush(context);
            // Turning push off also stops the SDK's service, which turnOnPush does not restart.
            PushManager.getInstance().stopService(context);
        }
    }
    
    /**
     * Sets a single tag, "countrycode_<code>"; for example, 86 gives "countrycode_86". The tag is
     * built even when push is disabled but is sent only when push is enabled, and the SDK's result
     * code is only logged.
     */
    public void setCountryTag(Context context,int contryCode){
        Tag[] tag = new Tag[1];
        Tag cTag = new Tag();
        cTag.setName("countrycode_"+contryCode);
        tag[0] = cTag;
        if(SdkConfig.isPushEnabled()) {
            int rst = PushManager.getInstance().setTag(context,tag);
            Logger.i(TAG, "setCountryTag ="+cTag.getName()+",rst="+rst);
        }
    }
    
    /**
     * Picks an ISO country code from the SIM, then from the network, then falls back to "CN". It
     * maps that code to a calling code through libphonenumber, sets the tag, and keeps push on
     * only for 86.
     */
    public void updateCountryTag(Context context){
        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String contryIso = telephonyManager.getSimCountryIso();
        if(StringUtils.isEmpty(contryIso)){
            contryIso = telephonyManager.getNetworkCountryIso();
        }
        if(StringUtils.isEmpty(contryIso)){
            contryIso = "CN";
        }
        // Upper-cased because TelephonyManager reports lower-case codes while libphonenumber
        // regions are upper case; for example, "us" becomes "US".
        contryIso = contryIso.toUpperCase();
        // This default is kept when no supported region matches, and it equals libphonenumber's
        // calling code for CN.
        int contryCode = 86;
        for (String region : phoneUtil.getSupportedRegions()) {
            int countryCallingCode = phoneUtil.getCountryCodeForRegion(region);
            if(region.equals(contryIso)){
                contryCode = countryCallingCode;
                break;
            }
        }

        setCountryTag(context, contryCode);
        // Example: region "US" maps to 1, so push is turned off and the SDK service is stopped.
        if(contryCode == 86){
            turnOnPush(context);
        }else {
            turnOffPush(context);
        }
    }
}
