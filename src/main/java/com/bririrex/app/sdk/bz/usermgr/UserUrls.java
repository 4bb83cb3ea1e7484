/*
 * Builds every cloud endpoint string from one base URL, in static fields that setBaseUrl rewrites
 * together and then passes on to UrlGroups.
 */
package com.bririrex.app.sdk.bz.usermgr;

/**
 * The cloud server's URLs. The base is a setting (system property cloud.url, or setBaseUrl),
 * loopback in every run and test. %d slots take a user id, %s slots a string ("" where none).
 */
public class UserUrls {

    /**
     * Read at each use, so a request built after setBaseUrl uses the new base.
     */
    public static String BASE_URL;
    public static String LOGIN_URL;
    public static String LOGOUT_URL;
    public static String USER_URL;
    public static String USER_REGISTER_URL;
    public static String EMAIL_REGISTER_URL;
    public static String USER_INFO_URL;
    public static String PHONE_RESET_PASSWORD_URL;
    public static String VERIFY_CODE_URL;
    public static String SUBMIT_PERIOD_URL;
    public static String CANCEL_RELATION_URL;
    public static String CLIENT_REPORT_URL;
    public static String DEVICE_REPORT_URL;
    public static String PUSH_INFO_URL;
    public static String DEVICE_INFO_URL;
    public static String TOKEN_POINTS_URL;
    public static String TOP_POINTS_URL;
    public static String SECRECY_INFO_URL;
    public static String UPDATE_SECRECY_INFO_URL;
    public static String ADD_ATTENTION_URL;
    public static String CANCEL_ATTENTION_URL;
    public static String ATTENTION_FOLLOW_URL;
    public static String ATTENTION_FANS_URL;
    public static String ATTENTION_NUMS_URL;
    public static String ATTENTION_INFO_URL;
    public static String ATTENTION_RECOMMEND_URL;

    static {
        // Runs at class load; without the cloud.url property the loopback default is used.
        setBaseUrl(System.getProperty("cloud.url", "http://127.0.0.1:8086"));
    }

    /** Points every URL (and UrlGroups) at the server under base, e.g. http://127.0.0.1:8086. */
    public static synchronized void setBaseUrl(String base) {
        BASE_URL = base;
        // Every endpoint sits under base + /api, so a base ending in / gives //api.
        String api = base + "/api";
        LOGIN_URL = api + "/login";
        LOGOUT_URL = api + "/logout";
        USER_URL = api + "/user";
        USER_REGISTER_URL = api + "/user/register";
        EMAIL_REGISTER_URL = api + "/user/register/email";
        // E.g. String.format(USER_INFO_URL, 42) gives base/api/user/info/42.
        USER_INFO_URL = api + "/user/info/%d";
        PHONE_RESET_PASSWORD_URL = api + "/user/password/reset";
        VERIFY_CODE_URL = api + "/sms/code/%s";
        SUBMIT_PERIOD_URL = api + "/config/period/%d";
        // These %s slots follow the path with no slash, so the caller's string supplies any
        // separator or query.
        CANCEL_RELATION_URL = api + "/relation/cancel%s";
        CLIENT_REPORT_URL = api + "/report/client%s";
        DEVICE_REPORT_URL = api + "/report/device%s";
        PUSH_INFO_URL = api + "/report/push%s";
        // Two %s slots, filled in order.
        DEVICE_INFO_URL = api + "/device/info/%s/%s";
        TOKEN_POINTS_URL = api + "/points/token";
        // Two %d slots, filled in order.
        TOP_POINTS_URL = api + "/points/top/%d/%d";
        SECRECY_INFO_URL = api + "/user/secrecy";
        UPDATE_SECRECY_INFO_URL = api + "/user/secrecy/update";
        ADD_ATTENTION_URL = api + "/attention/add";
        CANCEL_ATTENTION_URL = api + "/attention/cancel";
        ATTENTION_FOLLOW_URL = api + "/attention/follows";
        ATTENTION_FANS_URL = api + "/attention/fans";
        ATTENTION_NUMS_URL = api + "/attention/nums";
        ATTENTION_INFO_URL = api + "/attention/info";
        ATTENTION_RECOMMEND_URL = api + "/attention/recommend";
        // Called last, after every field holds the new base, so the groups copy the new strings.
        UrlGroups.fill();
    }
}
